/*
 * Drives TOM_TestGUI on the event thread. It works with folders of request files made under the
 * working folder, results trees built by hand under them, and document rows inserted into the
 * Test1 TOM database. Before any window exists, the static user_dir is pointed by reflection at
 * tom-home, which is where the database windows dump a transaction's files. DialogAnswers records
 * each dialog's text in seen and answers the dialogs from the answers queue, so answers are queued
 * just before the click that needs them. The table is read through the static model dtm: files are
 * found by name in column 1, while columns 2 and 3 hold the last run and the compare result.
 */
package com.bribeno.it.qa.tom.guis;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.bribeno.it.qa.support.DialogAnswers;
import com.bribeno.it.qa.support.StandInsSetup;

class TOM_TestGUITest {

	static DialogAnswers dialogs;
	static List<String> seen;
	static Queue<Object> answers;
	/**
	 * The two-digit year used to build run folder names such as YY+"0101100000", which is 10:00:00
	 * on 1 January of this year.
	 */
	static final String YY = new SimpleDateFormat("yy").format(new Date());
	/**
	 * Taken once per class load and appended to folder names and ids, so every test run uses fresh
	 * folders and transactions.
	 */
	static final String STAMP = new SimpleDateFormat("yyMMddHHmmss").format(new Date());
	static File home;
	/**
	 * Seconds modulo 100000000 fit in an int and differ between runs. For example, 1715000000000
	 * ms gives 15000000, and rows() counts up from there.
	 */
	static int docId = (int) (System.currentTimeMillis() / 1000 % 100000000);
	TOM_TestGUI gui;

	@BeforeAll
	static void startStandIns() throws Exception {
		StandInsSetup.start();
		home = new File("tom-home").getAbsoluteFile();
		// user_dir is private and static, so it is set by reflection before the first window is
		// built.
		home.mkdirs(); // as main() makes user_dir
		Field userDir = TOM_TestGUI.class.getDeclaredField("user_dir");
		userDir.setAccessible(true);
		userDir.set(null, home.getPath());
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
		seen.clear();
		// Both lists are emptied so that leftovers from an earlier test cannot answer or pollute
		// this one.
		answers.clear();
		SwingUtilities.invokeAndWait(() -> gui = new TOM_TestGUI());
	}

	void click(String button) throws Exception {
		AbstractButton b = StandInsSetup.find(gui, JButton.class, button);
		SwingUtilities.invokeAndWait(b::doClick);
	}

