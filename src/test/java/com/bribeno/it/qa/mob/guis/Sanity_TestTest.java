/*
 * Drives Sanity_Test's "Run Test" button with a key and a template ASR written under the name the
 * program reads. It then checks that exactly one ASR request went out over HTTP with the APON
 * built from the key, and that the summary step finished for that APON. The request and OSR rows
 * for that APON go in before the click, so the summary has data to find.
 */
package com.bribeno.it.qa.mob.guis;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

import com.bribeno.it.qa.support.StandInsSetup;

class Sanity_TestTest {

	@Test
	void runTestSendsTheAsrAndSummarisesItsOrder() throws Exception {
		StandInsSetup.start();
		String key = MobTestSupport.unique("K");
		// The APON expected in the sent ASR is DS0_YES_, then the typed key, then _TLK, for
		// example DS0_YES_K1700000000001_TLK.
		String apon = "DS0_YES_" + key + "_TLK";
		MobTestSupport.request(apon);
		MobTestSupport.osrOrder(apon);
		MobTestSupport.write("C:\\mob\\input\\RC04\\ASR", "<ASR><APON>DS0_FOCKEY_MYKEY_TLK</APON></ASR>");
		Field f = Sanity_Test.class.getDeclaredField("frame");
		f.setAccessible(true);
		JFrame frame = (JFrame) f.get(new Sanity_Test());
		JLabel label = StandInsSetup.find(frame, JLabel.class, "");
		StandInsSetup.find(frame, JTextField.class, null).setText(key);
		// The click must free the event thread within 5 s; the test then waits up to 60 s for the
		// started thread, and join returns after the limit even if that thread is still running.
		MobTestSupport.clickOffTheEventThread(StandInsSetup.find(frame, JButton.class, "Run Test")).join(60000);
		frame.dispose();
		List<String> sent = MobTestSupport.httpRequests("<APON>" + apon + "</APON>");
		// Exactly one recorded request may carry this APON, so a second send of the ASR fails the
		// test.
		assertEquals(1, sent.size());
		assertTrue(sent.get(0).startsWith("POST /MDWWeb/Services/REST\n"));
		assertTrue(sent.get(0).contains("workflow-Test1.intranet.example"));
		assertEquals("Finished.  Output in C:\\temp\\" + apon, label.getText());
		assertTrue(MobTestSupport.read("C:\\temp\\" + apon + "\\OSRSummary.txt").startsWith("ASR ACT of N EVC " + apon + "\r\n"));
	}
}
