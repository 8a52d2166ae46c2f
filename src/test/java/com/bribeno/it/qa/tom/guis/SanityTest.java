/*
 * Runs the Sanity program end to end and checks the log it writes and the mail it sends. run()
 * first writes a request template into the repository folder. It then inserts request and response
 * document pairs into the E2E TOM database under an owner id taken from the clock, and writes
 * baselines that hold placeholders. Next it notes the mail already present and runs Sanity on its
 * own thread, interrupting it to cut its waits short. The two tests differ only in whether the
 * CreateUSOMS pair is inserted, and so in whether Sanity reports a pass or a failure.
 */
package com.bribeno.it.qa.tom.guis;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import com.bribeno.it.qa.support.StandInsSetup;

class SanityTest {

	/**
	 * Folder that holds Sanity's Reply, sanity.log and baseline files; it ends in a backslash so
	 * that file names can be appended directly.
	 */
	static final String RESULTS = "\\\\fileserver.example\\SOPCompares\\TOM\\Regression\\Results\\Sanity\\";

	/** A request document and its response in the E2E TOM database. */
	static void pair(Connection c, long owner, String request, String response) throws Exception {
		// Row 0 is the request and row 1 the response, and both share one owner id, which ties
		// them together as a pair.
		String[][] docs = { { "ADAPTER_REQUEST", request }, { "ADAPTER_RESPONSE", response } };
		for (int i = 0; i < 2; i++) {
			PreparedStatement d = c.prepareStatement("insert into document (document_id, owner_type, owner_id, create_dt) values (?, ?, ?, sysdate)");
			// The document ids are owner*2 and owner*2+1. For owner 1000 they are 2000 and 2001,
			// and the pair run() inserts at owner+1 gets 2002 and 2003, so the two pairs never
			// collide.
			d.setLong(1, owner * 2 + i);
			d.setString(2, docs[i][0]);
			d.setLong(3, owner);
			d.executeUpdate();
			// The content sits in its own table, keyed by the same document id as the row above.
			PreparedStatement t = c.prepareStatement("insert into document_content (document_id, content) values (?, ?)");
			t.setLong(1, owner * 2 + i);
			t.setString(2, docs[i][1]);
			t.executeUpdate();
		}
	}

