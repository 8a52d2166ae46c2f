/*
 * Exercises BMUtils against the data that BeforeAll puts once for all tests. That data is order 6
 * of BMStandIns, a ServiceDelivery registry entry of the older order 1000032196 under the same
 * BAN, and two jeopardies of order 1000032206. Each test checks a BMUtils call by the HTTP
 * requests it caused (through BMStandIns.sent), by what it printed (through BMStandIns.out), or by
 * its return value.
 */
package com.bribeno.it.qa.bm.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.bribeno.it.qa.support.StandInsSetup;
import com.bribeno.it.qa.utils.XMLDoc;

/** Order 1000032206 of BAN 123456786 (OCOD message a day old), an older order of that BAN, two jeopardies. */
class BMUtilsTest {

	@BeforeAll
	static void putOrder() throws Exception {
		StandInsSetup.start();
		// Suffix 6 turns the ORDER templates into order 1000032206, BAN 123456786, CSNO
		// CSNO1000032206-1 and USO C12345676.
		BMStandIns.order(6, 1);
		BMStandIns.put("BMP_SERVICEREGISTRY", "serviceRegistryData", "{_id:'SRID-SD123456-1', provisioningChannel:'ServiceDelivery', serviceStatus:'ACTIVE', orderType:'NEW', "
				+ "customerServiceOrderNumber:'CSNO1000032196-1', rfsId:'DHP-DIGITAL-HOME-PHONE-ATA', customerOrderNumber:'1000032196', ban:'123456786'}");
		BMStandIns.put("BMP_JEOPARDYSERVICE", "jeopardyRepositoryRequest", "{customerOrderNumber:'1000032206', provisioningChannel:'FFWF', errorMessage:'No modem'}",
				"{customerOrderNumber:'1000032206', provisioningChannel:'TOM', reasonCode:'R1'}");
	}

	@Test
	void suspendAccountSendsTheTreatmentAndCompletesTheTOMOrder() throws Throwable {
		// suspendAccount runs on its own thread, so this thread can watch its stack and cut its
		// sleeps short.
		Thread suspend = new Thread(() -> BMUtils.suspendAccount("E2E", "123456786", "HSI"));
		// One-element arrays let the lambdas hand results back, since captured locals must be
		// effectively final.
		String[] out = new String[1];
		int[] waits = { 0 };
		String sent = BMStandIns.sent(() -> out[0] = BMStandIns.out(() -> {
			suspend.start();
			while (suspend.isAlive()) {
				// its waits for the real systems (2, 2 and 1 minutes) are cut short
				StackTraceElement[] at = suspend.getStackTrace();
				// Only a sleep called directly from suspendAccount counts as one of its waits.
				if (at.length > 1 && at[0].getMethodName().equals("sleep") && at[1].getMethodName().equals("suspendAccount")) {
					// the FFWF entry turns ACTIVE during the last wait, after the TOM completion
					if (++waits[0] == 2) {
						BMStandIns.set("BMP_SERVICEREGISTRY", "serviceRegistryData", "SRID-FFWF123456-1", "serviceStatus", "ACTIVE");
					}
					// The interrupt ends the current wait, so the count rises once for each wait
					// reached.
					suspend.interrupt();
				}
				// Polls every 100 ms until suspendAccount returns.
				suspend.join(100);
			}
		}));
		assertTrue(sent.contains("POST /bsi/account-treatment/initTreatment\n"), sent);
		// The treatment body carries BAN 123456786 with activity SUS and reason CSNN.
		assertTrue(sent.contains("\"ban\": \"123456786\",\"activityCode\": \"SUS\",\"activityReason\": \"CSNN\",\"entity\": [ \"99916\" ] }}"), sent);
		// The completion message is the OCOD of USO C12345676 with its status changed to
		// ORDST0002CP.
		assertTrue(sent.contains("\"orderNumber\":\"C12345676\",\"OBAN\":\"123456786\",\"status\":\"ORDST0002CP\""), sent);
		// The printed lines show the newest order 1000032206 was chosen over 1000032196, along
		// with its CSNO and USO.
		assertTrue(out[0].contains("Last customerOrderNumber is 1000032206\nLast csno is CSNO1000032206-1\nC Order exists\nUSO number is C12345676\n"), out[0]);
		assertTrue(out[0].contains("FFWF automatically completed successfully\n"), out[0]);
		assertTrue(out[0].contains("SDWF automatically completed successfully\n"), out[0]);
		assertTrue(out[0].endsWith("Billing successful\n"), out[0]);
	}

	@Test
	void completeMartensPostsTheStatusOverHttps() throws Throwable {
		String sent = BMStandIns.sent(() -> assertEquals("Martens Completed Successfully", BMUtils.completeMartens("CSNO1000032206-1", "M12345676", "Test1")));
		assertTrue(sent.startsWith("POST /Application/v1/BMP/tomOrchestrator/bsi/TomOrchestratorBusinessService/serviceOrder/updateBMServiceOrderStatus\n"), sent);
		assertTrue(sent.contains("Host: api-test1.test.example\n"), sent);
		assertTrue(sent.contains("\"customerServiceOrderNumber\": \"CSNO1000032206-1\",\"returnCode\": \"0\""), sent);
	}

	@Test
	void howManyJeopardiesExistCountsThoseOfTheOrder() {
		// Two, because BeforeAll put both jeopardies under 1000032206; the one another test adds
		// goes under 1000032207.
		assertEquals(2, BMUtils.howManyJeopardiesExist("E2E", "1000032206"));
	}

	@Test
	void getJeopardiesGivesTheirMessagesAndWritesTheirTreeAsXml() throws Exception {
		BMStandIns.put("BMP_JEOPARDYSERVICE", "jeopardyRepositoryRequest", "{customerOrderNumber:'1000032207', provisioningChannel:'FFWF', errorMessage:'No modem & no line'}");
		// The ampersand tests escaping, since the jeopardy tree is written as XML and the file is
		// parsed back here to prove it is well-formed.
		assertEquals(List.of("No modem & no line\n"), BMUtils.getJeopardies("E2E", "1000032207"));
		assertNotNull(new XMLDoc(Files.readString(Path.of("C:\\temp\\testxml.xml"))).getDocument());
	}

	@Test
	void getCustomerOrderNumbersListsThoseOfTheBAN() {
		// 1000032206 appears twice because order 6 has both an FFWF and a TOM registry entry, and
		// the ServiceDelivery entry adds 1000032196.
		assertEquals(List.of("1000032206", "1000032206", "1000032196"), BMUtils.getCustomerOrderNumbers(BMUtils.getServiceRegistryDataBy("E2E", "ban", "123456786")));
	}
}
