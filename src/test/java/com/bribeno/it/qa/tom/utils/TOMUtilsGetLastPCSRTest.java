package com.bribeno.it.qa.tom.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.File;
import java.sql.Connection;
import java.sql.Statement;

import org.junit.jupiter.api.Test;

import com.bribeno.it.qa.bm.utils.BMStandIns;
import com.bribeno.it.qa.support.StandInsSetup;
import com.bribeno.it.qa.tom.utils.TOMMessage.TOMMessageType;

class TOMUtilsGetLastPCSRTest {

	@Test
	void getLastPCSRGathersThePCSRBlocksOfTheNumberAndBAN() throws Exception {
		StandInsSetup.start();
		// One request template; "#" is replaced by two different order numbers so both rows carry
		// the same tn and ban.
		String request = "{\"provisioningServiceStatusRequest\":{\"tn\":\"6085550109\",\"PCSR\": {\"orderNumber\": \"C#\", \"ban\": \"123456789\"}}}";
		BMStandIns.tom(request.replace("#", "12345679"), 1);
		BMStandIns.tom(request.replace("#", "22345679"), 0);
		// Both PCSR blocks come back in one array after an empty serviceRegistryData, the order
		// seeded second listed first.
		assertEquals("{\"serviceRegistryResponse\":{      \"serviceRegistryData\": [],\"PCSR\":["
				+ "{\"orderNumber\": \"C22345679\", \"ban\": \"123456789\"},{\"orderNumber\": \"C12345679\", \"ban\": \"123456789\"}]}}",
				TOMUtils.getLastPCSR("6085550109", "123456789", "tom_db_user", "tom_db_password", "tome2e", "tom-db.example", "1540", "2"));
	}

	/**
	 * Opens a connection to the same database, login and port that the calls under test are given,
	 * so its session count covers theirs.
	 */
	private static Connection tome2e() throws Exception {
		return StandInsSetup.oracle("tom-db.example", 1540, "tome2e", "tom_db_user", "tom_db_password");
	}

	@Test
	void getLastPCSRAndGetLastPCSR_SingleCloseTheirConnections() throws Exception {
		StandInsSetup.start();
		try (Connection c = tome2e()) {
			// Counted while this connection is open; an equal count afterwards means the call
			// closed every session it opened.
			long open = StandInsSetup.sessions(c);
			TOMUtils.getLastPCSR("6085550109", "123456789", "tom_db_user", "tom_db_password", "tome2e", "tom-db.example", "1540", "2");
			assertEquals(open, StandInsSetup.sessions(c), "getLastPCSR");
			TOMUtils.getLastPCSR_Single("6085550109", "123456789", "tom_db_user", "tom_db_password", "tome2e", "tom-db.example", "1540", "2");
			assertEquals(open, StandInsSetup.sessions(c), "getLastPCSR_Single");
		}
	}

	/** Two requests of the transaction, and the rules request of its SubmitUSOMainProcess. */
	@Test
	void dumpFilesListsTheRulesOfTheProcessOnceAndClosesItsConnection() throws Exception {
		StandInsSetup.start();
		// The time in milliseconds gives this test's rows a transaction id of their own.
		String id = "PCSR" + System.currentTimeMillis();
		BMStandIns.tom("{\"TOMOrchestrationMSRequest\": {\"transactionId\":\"" + id + "\"}}", 0);
		BMStandIns.tom("{\"TOMSubmitUSOMSRequest\": {\"transactionId\":\"" + id + "\"}}", 0);
		BMStandIns.tom("{\"TOMRulesRequest\": {\"rules\":\"pcsr\"}}", 0);
		try (Connection c = tome2e(); Statement s = c.createStatement()) {
			// New process id is the current maximum plus one (1 on an empty table), tied to the
			// transaction and marked as its SubmitUSOMainProcess.
			s.executeUpdate("insert into process_instance (process_instance_id, master_request_id, comments) "
					+ "select coalesce(max(process_instance_id), 0) + 1, '" + id + "', 'SubmitUSOMainProcess' from process_instance");
			// Links the process just inserted (the highest id) to the newest document, which is
			// taken to be the rules request seeded above, through a pcsrRulesRequest variable
			// holding 'DOCUMENT:' and that id.
			s.executeUpdate("insert into variable_instance select max(process_instance_id), 'pcsrRulesRequest', 'DOCUMENT:' || "
					+ "(select max(document_id) from document) from process_instance");
			long open = StandInsSetup.sessions(c);
			TOMMessages tms = TOMUtils.dumpFiles(id, "E2E", new File("dump").getAbsolutePath(), "2", true);
			// The rules request must be listed exactly once.
			assertEquals(1, tms.getMessagesByType(TOMMessageType.TOMRulesRequest_pcsr).size());
			assertEquals(open, StandInsSetup.sessions(c), "open sessions");
		}
	}

	@Test
	void doesTransIdExistIsFalseWhenTheDatabaseCannotBeReached() throws Exception {
		assertFalse(TOMUtils.DoesTransIdExist("T1", "2", "Nowhere"));
	}
}
