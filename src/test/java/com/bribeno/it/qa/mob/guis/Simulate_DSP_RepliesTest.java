/*
 * Clicks "Send" on Simulate_DSP_Replies off the event thread and watches the HTTP requests
 * recorded since the click for the ASR the program builds from its template. From that ASR's APON
 * it adds the request, the OSR order and a Notify validation process the running send waits for.
 * After the send thread ends, it checks that every InitAck sent for that APON carries the two IDs
 * taken from the Notify.
 */
package com.bribeno.it.qa.mob.guis;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JButton;
import javax.swing.JFrame;

import org.junit.jupiter.api.Test;

import com.bribeno.it.qa.support.StandInsSetup;

class Simulate_DSP_RepliesTest {

	@Test
	void sendSendsTheAsrThenTheInitAckWithBothValidationIds() throws Exception {
		StandInsSetup.start();
		MobTestSupport.write("C:\\mob\\input\\EVC_N\\ASR", "<ASR><APON>EVC_N_MYKEY_TLK</APON></ASR>");
		MobTestSupport.write("C:\\mob\\input\\DSP-MOB_InitAck_1", "<InitAck><APON>MYAPON</APON><ID>MYKEY2:MYDSPTYPE1</ID><ID2>MYKEY3:MYDSPTYPE2</ID2></InitAck>");
		Field f = Simulate_DSP_Replies.class.getDeclaredField("frame");
		f.setAccessible(true);
		JFrame frame = (JFrame) f.get(new Simulate_DSP_Replies());
		// Only requests recorded after this count belong to this test.
		int before = MobTestSupport.httpRequests().size();
		// Taking the minute both before the click and after it lets the key check pass when the
		// send crosses a minute boundary.
		String minute = new SimpleDateFormat("HHmm").format(new Date());
		Thread send = MobTestSupport.clickOffTheEventThread(StandInsSetup.find(frame, JButton.class, "Send"));
		List<String> minutes = List.of(minute, new SimpleDateFormat("HHmm").format(new Date()));
		// the order the ASR makes: its rows go in while the program waits
		Matcher asr = null;
		// Polls for up to 10 s, at 100 ms steps, for the new ASR among the requests added since
		// the click.
		for (int i = 0; i < 100 && asr == null; i++) {
			Thread.sleep(100);
			List<String> sent = MobTestSupport.httpRequests();
			for (String request : sent.subList(before, sent.size())) {
				Matcher m = Pattern.compile("<ASR><APON>(EVC_N_\\d{6}_TLK)</APON></ASR>").matcher(request);
				asr = m.find() ? m : asr;
			}
		}
		// "EVC_N_" is 6 characters, so substring(6, 10) is the first four digits of the key;
		// EVC_N_143512_TLK gives 1435.
		String apon = asr.group(1);
		// the key is the time of the send, so a send in another minute makes another order
		assertTrue(minutes.contains(apon.substring(6, 10)));
		MobTestSupport.request(apon);
		MobTestSupport.osrOrder(apon);
		// The Notify document holds the IDs 111:UNIL1 and 222:EVC that the InitAcks must carry
		// instead of the template's ID values.
		MobTestSupport.process("DPEAToMOB_WebServiceProcess", "DOCUMENT", "request", "DOCUMENT:<Notify><ID>111:UNIL1</ID><ID>222:EVC</ID></Notify>",
				"Listened_Msg_Type", "Notify_VALIDATION", "AponValue", apon);
		// Waits up to 150 s for the send thread; join returns at the limit even if that thread has
		// not ended.
		send.join(150000);
		frame.dispose();
		List<String> sent = MobTestSupport.httpRequests();
		List<String> initAcks = sent.subList(before, sent.size()).stream().filter(r -> r.contains("<InitAck><APON>" + apon)).toList();
		assertFalse(initAcks.isEmpty());
		// Every InitAck for the APON must put the first ID in ID and the second in ID2.
		assertTrue(initAcks.stream().allMatch(r -> r.contains("<ID>111:UNIL1</ID><ID2>222:EVC</ID2></InitAck>")));
	}
}
