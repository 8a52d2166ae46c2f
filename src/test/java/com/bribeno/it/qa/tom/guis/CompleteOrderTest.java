/*
 * Exercises CompleteOrder on one order, both through its window and through main. BMStandIns.order
 * puts the order in place once for all tests, and window() fills in the order number and the days
 * to search. BMStandIns.sent captures the HTTP traffic of a click or a main call so that
 * assertSent can check the FFWF and TOM completions. BMStandIns.out captures what main prints.
 */
package com.bribeno.it.qa.tom.guis;

import static com.bribeno.it.qa.support.StandInsSetup.find;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.bribeno.it.qa.bm.utils.BMStandIns;
import com.bribeno.it.qa.support.StandInsSetup;

/** Order 1000032204 (BAN 123456784): its OCOD message is 4 days old, found with 5 days to search. */
class CompleteOrderTest {

	@BeforeAll
	static void putOrder() throws Exception {
		StandInsSetup.start();
		BMStandIns.order(4, 4);
	}

	/**
	 * Each call builds a new CompleteOrder and returns its private frmCompleteBan frame with the
	 * order number and 5 search days entered.
	 */
	private static JFrame window() throws Exception {
		Field frame = CompleteOrder.class.getDeclaredField("frmCompleteBan");
		frame.setAccessible(true);
		JFrame window = (JFrame) frame.get(new CompleteOrder());
		find(window, JTextField.class, null).setText("1000032204");
		// find matches on text or component name, so this is the text field whose text or name is
		// "2"; it gets the days to search.
		find(window, JTextField.class, "2").setText("5");
		return window;
	}

	/** The FFWF entry is completed over HTTPS and the TOM order through E2E_OrderStatus. */
	private static void assertSent(String sent) {
		// Fails with the whole sent text as the message, so a failed run shows what actually went
		// out.
		assertTrue(sent.contains("POST /Application/v1/BMP/orderManagementProcess/v1/ordermanagement/order/v1/externalResponseFromFFWF\n"), sent);
		assertTrue(sent.contains("\"customerServiceOrderNumber\" : \"CSNO-FFWF123454\""), sent);
		assertTrue(sent.contains("POST /tom/services/orderStatus\n"), sent);
		assertTrue(sent.contains("\"orderNumber\":\"C12345674\",\"OBAN\":\"123456784\",\"status\":\"ORDST0002CP\""), sent);
	}

	@Test
	void completeOrderCompletesFFWFAndTOMAndChecksBilling() throws Throwable {
		JFrame frame = window();
		// The click runs on the event thread through invokeAndWait, so the result labels exist
		// when the next lines look them up by exact text.
		assertSent(BMStandIns.sent(() -> SwingUtilities.invokeAndWait(() -> find(frame, JButton.class, "Complete Order").doClick())));
		assertNotNull(find(frame, JLabel.class, "FFWF Completed Successfully"));
		assertNotNull(find(frame, JLabel.class, "C12345674 TOM completion successfully sent."));
		assertNotNull(find(frame, JLabel.class, "Billing successful"));
	}

	@Test
	void validateListsTheChecksOfTheOrder() throws Exception {
		JFrame frame = window();
		SwingUtilities.invokeAndWait(() -> find(frame, JButton.class, "Validate").doClick());
		// The text area must hold three mismatches between the scheduled items and the TOM order,
		// in this order, and then Finished.
		assertEquals("Class of Service is GFR but should be 1FR\n"
				+ "HRDJ2 was not sent to appointment scheduler but I see it on the order created by TOM\n"
				+ "CQTCX was sent to appointment scheduler but I do not see it on the order created by TOM\n"
				+ "Finished\n", find(frame, JTextArea.class, null).getText());
	}

	@Test
	void commandLineTakesTheSameSteps() throws Throwable {
		// A one-element array carries main's output out of the lambda, since a lambda can only
		// capture effectively final locals.
		String[] out = new String[1];
		// Six arguments are order number, environment, days to search and three flags; they take
		// the same steps as the window.
		assertSent(BMStandIns.sent(() -> out[0] = BMStandIns.out(() -> CompleteOrder.main(new String[] { "1000032204", "E2E", "5", "true", "true", "true" }))));
		assertTrue(out[0].contains("FFWF Completed Successfully\nSearching for TOM Orders... Please wait...\nProperties file loaded successfully."), out[0]);
		assertTrue(out[0].contains("TOM completion successfully sent.\nRetrieving billing information... Please wait...\n"), out[0]);
		// The output must end with the billing line and then the version line.
		assertTrue(out[0].endsWith("Billing successful\nv2019.08.22\n"), out[0]);
	}

	@Test
	void commandLinePrintsWhatItAccepts() throws Throwable {
		// Five arguments, one short of six, print the usage text instead of running.
		String usage = BMStandIns.out(() -> CompleteOrder.main(new String[] { "1000032204", "E2E", "5", "true", "true" }));
		assertTrue(usage.startsWith("Usage: \nNo arguments will display a GUI for input\n"), usage);
		assertTrue(usage.contains("Example: CompleteOrder.jar 1000032203 E2E 2 true true true\n"), usage);
		// PP4 is not among E2E, Test1 and Dev1, so the environment message must be printed last.
		String env = BMStandIns.out(() -> CompleteOrder.main(new String[] { "1000032204", "PP4", "5", "true", "true", "true" }));
		assertTrue(env.endsWith("Please enter a valid environment. (E2E, Test1, Dev1)\n"), env);
	}
}
