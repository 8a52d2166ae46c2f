/*
 * Starts Sanity through its main method, the way it is launched from outside, and finds its window
 * on screen. It then runs one summary for an APON whose request and OSR order were added
 * beforehand, and checks the status label and the three output files.
 */
package com.bribeno.it.qa.mob.guis;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

import com.bribeno.it.qa.support.StandInsSetup;

class SanityTest {

	@Test
	void mainShowsTheWindowWhoseGetSummaryWritesTheSummary() throws Exception {
		StandInsSetup.start();
		String apon = MobTestSupport.unique("SAN");
		MobTestSupport.request(apon);
		MobTestSupport.osrOrder(apon);
		// main shows the window itself, possibly on another thread, so the test has to find it
		// among the open windows.
		Sanity.main(new String[0]);
		JFrame frame = null;
		// Polls up to 100 times at 100 ms, about 10 s, for a showing JFrame that has a "Get
		// Summary" button.
		for (int i = 0; i < 100 && frame == null; i++) {
			Thread.sleep(100);
			for (Window w : Window.getWindows()) {
				if (w.isShowing() && w instanceof JFrame && StandInsSetup.find((JFrame) w, JButton.class, "Get Summary") != null) {
					frame = (JFrame) w;
				}
			}
		}
		// Looked up while its text is still empty, because the find matches text exactly.
		JLabel label = StandInsSetup.find(frame, JLabel.class, "");
		StandInsSetup.find(frame, JTextField.class, null).setText(apon);
		StandInsSetup.find(frame, JButton.class, "Get Summary").doClick();
		frame.dispose();
		assertEquals("Finished.  Output in C:\\temp\\" + apon, label.getText());
		assertTrue(MobTestSupport.read("C:\\temp\\" + apon + "\\Summary.txt").contains("APON: " + apon + "\r\n"));
		assertTrue(MobTestSupport.read("C:\\temp\\summary.htm").contains("<tr><td>APON: " + apon + "</td></tr>"));
		assertTrue(MobTestSupport.read("C:\\temp\\" + apon + "\\OSRSummary.txt").startsWith("ASR ACT of N EVC " + apon + "\r\n"));
	}
}
