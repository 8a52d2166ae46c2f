/*
 * Checks SwingApp's Click Me button against event rows put into the database behind its TARAPROD
 * label. click builds the app, reads its private frame by reflection, types the APON into the text
 * field found by abc and clicks. It then reports each label as its colour plus its text. events
 * inserts the event names a test needs beforehand. Each test builds its APON from the clock, so
 * rows left by other runs cannot match.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Color;
import java.awt.Component;
import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.bribeno.it.qa.support.StandInsSetup;

class SwingAppTest {

	@BeforeAll
	static void standIns() throws Exception {
		StandInsSetup.start();
	}

	/** Clicks Click Me for the APON and gives each label's colour and text. */
	private static List<String> click(String apon) throws Exception {
		// frame is private, so it is read by reflection from a new SwingApp.
		Field f = SwingApp.class.getDeclaredField("frame");
		f.setAccessible(true);
		JFrame frame = (JFrame) f.get(new SwingApp());
		StandInsSetup.find(frame, JTextField.class, "abc").setText(apon);
		StandInsSetup.find(frame, JButton.class, "Click Me").doClick();
		// The frame is disposed before the labels are read; their text and colour stay readable
		// afterwards.
		frame.dispose();
		List<String> labels = new ArrayList<>();
		for (Component c : frame.getContentPane().getComponents()) {
			if (c instanceof JLabel) {
				// Any colour other than blue is reported as red.
				labels.add((c.getForeground().equals(Color.BLUE) ? "blue " : "red ") + ((JLabel) c).getText());
			}
		}
		return labels;
	}

	/** Puts the events into the database of the "TARAPROD" label. */
	private static void events(String... names) throws Exception {
		try (Connection c = StandInsSetup.oracle("prod-db.example", 1541, "mob001p", "app_db_user", "<DB_PASSWORD>");
				PreparedStatement ps = c.prepareStatement("insert into EVENT_INSTANCE (EVENT_NAME) values (?)")) {
			for (String name : names) {
				ps.setString(1, name);
				ps.executeUpdate();
			}
		}
	}

	@Test
	void theFourEventsTurnTheLabelsBlue() throws Exception {
		String apon = "SW" + System.currentTimeMillis();
		events("DSP_TO_MOB_CSOF_NOTIFICATION_VALIDATION_" + apon + "_1", "DPEA_WEBSERVICE_APON_" + apon + "_UNIL1_ORDER_1",
				"DSP_TO_MOB_CSOF_NOTIFICATION_FOC_" + apon, "DSP_TO_MOB_CSOF_NOTIFICATION_COMPLETION_" + apon);
		assertEquals(List.of("blue Found DSP Validation", "blue Found DPEA", "blue Found DSP FOC", "blue Found DSP Completion"), click(apon));
	}

	@Test
	void withoutTheValidationEventTheFirstLabelSaysSo() throws Exception {
		// With no events at all, only the first label gets new text; the other three keep New
		// label, and all four are red.
		assertEquals(List.of("red Did not find Validation", "red New label", "red New label", "red New label"),
				click("SW" + System.currentTimeMillis()));
	}

	@Test
	void anUnderscoreInTheAponMatchesOnlyAnUnderscore() throws Exception {
		String apon = "SW" + System.currentTimeMillis();
		// X stands where the APON's underscore would be. A LIKE that treated _ as any character
		// would match VALIDATION_<apon>X1 to <apon>_1, and the test expects no match.
		events("DSP_TO_MOB_CSOF_NOTIFICATION_VALIDATION_" + apon + "X1");
		assertEquals("red Did not find Validation", click(apon + "_1").get(0));
	}
}
