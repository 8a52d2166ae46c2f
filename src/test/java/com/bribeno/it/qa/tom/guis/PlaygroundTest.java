package com.bribeno.it.qa.tom.guis;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import com.bribeno.it.qa.support.StandInsSetup;

class PlaygroundTest {

	@Test
	void comparesTheTwoJsonFilesAndPrintsTheDev1User() throws Exception {
		Path report = Path.of("C:\\temp\\SanityFolder\\compares", "Sanity_Compare_Report.txt");
		Files.deleteIfExists(report);
		Files.writeString(Path.of("C:\\temp\\1.json"), "{\"Result\": {\"TotalTime\":\"12\",\"status\":\"OK\"}}");
		Files.writeString(Path.of("C:\\temp\\2.json"), "{\"Result\": {\"TotalTime\":\"15\",\"status\":\"ERROR\"}}");
		Playground[] gui = new Playground[1];
		SwingUtilities.invokeAndWait(() -> gui[0] = new Playground());
		Field f = Playground.class.getDeclaredField("frame");
		f.setAccessible(true);
		JButton button = StandInsSetup.find((JFrame) f.get(gui[0]), JButton.class, "New button");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream stdout = System.out;
		System.setOut(new PrintStream(out, true));
		try {
			SwingUtilities.invokeAndWait(button::doClick);
		} finally {
			System.setOut(stdout);
		}
		// TotalTime is left out of the compare: only the status differs
		assertTrue(out.toString().contains("FAILED: Compare of initial response had 1 differences"), out.toString());
		assertTrue(out.toString().endsWith("tom_db_user" + System.lineSeparator()), out.toString());
		assertTrue(Files.readString(report).startsWith("Results=FALSE"));
	}
}
