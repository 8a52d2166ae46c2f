/*
 * Runs the ValidateOrder window against an order that BMStandIns.order(3, 4) puts in place once
 * before the tests. Each test builds a new window, reads its private frmValidateOrder frame by
 * reflection, fills in the order number and clicks Validate on the event thread. The first test
 * sets the expected status and compares the complete text the window writes. The second enters a
 * number of the wrong length and checks that only an error dialog appears.
 */
package com.bribeno.it.qa.tom.guis;

import static com.bribeno.it.qa.support.StandInsSetup.find;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Field;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.bribeno.it.qa.bm.utils.BMStandIns;
import com.bribeno.it.qa.support.DialogAnswers;
import com.bribeno.it.qa.support.StandInsSetup;

class ValidateOrderTest {

	@BeforeAll
	static void putOrder() throws Exception {
		StandInsSetup.start();
		BMStandIns.order(3, 4);
	}

	private static JFrame window() throws Exception {
		Field frame = ValidateOrder.class.getDeclaredField("frmValidateOrder");
		frame.setAccessible(true);
		// The window is constructed here on the test thread; only its frame is kept.
		return (JFrame) frame.get(new ValidateOrder());
	}

	@Test
	void validateListsTheChecksOfTheOrder() throws Exception {
		JFrame frame = window();
		// A 10-digit order number, the length the window accepts.
		find(frame, JTextField.class, null).setText("1000032203");
		// HSI and Shipment are ticked; COMPLETED expected
		for (java.awt.Component c : frame.getContentPane().getComponents()) {
			// Every combo box whose first item is PENDING is set to COMPLETED.
			if (c instanceof JComboBox && "PENDING".equals(((JComboBox<?>) c).getItemAt(0))) {
				((JComboBox<?>) c).setSelectedItem("COMPLETED");
			}
		}
		// invokeAndWait returns after Validate has finished, so the text area is complete when it
		// is read.
		SwingUtilities.invokeAndWait(() -> find(frame, JButton.class, "Validate").doClick());
		// The expected text lists each check's finding in order, ending in Billing successful and
		// Finished.
		assertEquals("Status in ORDERMGMT is wrong: PENDING\n"
				+ "Status in SERVICEREGISTRY is wrong for provisioning channel: FFWF status is PLANNING\n"
				+ "Standalone should be Y\n"
				+ "HRDJ2 was not sent to appointment scheduler but I see it on the order created by TOM\n"
				+ "CQTCX was sent to appointment scheduler but I do not see it on the order created by TOM\n"
				+ "Billing successful\nFinished\n", find(frame, JTextArea.class, null).getText());
	}

	@Test
	void anotherLengthShowsTheError() throws Exception {
		JFrame frame = window();
		// Nine digits, one short of the length the window requires.
		find(frame, JTextField.class, null).setText("100003220");
		// The recorder is made only for this click and stopped straight after it, so seen holds
		// just this test's dialog.
		DialogAnswers dialogs = new DialogAnswers();
		SwingUtilities.invokeAndWait(() -> find(frame, JButton.class, "Validate").doClick());
		dialogs.stop();
		assertEquals(List.of("Please enter a 10 digit order number"), dialogs.seen);
		assertEquals("", find(frame, JTextArea.class, null).getText());
	}
}
