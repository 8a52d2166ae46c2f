/*
 * Drives the TOM_OLD Swing window through its buttons, with every click made on the event thread.
 * One DialogAnswers object serves the whole class: it records the text of each dialog in seen and
 * hands the dialogs the objects queued in answers. An answer is therefore queued just before the
 * click that opens its dialog. Each test gets a new window, and its private frame is read by
 * reflection. The tests cover opening, sending, saving and clearing a request, and then Testing
 * and Database Info against rows inserted into the orcl database.
 */
package com.bribeno.it.qa.tom.guis;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.Statement;
import java.util.List;
import java.util.Queue;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.bribeno.it.qa.support.DialogAnswers;
import com.bribeno.it.qa.support.StandInsSetup;

class TOM_OLDTest {

	/**
	 * Started once for the class and stopped after all tests; seen and answers are shorthand for
	 * its two collections.
	 */
	static DialogAnswers dialogs;
	static List<String> seen;
	static Queue<Object> answers;
	JFrame frame;

	@BeforeAll
	static void startStandIns() throws Exception {
		StandInsSetup.start();
		dialogs = new DialogAnswers();
		seen = dialogs.seen;
		answers = dialogs.answers;
	}

	@AfterAll
	static void stopAnswering() {
		dialogs.stop();
	}

	@BeforeEach
	void newWindow() throws Exception {
		// seen is cleared for each test so that whole-list assertions count only that test's
		// dialogs.
		seen.clear();
		// A one-element array lets the lambda hand the new window back out.
		TOM_OLD[] gui = new TOM_OLD[1];
		// The window is built on the event thread, and invokeAndWait returns only after it exists,
		// so its frame can be read straight away.
		SwingUtilities.invokeAndWait(() -> gui[0] = new TOM_OLD());
		Field f = TOM_OLD.class.getDeclaredField("frame");
		f.setAccessible(true);
		frame = (JFrame) f.get(gui[0]);
	}

	void click(String button) throws Exception {
		JButton b = StandInsSetup.find(frame, JButton.class, button);
		// invokeAndWait returns once the button's handler has finished, including any dialogs it
		// opened and that were answered from the queue.
		SwingUtilities.invokeAndWait(b::doClick);
	}

	/** The request area (0) or the reply area (1). */
	JTextArea area(int i) {
		// This relies on the content pane's first two components being scroll panes whose views
		// are the two text areas.
		return (JTextArea) ((JScrollPane) frame.getContentPane().getComponent(i)).getViewport().getView();
	}

	@Test
	void opensSendsTheReplacedRequestSavesAndClears() throws Exception {
		File dir = new File("tom_old").getAbsoluteFile();
		dir.mkdirs();
		File request = new File(dir, "request.json");
		// MYTIMESTAMP is the placeholder that Send Message must replace before it sends.
		Files.writeString(request.toPath(), "{\"IntakeRequest\": {\"transactionId\":\"OLD_MYTIMESTAMP\"}}");
		// The file chooser opened by OPEN File takes this file.
		answers.add(request);
		click("OPEN File");
		assertEquals(request.getPath(), StandInsSetup.find(frame, JTextField.class, null).getText());

		click("Send Message");
		String sent = area(0).getText();
		assertFalse(sent.contains("MYTIMESTAMP"));
		// Pulls out the id that replaced the placeholder, OLD_ followed by 12 digits such as
		// OLD_240506102233. The (?s) flag lets .* span line breaks.
		String id = sent.replaceAll("(?s).*\"(OLD_\\d{12})\".*", "$1");
		String reply = area(1).getText();
		// the stand-in echoes what it was posted, at the Test1_IntakeMS URL of config/tom.cfg
		assertTrue(reply.contains("\"path\":\"/mdw/services/tom/IntakeMS\""), reply);
		assertTrue(reply.contains("{\"IntakeRequest\":{\"transactionId\":\"" + id + "\"}}"), reply);
		// The response dialog is the only dialog the send may show.
		assertEquals(List.of("Received Response"), seen);

		File savedRequest = new File(dir, "saved_request.json"), savedReply = new File(dir, "saved_reply.json");
		// Each save dialog takes the file queued just before its click.
		answers.add(savedRequest);
		click("Save Request");
		answers.add(savedReply);
		click("Save Reply");
		assertEquals(sent, Files.readString(savedRequest.toPath()));
		assertEquals(reply, Files.readString(savedReply.toPath()));

		click("CLEAR");
		// The three texts joined give an empty string only when all three are empty.
		assertEquals("", area(0).getText() + area(1).getText() + StandInsSetup.find(frame, JTextField.class, null).getText());
	}

	/** The sessions open on the orcl database. */
	static long sessions() throws Exception {
		// Each call opens its own connection, so the counts taken before and after include the
		// same extra session.
		try (Connection c = StandInsSetup.oracle("oracle-db.example", 1540, "orcl", "DB_USER", "DB_PASSWORD")) {
			return StandInsSetup.sessions(c);
		}
	}

	@Test
	void testingShowsTheUrlAndDatabaseInfoPrintsTheRuleSets() throws Exception {
		// Clock milliseconds serve as the id in all three tables, keeping the rows distinct
		// between runs.
		long id = System.currentTimeMillis();
		try (Connection c = StandInsSetup.oracle("oracle-db.example", 1540, "orcl", "DB_USER", "DB_PASSWORD"); Statement s = c.createStatement()) {
			s.executeUpdate("insert into rule_set (rule_set_id, rule_set_name) values (" + id + ", 'RuleSet" + id + "')");
			// The expected output further down contains 4|RuleSet followed by this id.
			s.executeUpdate("insert into process_instance (process_instance_id, process_id, status_cd) values (" + id + ", " + id + ", 4)");
			s.executeUpdate("insert into variable_instance (process_inst_id, variable_name, variable_value) values (" + id + ", 'asrapon', 'B0103208')");
		}
		// The service list is taken as component 5 of the content pane, so the test depends on
		// that component order.
		JComboBox<?> services = (JComboBox<?>) frame.getContentPane().getComponent(5);
		SwingUtilities.invokeAndWait(() -> services.setSelectedItem("StatusMS"));
		// Answers the dialog that the Testing click opens before its messages appear.
		answers.add("Yes");
		click("Testing");
		assertEquals(List.of("ENV Selected:Test1 /MS Selected:StatusMS URL: http://tom-test1.example/mdw/services/tom/StatusMS",
				"More information in " + System.getProperty("user.home") + File.separator + "TOM_GUI"), seen);

		long sessions = sessions();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream stdout = System.out;
		// Standard output is captured with auto-flush while Database Info prints, and the finally
		// block restores it even when the click fails.
		System.setOut(new PrintStream(out, true));
		try {
			click("Database Info");
		} finally {
			System.setOut(stdout);
		}
		assertTrue(out.toString().contains("4|RuleSet" + id), out.toString());
		assertEquals(sessions, sessions()); // its connection is closed
	}
}
