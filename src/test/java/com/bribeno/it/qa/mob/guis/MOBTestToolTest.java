/*
 * Drives MOBTestTool's window by clicking its buttons and checks the dialogs, text boxes, files
 * and HTTP requests each click produces. BeforeAll starts StandInsSetup once and makes a unique
 * APON and CSOF id. It then puts a CSOF request and an OSR order for that APON and writes DSP
 * reply templates holding MYAPON and similar markers. Each test gets a new tool whose private
 * fields are read by reflection, and AfterEach disposes its frame. click collects the dialog
 * messages shown while buttons run, and dspMessagesSent keeps the request bodies that name this
 * APON.
 */
package com.bribeno.it.qa.mob.guis;

import static com.bribeno.it.qa.mob.guis.MobTestSupport.sql;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.lang.reflect.Field;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.bribeno.it.qa.mob.utils.MOBUtils;
import com.bribeno.it.qa.support.StandInsSetup;

class MOBTestToolTest {

	/**
	 * Static because the static BeforeAll sets them and every test uses them.
	 */
	private static String apon;
	private static String csofId;
	private final MOBTestTool tool = new MOBTestTool();
	/**
	 * Field initialisers run in order, so tool already exists when its frame is read.
	 */
	private final JFrame frame = (JFrame) field("frame");

	@BeforeAll
	static void data() throws Exception {
		StandInsSetup.start();
		apon = MobTestSupport.unique("TT");
		csofId = MobTestSupport.unique("");
		MobTestSupport.request(apon, "OSROrderNumberCSOF", csofId, "subComponentId", "SUB" + csofId, "subComponentType", "UNI");
		MobTestSupport.osrOrder(apon);
		MobTestSupport.write("C:\\mob\\input\\DSP-MOB_InitAck_1", "<InitAck><APON>MYAPON</APON><ID>MYDSPTYPE1</ID></InitAck>");
		MobTestSupport.write("C:\\mob\\input\\DSP-MOB_FOC", "<FOC><APON>MYAPON</APON></FOC>");
		MobTestSupport.write("C:\\mob\\input\\DSP-MOB_Completion", "<Completion><APON>MYAPON</APON><STATUS>MYDSPSTATUS</STATUS></Completion>");
	}

	@AfterEach
	void close() {
		frame.dispose();
	}

