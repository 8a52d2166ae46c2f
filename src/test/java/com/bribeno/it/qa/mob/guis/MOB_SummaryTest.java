/*
 * Runs the MOB_Summary window without showing it, by reading its private frame field. Each test
 * first adds rows under a fresh APON through MobTestSupport, so runs never share data. getSummary
 * then types the APON, sets "Only Get Rules" from onlyRules, clicks "Get Summary" and returns the
 * status label's text. The tests then check that text and the Summary.txt, OSRSummary.txt and
 * summary.htm files written for that APON.
 */
package com.bribeno.it.qa.mob.guis;

import static com.bribeno.it.qa.mob.guis.MobTestSupport.read;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.sql.Timestamp;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.bribeno.it.qa.support.StandInsSetup;

class MOB_SummaryTest {

	private JFrame frame;
	/**
	 * Each test starts with true, because JUnit 5 makes a new instance for each test method by
	 * default; only the all-messages test sets it to false before calling getSummary.
	 */
	private boolean onlyRules = true;

	/**
	 * Runs once, before any test, so every test can open database connections and find the
	 * laid-out config files.
	 */
	@BeforeAll
	static void standIns() throws Exception {
		StandInsSetup.start();
	}

	/**
	 * Builds a new window on each call, so calling it twice in one test gets two separate frames.
	 */
	private String getSummary(String apon) throws Exception {
		Field f = MOB_Summary.class.getDeclaredField("frame");
		f.setAccessible(true);
		// Constructing MOB_Summary builds its window, and the private frame field is the only way
		// to reach it.
		frame = (JFrame) f.get(new MOB_Summary());
		// The label is found by its empty starting text, so it must be looked up before the click
		// changes that text.
		JLabel label = StandInsSetup.find(frame, JLabel.class, "");
		StandInsSetup.find(frame, JTextField.class, null).setText(apon);
		StandInsSetup.find(frame, JCheckBox.class, "Only Get Rules").setSelected(onlyRules);
		// doClick runs the action listeners on the calling thread before it returns, so the label
		// already holds the result when it is read.
		StandInsSetup.find(frame, JButton.class, "Get Summary").doClick();
		frame.dispose();
		return label.getText();
	}

	@Test
	void getSummaryWritesTheSummaryMessagesAndOsrSummary() throws Exception {
		// unique("SUM") gives "SUM" followed by the next value of a counter seeded from the clock,
		// such as SUM1700000000001.
		String apon = MobTestSupport.unique("SUM");
		MobTestSupport.request(apon);
		MobTestSupport.osrOrder(apon);
		assertEquals("Finished.  Output in C:\\temp\\" + apon, getSummary(apon));
		String dir = "C:\\temp\\" + apon + "\\";
		assertTrue(read(dir + "Summary.txt").contains("APON: " + apon + "\r\nPON: PON" + apon + "\r\n"));
		// The listing looks in the working folder for names that begin with the whole backslashed
		// directory text; exactly one EASE_MOB_ASR file must match.
		assertTrue(new File(".").list((d, n) -> n.startsWith(dir) && n.endsWith("_EASE_MOB_ASR.xml")).length == 1);
		assertTrue(read("C:\\temp\\summary.htm").contains("<tr><td>APON: " + apon + "</td></tr>"));
		// "N EVC" comes from the ACT_N and Type_EVC rows that osrOrder puts under one master
		// order.
		assertTrue(read(dir + "OSRSummary.txt").startsWith("ASR ACT of N EVC " + apon + "\r\n"));
	}