	void clickCell(JTable table, int row, int col) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			// The cell is selected first because the synthetic click at point 0,0 names no cell of
			// its own.
			table.changeSelection(row, col, false, false);
			table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false));
		});
	}

	int row(String file) {
		// A linear search of column 1 for the file name; a missing file fails the test with
		// AssertionError.
		for (int r = 0; r < TOM_TestGUI.dtm.getRowCount(); r++) {
			if (file.equals(TOM_TestGUI.dtm.getValueAt(r, 1))) {
				return r;
			}
		}
		throw new AssertionError("no row " + file);
	}

	Object cell(String file, int col) {
		return TOM_TestGUI.dtm.getValueAt(row(file), col);
	}

	void openDir(File dir) throws Exception {
		answers.add(dir);
		click("OPEN DIR");
	}

	static File write(File f, String text) throws Exception {
		f.getParentFile().mkdirs();
		Files.writeString(f.toPath(), text);
		return f;
	}

	static String request(String ms, String id) {
		// A three-line request holding the MYTIMESTAMP and YYYY-MM-DD placeholders, which the send
		// must replace.
		return "{\"microService\":\"" + ms + "\",\n\"transactionId\":\"" + id + "MYTIMESTAMP\",\n\"dueDate\":\"YYYY-MM-DD\"}";
	}

	/** A fresh folder of the working folder with the given request files (name, content, ...). */
	static File folder(String name, String... files) throws Exception {
		// The arguments alternate between name and content, so an odd count throws
		// ArrayIndexOutOfBoundsException on the last name.
		File dir = new File(name + "-" + STAMP).getAbsoluteFile();
		for (int i = 0; i < files.length; i += 2) {
			write(new File(dir, files[i]), files[i + 1]);
		}
		return dir;
	}

	/** An orchestration request (no customer service order number yet: an empty list) and its reply for the id in the Test1 TOM database. */
	static void rows(String id) throws Exception {
		try (Connection c = StandInsSetup.oracle("tom-db.example", 1540, "tomtest1", "tom_db_user", "tom_db_password")) {
			String[][] docs = { { "ADAPTER_REQUEST", "{\"TOMOrchestrationMSRequest\": {\"transactionId\":\"" + id + "\",\"customerServiceOrderNumber\":[]}}" },
					{ "ADAPTER_RESPONSE", "{\"TOMOrchestrationMSResponse\": {\"status\":\"OK\"}}" } };
			// Ids are drawn from the shared counter. From docId 15000000 the owner gets 15000001
			// and the two documents get 15000002 and 15000003, and the next call starts at
			// 15000004.
			int owner = ++docId;
			for (String[] doc : docs) {
				int id2 = ++docId;
				PreparedStatement d = c.prepareStatement("insert into document (document_id, owner_type, owner_id, create_dt) values (?, ?, ?, sysdate)");
				d.setInt(1, id2);
				d.setString(2, doc[0]);
				d.setInt(3, owner);
				d.executeUpdate();
				PreparedStatement t = c.prepareStatement("insert into document_content (document_id, content) values (?, ?)");
				t.setInt(1, id2);
				t.setString(2, doc[1]);
				t.executeUpdate();
			}
		}
	}

	static List<String> names(File dir) {
		String[] list = dir.list();
		// File.list returns null for a missing folder, and that case is turned into an empty list.
		return list == null ? List.of() : Arrays.asList(list);
	}

	static <T> T await(Callable<T> found) throws Exception {
		// Up to 100 tries 100 ms apart, about ten seconds, before the test fails.
		for (int i = 0; i < 100; i++) {
			T t = found.call();
			if (t != null) {
				return t;
			}
			Thread.sleep(100);
		}
		throw new AssertionError("not found");
	}

	static Frame frame(String title) throws Exception {
		// Finds the first frame that is showing and carries exactly this title.
		return await(() -> Arrays.stream(Frame.getFrames()).filter(f -> f.isShowing() && title.equals(f.getTitle())).findFirst().orElse(null));
	}

	@Test
	void openDirListsFilesWithLastRunAndCompare() throws Exception {
		File dir = folder("opendir", "a.json", request("IntakeMS", "DA_"), "b.json", request("IntakeMS", "DB_"), "c.json", request("IntakeMS", "DC_"),
				"bad.txt", "not json");
		// DA_ has one run whose summary reports 2 failed lines, and the table shows it as FAIL:2.
		write(new File(dir, "results/DA_/" + YY + "0101100000/compares/Summary_Report.txt"), "Results=FALSE\nTotal Lines=5\nTotal Failed=2");
		// DB_ has a baseline and two runs; the earlier run is empty, and the later one holds a
		// passing summary.
		new File(dir, "results/DB_/baseline").mkdirs();
		new File(dir, "results/DB_/" + YY + "0101100000").mkdirs();
		write(new File(dir, "results/DB_/" + YY + "0102100000/compares/Summary_Report.txt"), "Results=TRUE\nTotal Lines=3\nTotal Failed=0");
		openDir(dir);
		assertEquals(4, TOM_TestGUI.dtm.getRowCount());
		assertEquals(List.of(YY + "0101100000", "FAIL:2"), List.of(cell("a.json", 2), cell("a.json", 3)));
		// the last run by name
		assertEquals(List.of(YY + "0102100000", "PASS"), List.of(cell("b.json", 2), cell("b.json", 3)));
		assertEquals(List.of("none", "none"), List.of(cell("c.json", 2), cell("c.json", 3)));
		// The file that is not JSON shows ERROR as its run and raises the parse dialog.
		assertEquals("ERROR", cell("bad.txt", 2));
		assertTrue(seen.get(0).startsWith("ERROR: Could not Parse Json on file:"), seen.toString());
	}

	@Test
	void opensWithoutTheServiceListFile() throws Exception {
		File urls = new File("\\\\fileshare.example\\sites\\ftstest\\TOM\\TestTool\\config\\tom_urls.txt"), away = new File("tom_urls.away");
		// The rename must succeed, so that the window really is built without the service list
		// file; the finally block puts the file back.
		assertTrue(urls.renameTo(away));
		try {
			SwingUtilities.invokeAndWait(() -> gui = new TOM_TestGUI());
		} finally {
			away.renameTo(urls);
		}
		// With no list file, the window falls back to this URL.
		assertEquals("http://example.com", gui.msURL);
	}

	@Test
	void openFileAndClickInTestNameShowTheRequestWithLineNumbers() throws Exception {
		File dir = folder("openfile", "one.json", request("IntakeMS", "OA_"), "two.json", "{\"microService\":\"StatusMS\"}");
		answers.add(new File(dir, "one.json"));
		click("OPEN File");
		assertEquals(request("IntakeMS", "OA_"), gui.msgInputRqst.getText());
		assertTrue(gui.btnSendMessage.isEnabled());
		// Line numbers sit in the row header of the scroll pane, two parents up from the text area
		// (viewport, then scroll pane).
		TextLineNumber numbers = (TextLineNumber) ((JScrollPane) gui.msgInputRqst.getParent().getParent()).getRowHeader().getView();
		assertEquals(3, numbers.getLineCount());
		openDir(dir);
		// A click on the name cell loads that file into the request area, and the line count
		// follows the new text.
		clickCell(gui.table, row("two.json"), 1);
		assertEquals("{\"microService\":\"StatusMS\"}", gui.msgInputRqst.getText());
		assertEquals(1, numbers.getLineCount());
	}

	@Test
	void sendMessageSendsTheModifiedRequestToTheServiceOfTheFile() throws Exception {
		File dir = folder("send", "send.json", request("IntakeMS", "SN_"));
		answers.add(new File(dir, "send.json"));
		click("OPEN File");
		// Answers the warning about the mismatched values in favour of the file's value.
		answers.add("FILE");
		click("Send Message");
		assertTrue(seen.get(0).startsWith("WARNING: Value in file and value in application don't match"), seen.toString());
		assertEquals("Received Response", seen.get(1));
		String modified = gui.msgModifiedRqst.getText();
		// Both placeholders must be gone, and the due date becomes today's date.
		assertFalse(modified.contains("MYTIMESTAMP") || modified.contains("YYYY-MM-DD"), modified);
		assertTrue(modified.contains(new SimpleDateFormat("yyyy-MM-dd").format(new Date())), modified);
		String reply = gui.txtReplyMessage.getText();
		// The reply is shown pretty-printed, hence the spaces around the colon.
		assertTrue(reply.contains("\"path\" : \"/mdw/services/tom/IntakeMS\"") && reply.contains(gui.idValue), reply);
		assertTrue(gui.idValue.matches("SN_\\d{12}"), gui.idValue);
		assertTrue(gui.btnSave.isEnabled() && gui.btnDatabaseInfo.isEnabled());

		// an unparsable request is not sent
		File http = new File(StandInsSetup.REPO, "target/standins/http");
		// The number of files recorded under the http folder is taken so that the assertion below
		// can show that nothing new was posted.
		int sent = http.list().length;
		gui.msgInputRqst.setText("{\"microService\":");
		click("Send Message");
		assertEquals("NOT SENDING REQUEST: could not parse json request.", seen.get(2));
		assertEquals("", gui.txtReplyMessage.getText());
		assertEquals("", gui.msgModifiedRqst.getText());
		assertEquals(sent, http.list().length);
	}

	@Test
	void saveRequestWritesTheRequestIntoTheOpenFolder() throws Exception {
		File dir = folder("saverequest", "old.json", request("IntakeMS", "SR_"));
		openDir(dir);
		// The new request is saved into the open folder, and it appears in the table with no run.
		gui.msgInputRqst.setText(request("StatusMS", "NW_"));
		answers.add(new File(dir, "new.json"));
		click("Save Request");
		assertEquals(request("StatusMS", "NW_"), Files.readString(new File(dir, "new.json").toPath()));
		assertEquals("none", cell("new.json", 2));
	}

	@Test
	void formatShowsTheFormattedRequestOrTheParserError() throws Exception {
		gui.msgInputRqst.setText("{\"a\":1}");
		click("FORMAT");
		// The request is pretty-printed with a two-space indent and is replaced in place.
		assertEquals("{\n  \"a\" : 1\n}", gui.msgInputRqst.getText());
		assertTrue(seen.get(0).startsWith("SUCCESS:"));
		gui.msgInputRqst.setText("{\"a\":");
		click("FORMAT");
		assertTrue(seen.get(1).startsWith("PARSER ERROR: "), seen.get(1));
		// A parser error leaves the text as it was.
		assertEquals("{\"a\":", gui.msgInputRqst.getText());
	}

	@Test
	void clearEmptiesTheReplyOrEverything() throws Exception {
		gui.msgInputRqst.setText("request");
		gui.msgModifiedRqst.setText("modified");
		gui.txtReplyMessage.setText("reply");
		gui.btnSave.setEnabled(true);
		gui.btnSendMessage.setEnabled(true);
		// REPLY clears only the reply and disables Save, while ALL also empties both request areas
		// and disables Send Message.
		answers.add("REPLY");
		click("CLEAR");
		assertEquals("", gui.txtReplyMessage.getText());
		assertEquals("request", gui.msgInputRqst.getText());
		assertFalse(gui.btnSave.isEnabled());
		answers.add("ALL");
		click("CLEAR");
		assertEquals("", gui.msgInputRqst.getText() + gui.msgModifiedRqst.getText());
		assertFalse(gui.btnSendMessage.isEnabled());
	}

	@Test
	void infoShowsTheHelpFile() throws Exception {
		click("INFO");
		// The dialog shows a fixed prefix followed by the help file's text.
		assertEquals("UNDER CONSTRUCTION\n\n" + Files.readString(new File(StandInsSetup.REPO, "config/Help_Information.txt").toPath()), seen.get(0));
	}

	/**
	 * The files the (first) TOM DATABASE window lists, after a click on the dumped request shows it and an arrow key
	 * the file it moves to; CLOSE pressed.
	 */
	static List<String> databaseWindow(String id) throws Exception {
		// frame() takes the first showing window with this title, so each call handles the oldest
		// window still open.
		Frame frame = frame("TOM DATABASE");
		JList<?> list = StandInsSetup.find(frame, JList.class, null);
		List<String> files = new ArrayList<>();
		for (int i = 0; i < list.getModel().getSize(); i++) {
			files.add((String) list.getModel().getElementAt(i));
		}
		// The dumped request file is the one that starts with OrchestrationMS_Request_, and its
		// absence fails with the listed names.
		String request = files.stream().filter(f -> f.startsWith("OrchestrationMS_Request_")).findFirst().orElseThrow(() -> new AssertionError(files.toString()));
		SwingUtilities.invokeAndWait(() -> {
			list.setSelectedValue(request, false);
			list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false));
		});
		JTextArea view = StandInsSetup.find(frame, JTextArea.class, null);
		assertTrue(view.getText().contains("\"transactionId\" : \"" + id + "\""), view.getText());
		// Moves up unless the request is first in the list, in which case it moves down, so the
		// key changes the selection whenever the list holds at least two files.
		int key = list.getSelectedIndex() > 0 ? KeyEvent.VK_UP : KeyEvent.VK_DOWN;
		SwingUtilities.invokeAndWait(() -> {
			list.dispatchEvent(new KeyEvent(list, KeyEvent.KEY_PRESSED, 0, 0, key, KeyEvent.CHAR_UNDEFINED));
			list.dispatchEvent(new KeyEvent(list, KeyEvent.KEY_RELEASED, 0, 0, key, KeyEvent.CHAR_UNDEFINED));
		});
		// After the key press the view must show the newly selected file as it was dumped under
		// home/id.
		assertEquals(Files.readString(new File(new File(home, id), (String) list.getSelectedValue()).toPath()), view.getText());
		AbstractButton close = StandInsSetup.find(frame, JButton.class, "CLOSE");
		SwingUtilities.invokeAndWait(close::doClick);
		return files;
	}

	void setTranId(String id) throws Exception {
		// openTranId is private, so its text field is filled by reflection.
		Field f = TOM_TestGUI.class.getDeclaredField("openTranId");
		f.setAccessible(true);
		((JTextField) f.get(gui)).setText(id);
	}

	@Test
	void checkIdSavesTheStatusAndListsTheDumpedFiles() throws Exception {
		String id = "CHK_" + STAMP, other = "CHK2_" + STAMP;
		// Two transactions are inserted so that two database windows can be open at the same time.
		rows(id);
		rows(other);
		setTranId(id);
		click("CHECK Id");
		// The first check reports the id as found and writes the status file under home/id.
		assertTrue(seen.get(0).startsWith("Value, " + id + ", found in Database."), seen.toString());
		File dir = new File(home, id);
		assertTrue(Files.readString(new File(dir, "TOMstatus_" + id + ".json").toPath()).contains("transactionId=" + id));
		// a second window while the first is open: each one shows and removes its own files
		setTranId(other);
		click("CHECK Id");
		List<String> files = databaseWindow(id);
		assertTrue(files.contains("TOMstatus_" + id + ".json") && files.stream().anyMatch(f -> f.startsWith("OrchestrationMS_Reply_")), files.toString());
		// Closing the first window deletes only its own folder; the second transaction's folder
		// must remain.
		assertFalse(dir.exists());
		assertTrue(new File(home, other).exists());
		databaseWindow(other);
		assertFalse(new File(home, other).exists());
	}

	@Test
	void checkIdOfAnUnknownIdOrNoIdShowsTheError() throws Exception {
		setTranId("UNKNOWN_" + STAMP);
		click("CHECK Id");
		setTranId(" ");
		click("CHECK Id");
		// An unknown id and a blank id each give their own error, in the order of the clicks.
		assertEquals(List.of("ERROR value does not exist: UNKNOWN_" + STAMP + "\nNote: only last 30 days checked.", "ERROR: No value specified."), seen);
	}

	static void assertSaved(File dir, String id, boolean dumped) {
		List<String> files = names(dir);
		// All four saved files must be present; when dumped is set, a dumped OrchestrationMS
		// request must be present as well.
		assertTrue(files.containsAll(List.of("TOMstatus_" + id + ".json", "ENV_" + id + "_Test1.txt", "Reply_" + id + ".json", "Request_" + id + ".json"))
				&& (!dumped || files.stream().anyMatch(f -> f.startsWith("OrchestrationMS_Request_"))), dir + ": " + files);
	}

	@Test
	void saveDataWritesTheRunTheBaselineOrAChosenFolderAndDatabaseInfoListsTheFiles() throws Exception {
		File dir = folder("savedata", "save.json", request("IntakeMS", "SV_"));
		openDir(dir);
		// The folder holds a single file, so row 0 is save.json.
		clickCell(gui.table, 0, 1);
		answers.add("FILE");
		click("Send Message");
		String id = gui.idValue;
		// The document rows are inserted after the send, because the id only exists once Send
		// Message has made it.
		rows(id);
		File chosen = new File(dir, "chosen");
		chosen.mkdirs(); // a folder that exists
		// Each of the three Save Data clicks takes one choice in turn, and the third also takes
		// the folder chosen for Specify.
		answers.addAll(List.of("current run", "baseline", "Specify", chosen));
		click("Save Data");
		// Saving as the current run records the transaction id as the file's last run.
		assertEquals(id, cell("save.json", 2));
		click("Save Data");
		click("Save Data");
		for (File saved : List.of(new File(dir, "results/SV_/" + id), new File(dir, "results/SV_/baseline"), chosen)) {
			assertSaved(saved, id, true);
		}
		assertEquals(gui.txtReplyMessage.getText(), Files.readString(new File(chosen, "Reply_" + id + ".json").toPath()));
		assertEquals("Micro Service:IntakeMS", Files.readString(new File(chosen, "ENV_" + id + "_Test1.txt").toPath()));

		click("Database Info");
		List<String> files = databaseWindow(id);
		assertTrue(files.containsAll(List.of("TOMstatus_" + id + ".json", "ENV_" + id + "_Test1.txt")), files.toString());
		// Closing the database window removes the files dumped under home/id.
		assertFalse(new File(home, id).exists());
	}

	@Test
	void runSendsTheCheckedRequestsAndGathersTheErrors() throws Exception {
		// One request sends, one is cut-off JSON, and one names a service that has no URL.
		File dir = folder("run", "ok.json", request("IntakeMS", "RN_"), "bad.json", "{\"microService\":", "nourl.json", request("NoSuchMS", "NU_"));
		openDir(dir);
		// Opening the folder already raised a dialog for bad.json, so seen is cleared to count
		// only RUN's dialogs.
		seen.clear();
		click("RUN");
		// With nothing checked, RUN shows these two dialogs and sends nothing.
		assertEquals(List.of("UNDER CONSTRUCTION.", "ERROR: No files Selected."), seen);
		checkAll();
		click("RUN");
		String runId = (String) cell("ok.json", 2);
		assertTrue(runId.matches("RN_\\d{12}"), runId);
		assertSaved(new File(dir, "results/RN_/" + runId), runId, false);
		assertEquals("ERROR-ParseJson", cell("bad.json", 2));
		assertEquals("ERROR-NO MS URL", cell("nourl.json", 2));
		// Two dialogs come from the first RUN and two from the second, and the last of them
		// gathers every file's error.
		assertEquals(4, seen.size());
		assertTrue(seen.get(3).startsWith("ERROR MESSAGES:\n") && seen.get(3).contains("\nbad.json: Could not parse json request.")
				&& seen.get(3).contains("\nnourl.json: URL or Message not specified or could not be determine."), seen.get(3));
	}

	/** A click on the check box in the header. */
	void checkAll() throws Exception {
		// The header renderer of column 0 is a CheckBoxHeader1, and its doClick ticks the check
		// box in every row.
		SwingUtilities.invokeAndWait(((CheckBoxHeader1) gui.table.getColumnModel().getColumn(0).getHeaderRenderer())::doClick);
	}

	/** The statuses the Compare Results window opened by a click in Compare lists. */
	List<String> compareResults(String file) throws Exception {
		// A click in the Compare column opens the Compare Results window for that file.
		clickCell(gui.table, row(file), 3);
		Frame frame = frame("Compare Results");
		JTable table = StandInsSetup.find(frame, JTable.class, null);
		List<String> statuses = new ArrayList<>();
		for (int r = 0; r < table.getRowCount(); r++) {
			statuses.add(table.getValueAt(r, 1) + " " + table.getValueAt(r, 0));
		}
		// The window is disposed so that the next call's frame() does not find this one again.
		frame.dispose();
		return statuses;
	}

	@Test
	void compareShowsPassFailOrTheMissingFolderAndTheCompareResults() throws Exception {
		String base = YY + "0101100000", run = YY + "0102100000";
		File dir = folder("compare", "a.json", request("IntakeMS", "CA_"), "b.json", request("IntakeMS", "CB_"), "c.json", request("IntakeMS", "CC_"),
				"d.json", request("IntakeMS", "CD_"), "e.json", request("IntakeMS", "CE_"));
		// equal but for the time of day, and equal text files
		write(new File(dir, "results/CA_/baseline/Reply_CA_" + base + ".json"), "{\"reply\":\"done\",\"at\":\"2024-05-06T10:00:00.000Z\"}");
		write(new File(dir, "results/CA_/" + run + "/Reply_CA_" + run + ".json"), "{\"reply\":\"done\",\"at\":\"2024-05-06T11:22:33.444Z\"}");
		write(new File(dir, "results/CA_/baseline/ENV_CA_" + base + "_Test1.txt"), "Micro Service:IntakeMS");
		write(new File(dir, "results/CA_/" + run + "/ENV_CA_" + run + "_Test1.txt"), "Micro Service:IntakeMS");
		// CB_'s replies differ in a value, so the expected result is FAIL with a nonzero count.
		write(new File(dir, "results/CB_/baseline/Reply_CB_" + base + ".json"), "{\"reply\":\"done\"}");
		write(new File(dir, "results/CB_/" + run + "/Reply_CB_" + run + ".json"), "{\"reply\":\"failed\"}");
		// CC_ has no results folder, which shows ERROR-B. CD_ has a baseline but no run, which
		// shows ERROR-C, and its current path ends in none.
		new File(dir, "results/CD_/baseline").mkdirs();
		// unchanged but for its transaction id, with no customerServiceOrderNumber
		for (String[] saved : new String[][] { { "baseline", "CE_" + base }, { run, "CE_" + YY + "0102112233" } }) {
			// CE_ saves the same request, reply, status and ENV files in the baseline and in a
			// run, with only the transaction id changed, and the expected result is PASS.
			File d = new File(dir, "results/CE_/" + saved[0]);
			write(new File(d, "Request_" + saved[1] + ".json"), "{\"microService\":\"IntakeMS\",\"transactionId\":\"" + saved[1] + "\"}");
			write(new File(d, "Reply_" + saved[1] + ".json"), "{\"reply\":\"done\"}");
			write(new File(d, "TOMstatus_" + saved[1] + ".json"), "{transactionId=" + saved[1] + ", status=OK}");
			write(new File(d, "ENV_" + saved[1] + "_Test1.txt"), "Micro Service:IntakeMS");
		}
		openDir(dir);
		checkAll();
		click("COMPARE");
		assertEquals("PASS", cell("a.json", 3));
		assertTrue(((String) cell("b.json", 3)).matches("FAIL:[1-9]\\d*"), (String) cell("b.json", 3));
		assertEquals("ERROR-B", cell("c.json", 3));
		assertEquals("ERROR-C", cell("d.json", 3));
		assertEquals("PASS", cell("e.json", 3));
		assertTrue(seen.contains("ERROR: baseline directory not found\n\t" + new File(dir, "results/CC_/baseline")), seen.toString());
		assertTrue(seen.contains("ERROR: current directory not found\n\t" + new File(dir, "results/CD_/none")), seen.toString());
		assertEquals("Compare Complete.", seen.get(seen.size() - 1));
		// Each entry is the status then the file name, with the id dropped and a 1 appended; they
		// are sorted because the row order is not asserted.
		assertEquals(List.of("PASSED ENV_CA_Test1.txt1", "PASSED Reply_CA.json1"), compareResults("a.json").stream().sorted().toList());
		assertEquals(List.of("FAILED Reply_CB.json1"), compareResults("b.json"));
	}
}