	private Object field(String name) {
		try {
			Field f = MOBTestTool.class.getDeclaredField(name);
			f.setAccessible(true);
			return f.get(tool);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Clicks the buttons in turn and gives the messages of the dialogs they showed. */
	private List<String> click(String... buttons) {
		try (MobTestSupport.Dialogs dialogs = new MobTestSupport.Dialogs()) {
			for (String button : buttons) {
				StandInsSetup.find(frame, JButton.class, button).doClick();
			}
			// A copy is returned because the Dialogs object is closed on leaving the try.
			return new ArrayList<>(dialogs.messages);
		}
	}

	private List<String> dspMessagesSent(int before) throws Exception {
		List<String> sent = MobTestSupport.httpRequests(), bodies = new ArrayList<>();
		// Only requests after index before are looked at, so those of earlier tests are ignored.
		for (String request : sent.subList(before, sent.size())) {
			if (request.contains("<APON>" + apon + "</APON>")) {
				// The body follows the blank line that ends the headers, which are stored with
				// bare \n line ends.
				bodies.add(request.substring(request.indexOf("\n\n") + 2).trim());
			}
		}
		return bodies;
	}

	@Test
	void checkAddWaitsAndSendAddFollowTheEventRows() throws Exception {
		// Clears N59162861 rows left by earlier runs, so the first clicks see no waits.
		sql(false, "delete from EVENT_INSTANCE where EVENT_NAME like '%N59162861'");
		sql(false, "delete from EVENT_LOG where EVENT_NAME = 'USO_ET_ADD_MOB_REPLY_N59162861'");
		// Both buttons report on the same two events, so each shows the same message.
		assertEquals(List.of("Waits are not open yet.", "Waits are not open yet."), click("Check ADD Waits", "Send ADD"));
		sql(false, "insert into EVENT_INSTANCE (EVENT_NAME) values ('USO_ET_ADD_MOB_REPLY_N59162861')");
		sql(false, "insert into EVENT_INSTANCE (EVENT_NAME) values ('EVENT_TRACKER_ADD_FINISH_WAIT_USO_N59162861')");
		assertEquals(List.of("Waits are open.", "Waits are open."), click("Check ADD Waits", "Send ADD"));
		// With an Arrival log row for the reply event, neither button shows a dialog. The id is
		// the clock modulo a million plus one, so 1700000123456 gives 123457.
		sql(false, "insert into EVENT_LOG values (?, 'USO_ET_ADD_MOB_REPLY_N59162861', 'Arrival')", System.currentTimeMillis() % 1000000 + 1);
		assertEquals(List.of(), click("Check ADD Waits", "Send ADD"));
	}

	@Test
	void dpeaAndFocWaitsCountTheOpenWaitEventsOfTheApon() throws Exception {
		String waits = MobTestSupport.unique("W");
		// Only rows whose third value is null count as open: one DPEA and one FOC, so both counts
		// are 1. The FOC _2 row has both dates set and is left out.
		sql(false, "insert into EVENT_INSTANCE values (?, sysdate, null)", "DPEA_WEBSERVICE_APON_" + waits + "_UNIL1_ORDER1");
		sql(false, "insert into EVENT_INSTANCE values (?, sysdate, null)", "DSP_TO_MOB_CSOF_NOTIFICATION_FOC_" + waits);
		sql(false, "insert into EVENT_INSTANCE values (?, sysdate, sysdate)", "DSP_TO_MOB_CSOF_NOTIFICATION_FOC_" + waits + "_2");
		try (Connection conn = MOBUtils.connectToDB("Test 1")) {
			assertEquals(1, MOBUtils.AreDPEAWaitsOpen(conn, waits));
			assertEquals(1, MOBUtils.AreFOCWaitsOpen(conn, waits));
		}
	}

	/** The box of the window whose first item is the given one. */
	private JComboBox<?> box(String firstItem) {
		for (java.awt.Component c : frame.getContentPane().getComponents()) {
			// Boxes are told apart by their first item, such as Test 1 for the environment box.
			if (c instanceof JComboBox && firstItem.equals(((JComboBox<?>) c).getItemAt(0))) {
				return (JComboBox<?>) c;
			}
		}
		throw new AssertionError("no box starting with " + firstItem);
	}

	@Test
	void sendMobRequestPostsTheFileToTheChosenEnvironmentAndShowsTheReply() throws Exception {
		String body = "<Request>" + MobTestSupport.unique("R") + "</Request>";
		// A unique body lets the request be found among all recorded requests by its content.
		MobTestSupport.write("mob_request.xml", body);
		((JTextField) field("txtFileName")).setText("mob_request.xml");
		box("Test 1").setSelectedItem("E2E");
		List<String> dialogs = click("Send MOB Request");
		assertEquals(1, dialogs.size());
		// One dialog shows the reply, which reports SUCCESS and echoes the posted body.
		assertTrue(dialogs.get(0).contains("\"status\":\"SUCCESS\"") && dialogs.get(0).contains("\"received\":\"" + body + "\""));
		List<String> sent = MobTestSupport.httpRequests(body);
		assertTrue(sent.get(0).startsWith("POST /MDWWeb/Services/REST\n") && sent.get(0).contains("host12.example"));
	}

	@Test
	void sendMobRequestWithoutFileNameShowsTheError() {
		// With the file name box left empty, the only dialog is the prompt.
		assertEquals(List.of("Please enter a file name"), click("Send MOB Request"));
	}

	@Test
	void getCsofInfoShowsTheCsofOfTheAponInTheBoxesOrNone() {
		((JTextField) field("txtApon")).setText(apon);
		click("Get CSOF Info");
		assertEquals(csofId, ((JTextField) field("txtCSOFId")).getText());
		assertEquals("SUB" + csofId, ((JTextField) field("txtSubComponentId")).getText());
		assertEquals("UNI", ((JTextField) field("txtSubComponentType")).getText());
		// an APON without CSOFs after it leaves the boxes empty
		((JTextField) field("txtApon")).setText(MobTestSupport.unique("NONE"));
		click("Get CSOF Info");
		// Joining the three texts checks in one assertion that all are empty.
		assertEquals("", ((JTextField) field("txtCSOFId")).getText() + ((JTextField) field("txtSubComponentId")).getText()
				+ ((JTextField) field("txtSubComponentType")).getText());
	}

	@Test
	void sendNextOpensTheWindowWhoseSendValidationSendsTheInitAck() throws Exception {
		((JTextField) field("txtApon")).setText(apon);
		// Send Next shows these five messages, the last being the CSOF id that BeforeAll put.
		assertEquals(List.of("1", "2", "1", "2", csofId), click("Send Next"));
		JFrame next = null;
		for (Window w : Window.getWindows()) {
			// Only a showing frame titled with the APON is taken; frames disposed by earlier tests
			// are not showing.
			next = w.isShowing() && w instanceof JFrame && apon.equals(((JFrame) w).getTitle()) ? (JFrame) w : next;
		}
		int before = MobTestSupport.httpRequests().size();
		StandInsSetup.find(next, JButton.class, "Send Validation").doClick();
		next.dispose();
		// The InitAck template comes back with MYAPON filled as the APON and MYDSPTYPE1 as EVC.
		assertEquals(List.of("<InitAck><APON>" + apon + "</APON><ID>EVC</ID></InitAck>"), dspMessagesSent(before));
	}

	@Test
	void getPsrXmlWritesTheSummaryWithConfirmationAndError() throws Exception {
		// Puts an adapter process of the APON whose confirmation and error documents Get PSR XML
		// reads.
		MobTestSupport.process("MOB_AdapterProcess", "ADAPTOR_REQUEST", "asrapon", apon, "confirmation",
				"DOCUMENT:<CONFIRMATION><apon>" + apon + "</apon></CONFIRMATION>", "error",
				"DOCUMENT:<ERROR_CLARIFICATION><apon>" + apon + "</apon><MESSAGE>BAD CCNA</MESSAGE></ERROR_CLARIFICATION>");
		((JTextField) field("txtApon")).setText(apon);
		click("Get PSR XML");
		// Summary lines end in \r\n, and the error line names the message and the APON.
		assertTrue(MobTestSupport.read("C:\\temp\\" + apon + "\\Summary.txt").contains("Received ERROR: BAD CCNA on APON " + apon + "\r\n"));
		assertTrue(MobTestSupport.read("C:\\temp\\ActualFOC.xml").contains("<apon>" + apon + "</apon>"));
	}

	@Test
	void sendDspMessagesSendsTheRepliesOfTheLevel() throws Exception {
		((JTextField) field("txtApon")).setText(apon);
		// Level 3 sends the replies of levels 1 to 3 in order (InitAck, FOC, Completion), with
		// MYDSPSTATUS filled as COMPLETION.
		box("Level 1 - Validation").setSelectedItem("Level 3 - Completion");
		int before = MobTestSupport.httpRequests().size();
		click("Send DSP Messages");
		assertEquals(List.of("<InitAck><APON>" + apon + "</APON><ID>EVC</ID></InitAck>", "<FOC><APON>" + apon + "</APON></FOC>",
				"<Completion><APON>" + apon + "</APON><STATUS>COMPLETION</STATUS></Completion>"), dspMessagesSent(before));
	}
}