	@Test
	void withAllMessagesTheSummaryListsTheUsoNumberAndTheCircuitOfTheRsolarMessages() throws Exception {
		String apon = MobTestSupport.unique("RS");
		MobTestSupport.request(apon);
		// an order set up without RANGE=, a range of two, and a circuit check whose reply names the circuit
		long p = MobTestSupport.process("MOB_AdapterProcess", "ADAPTOR_REQUEST", "asrapon", apon, "os",
				"DOCUMENT:FunctionCode=OS\u00ffOrderType=C\u00ffOrderNumber=12345678\u00ff", "range",
				"DOCUMENT:FunctionCode=OS\u00ffOrderType=N\u00ffOrderNumber=01234567\u00ffRANGE=02\u00ff");
		// The response row carries ck in the third column, the column that process fills with a
		// document's own id, which ties the reply to this circuit-check request.
		String ck = MobTestSupport.unique("");
		Timestamp now = new Timestamp(System.currentTimeMillis());
		MobTestSupport.sql(false, "insert into DOCUMENT values (?, 'ADAPTOR_REQUEST', ?, ?, ?, 'FunctionCode=CK')", ck, ck, p, now);
		MobTestSupport.sql(false, "insert into DOCUMENT values (?, 'ADAPTOR_RESPONSE', ?, ?, ?, ?)", MobTestSupport.unique(""), ck, p, now,
				"ReturnCode=00\u00ffCircuitIdentifier=12HCFS123456LGT001\r\n");
		onlyRules = false;
		assertEquals("Finished.  Output in C:\\temp\\" + apon, getSummary(apon));
		String summary = read("C:\\temp\\" + apon + "\\Summary.txt");
		// The C order gives C12345678; the N order with RANGE=02 gives two numbers from 01234567,
		// namely N01234567 and N01234568.
		assertTrue(summary.contains("USO Numbers: C12345678 N01234567 N01234568 \r\n"));
		// The reply's 12HCFS123456LGT001 is shown split as 12, HCFS, 123456, an empty part, LGT
		// and 001.
		assertTrue(summary.contains("Circuit Ids: \r\n12/HCFS/123456//LGT/001 ***"));
	}

	@Test
	void aSummaryThatCannotBeWrittenShowsTheFailure() throws Exception {
		String apon = MobTestSupport.unique("SUM");
		MobTestSupport.request(apon);
		File page = new File("C:\\temp\\summary.htm");
		page.delete();
		// A directory under the page's name makes opening it for writing throw
		// FileNotFoundException, which the label must report.
		page.mkdir();
		try {
			assertTrue(getSummary(apon).startsWith("Failed: java.io.FileNotFoundException: C:\\temp\\summary.htm"));
		} finally {
			// Removes the empty directory so later tests can write summary.htm again.
			page.delete();
		}
	}

	@Test
	void osrSummaryTakesAnOrderWithAnEmptyValue() throws Exception {
		String apon = MobTestSupport.unique("EMPTY"), asr = MobTestSupport.unique("A");
		MobTestSupport.request(apon);
		// its circuit id not given yet: Oracle keeps an empty value as NULL
		for (String[] row : new String[][] { { "APON", "APON_" + apon }, { "CircuitID", null } }) {
			MobTestSupport.sql(true, "insert into OSR_APP_USER.ORDER_INDEX values (?, ?, ?, ?, ?)", Long.valueOf(MobTestSupport.unique("")), asr, "ASR", row[0], row[1]);
		}
		// The ASR order is listed as its own master, and it has no ACT row and no CSOF order.
		MobTestSupport.sql(true, "insert into OSR_APP_USER.ORDER_CONTENT values (?, ?)", asr, asr);
		getSummary(apon);
		// With no action, type or circuit, "ASR ACT of N EVC " turns into "ASR ACT of " plus two
		// empty fields, leaving three spaces before the APON.
		assertTrue(read("C:\\temp\\" + apon + "\\OSRSummary.txt").startsWith("ASR ACT of   " + apon + "\r\n"));
	}

	@Test
	void unknownAponIsNotFoundAndEmptyAponDoesNothing() throws Exception {
		String apon = MobTestSupport.unique("NONE");
		// No rows exist for the new APON.
		assertEquals("Could not find " + apon, getSummary(apon));
		// An empty APON leaves the label at its empty starting text.
		assertEquals("", getSummary(""));
	}
}
