/*
 * Checks UnlockOrder's "Unlock FACS" button and MOBUtils.UnlockOrder against a folder holding one
 * file per queued message. A message count taken before each call shows whether exactly one
 * message, or none, was queued. Dialogs closes each message dialog and keeps its text, so the
 * tests can assert on what the user would have seen.
 */
package com.bribeno.it.qa.mob.guis;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

import com.bribeno.it.qa.mob.utils.MOBUtils;
import com.bribeno.it.qa.support.StandInsSetup;

class UnlockOrderTest {

	/**
	 * A relative folder in the working directory; each message put on the queue shows up as a file
	 * in it.
	 */
	private static final File QUEUE = new File("mq/CTLCLIENTPT1/MOB_RSOLAR_DATA_TEST");

	private static List<String> unlock(String orderNumber) throws Exception {
		Field f = UnlockOrder.class.getDeclaredField("frame");
		f.setAccessible(true);
		JFrame frame = (JFrame) f.get(new UnlockOrder());
		StandInsSetup.find(frame, JTextField.class, null).setText(orderNumber);
		// The dialogs must be closed while the click runs, or a message dialog would hold the
		// click; close stops the timer, and the message list stays readable after that.
		try (MobTestSupport.Dialogs dialogs = new MobTestSupport.Dialogs()) {
			StandInsSetup.find(frame, JButton.class, "Unlock FACS").doClick();
			frame.dispose();
			return dialogs.messages;
		}
	}

	private static int queued() {
		String[] names = QUEUE.list();
		// list gives null while the folder does not exist yet, which counts as an empty queue.
		return names == null ? 0 : names.length;
	}

	@Test
	void unlockPutsTheFacsUnlockOnTheQueueOfTest1() throws Exception {
		int before = queued();
		// Surrounding spaces and a lowercase letter are accepted, and the message gets OrderType=C
		// and OrderNumber=12345678.
		assertEquals(List.of("Message sent."), unlock(" c12345678 "));
		File[] messages = QUEUE.listFiles();
		assertEquals(before + 1, messages.length);
		// Sorting by path puts the newly queued file last here.
		java.util.Arrays.sort(messages);
		assertTrue(MobTestSupport.read(messages[messages.length - 1].getPath())
				.contains("FunctionCode=NL\u00ffUserID=TUSER02\u00ffOrderType=C\u00ffOrderNumber=12345678\u00ffLockTyp=FACS\u00ff"));
	}

	@Test
	void anEnvironmentNameMadeAtRunTimeFindsItsQueue() {
		int before = queued();
		// A name built at run time is a different String object from the literal "Test 1", so this
		// passes only if the queue is chosen by the name's content.
		MOBUtils.UnlockOrder("C12345678", new StringBuilder("Test ").append(1).toString());
		assertEquals(before + 1, queued());
	}

	@Test
	void anotherLengthShowsTheErrorAndSendsNothing() throws Exception {
		int before = queued();
		// An 8-character number is rejected with a dialog, and the queue size stays the same.
		assertEquals(List.of("Please enter a 9 digit order number"), unlock("C1234567"));
		assertEquals(before, queued());
	}
}