	/**
	 * Runs Sanity on a template of the transaction after its CreateUSOMS pair (if any) and RSOLAR pair are put in
	 * the E2E TOM database; returns its log and the mail it sent.
	 */
	static String[] run(boolean createUSOMS) throws Exception {
		StandInsSetup.start();
		// Clock milliseconds keep both the owner ids and the transaction id distinct from one run
		// to the next.
		long owner = System.currentTimeMillis();
		String tx = "SANITY" + owner;
		Files.writeString(Path.of("\\\\fileserver.example\\SOPCompares\\TOM\\Regression\\Repository\\Sanity.txt"),
				"{\"TOMIntakeRequest\": {\"transactionId\":\"" + tx + "\",\"dueDate\":\"YYYY-MM-DD\"}}");
		try (Connection c = StandInsSetup.oracle("tom-db.example", 1540, "tome2e", "tom_db_user", "tom_db_password")) {
			// Without this pair only the RSOLAR documents exist, and that is the case the failing
			// test relies on.
			if (createUSOMS) {
				pair(c, owner, "{\"TOMCreateUSOMSRequest\": {\"transactionId\":\"" + tx + "\",\"customerServiceOrderNumber\":\"CSO1\"}}",
						"{\"TOMCreateUSOMSResponse\": {\"orderNumber\":\"A12345678\",\"cus\":\"CUS  678\"}}");
			}
			// owner+1 gives document ids owner*2+2 and owner*2+3, which lie just past the
			// CreateUSOMS pair's ids.
			pair(c, owner + 1, "FunctionCode=EN;TransactionId=" + tx, "FunctionCode=OE;ReturnCode=00");
		}
		// the baselines, with the placeholders the run puts in for its values
		Files.writeString(Path.of(RESULTS + "baseline\\Initial_Reply"), "{\"status\":\"SUCCESS\",\"method\":\"POST\",\"path\":\"/mdw/services/tom/serviceOrder\","
				+ "\"query\":null,\"received\":{\"TOMIntakeRequest\":{\"transactionId\":\"MYTRANSACTIONID\",\"dueDate\":\"TODAY:YYYY-MM-DD\"}}}");
		Files.writeString(Path.of(RESULTS + "baseline\\CreateUSOMS_Reply.json"),
				"{\"TOMCreateUSOMSResponse\": {\"orderNumber\":\"MYORDERNUMBER\",\"cus\":\"CUS  MYCUS\"}}");
		// Mail file names are taken before the run so that afterwards only the files the run added
		// are counted.
		File mail = new File(StandInsSetup.REPO, "target/standins/mail");
		List<String> mailsBefore = Arrays.asList(mail.list());

		// the run's own waits (3 minutes, 10 seconds) are cut short: Sanity goes on when interrupted
		Thread run = new Thread(Sanity::new);
		// The loop below polls the thread's stack every 100 ms until the thread ends.
		run.start();
		while (run.isAlive()) {
			StackTraceElement[] st = run.getStackTrace();
			int i = 0;
			// Skips the frames on top that belong to java.lang.Thread itself, such as one or more
			// sleep frames.
			while (i < st.length && st[i].getClassName().equals("java.lang.Thread")) {
				i++;
			}
			// The thread is interrupted only when it sits in a Thread method called straight from
			// Sanity. A stack of [Thread.sleep, Sanity.<init>] gives i=1 and triggers the
			// interrupt, while [Sanity.x, ...] gives i=0 and does not.
			if (i > 0 && i < st.length && st[i].getClassName().equals(Sanity.class.getName())) {
				run.interrupt();
			}
			run.join(100);
		}

		// Sanity must have put this run's transaction id into its Reply file.
		assertTrue(Files.readString(Path.of(RESULTS + "Reply")).contains(tx));
		List<String> mails = Arrays.stream(mail.list()).filter(m -> !mailsBefore.contains(m)).collect(Collectors.toList());
		// Exactly one new mail, so the mail returned belongs to this run.
		assertEquals(1, mails.size());
		// Element 0 is the log and element 1 is the new mail's text.
		return new String[] { Files.readString(Path.of(RESULTS + "sanity.log")), Files.readString(new File(mail, mails.get(0)).toPath()) };
	}

	@Test
	void runsTheSanityComparesAndMailsPassed() throws Exception {
		String[] run = run(true);
		String log = run[0];
		// The order number comes from the CreateUSOMS response that run(true) inserted.
		assertTrue(log.contains("Order number: A12345678"), log);
		assertTrue(log.contains("PASSED: Compare of initial response had 0 differences"), log);
		assertTrue(log.contains("PASSED: Compare of CreateUSOMS response had 0 differences"), log);
		assertTrue(log.contains("PASSED: Order A12345678 successfully created"), log);
		assertTrue(log.contains("SUMMARY: TEST PASSED"), log);
		assertTrue(run[1].contains("Subject: E2E TOM Sanity Passed"), run[1]);
		assertTrue(run[1].contains("To: qa.tester@mail.example"), run[1]);
	}

	@Test
	void failsAndMailsFailedWithoutACreateUSOMSReply() throws Exception {
		// With no CreateUSOMS pair in the database, the run must report the missing response and
		// mail a failure.
		String[] run = run(false);
		assertTrue(run[0].contains("FAILED: Order was not created successfully. Cannot find CreateUSO response"), run[0]);
		assertTrue(run[0].contains("SUMMARY: TEST FAILED"), run[0]);
		assertTrue(run[1].contains("Subject: E2E TOM Sanity Failed"), run[1]);
	}
}
