package com.bribeno.it.qa.tom.guis;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import com.bribeno.it.qa.support.StandInsSetup;

class PlaygroundTest {

	static final Path REPORT = Path.of("C:\\temp\\SanityFolder\\compares", "Sanity_Compare_Report.txt");

	/** What a click on the button prints when C:\temp\1.json and 2.json hold the given texts. */
	static String compare(String file1, String file2) throws Exception {
		Files.deleteIfExists(REPORT);
		Files.writeString(Path.of("C:\\temp\\1.json"), file1);
		Files.writeString(Path.of("C:\\temp\\2.json"), file2);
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
		return out.toString();
	}

	@Test
	void comparesTheTwoJsonFilesAndPrintsTheDev1User() throws Exception {
		String out = compare("{\"Result\": {\"TotalTime\":\"12\",\"status\":\"OK\"}}", "{\"Result\": {\"TotalTime\":\"15\",\"status\":\"ERROR\"}}");
		// TotalTime is left out of the compare: only the status differs
		assertTrue(out.contains("FAILED: Compare of initial response had 1 differences"), out);
		assertTrue(out.endsWith("tom_db_user" + System.lineSeparator()), out);
		assertTrue(Files.readString(REPORT).startsWith("Results=FALSE"));
	}

	@Test
	void comparesListsQuotedValuesAndTextLines() throws Exception {
		// equal files: a list of numbers, a value with escaped quotation marks, a text line with quotation marks
		for (String same : List.of("{\"Result\": {\"ports\":[80,443]}}", "{\"Result\": {\"note\":\"say \\\"hi, there\\\"\"}}", "Status \"OK\"")) {
			compare(same, same);
			assertTrue(Files.readString(REPORT).startsWith("Results=TRUE"), same);
		}
		// only the list in the first item differs
		String out = compare("{\"Result\": {\"items\":[{\"id\":\"1\",\"codes\":[\"A\"]},{\"id\":\"2\",\"codes\":[\"B\"]}]}}",
				"{\"Result\": {\"items\":[{\"id\":\"1\",\"codes\":[\"C\"]},{\"id\":\"2\",\"codes\":[\"B\"]}]}}");
		assertTrue(out.contains("FAILED: Compare of initial response had 1 differences"), out);
	}
}
