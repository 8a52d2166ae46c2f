package com.bribeno.it.qa.tom.utils;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.bribeno.it.qa.bm.utils.BMStandIns;
import com.bribeno.it.qa.support.StandInsSetup;

class ServiceRegistryQueryTest {

	/**
	 * Login, host and port are those MongoStandIn accepts for its first set (26000,
	 * mongo-host-1.example); the last two entries are passed on unchanged to every query.
	 */
	private static final String[] AT = { "<MONGO_USER>", "<MONGO_PASSWORD>", "mongo-host-1.example", "26000", "BMP_SERVICEREGISTRY_4", "serviceRegistryData" };

	@Test
	void queriesReturnTheRegistryRowsOfTheOrder() throws Throwable {
		StandInsSetup.start();
		BMStandIns.order(8, 1);
		assertEquals(List.of("FFWF123458"), ServiceRegistryQuery.queryDB(AT[0], AT[1], AT[2], AT[3], AT[4], AT[5], "customerOrderNumber", "1000032208"));
		List<String> json = ServiceRegistryQuery.queryDBforJson(AT[0], AT[1], AT[2], AT[3], AT[4], AT[5], "ban", "123456788");
		assertEquals(2, json.size());
		// The document is passed as the failure message so a mismatch shows the whole string.
		assertTrue(json.get(1).startsWith("Document{{_id=SRID-TOM123458-1, provisioningChannel=TOM, serviceStatus=ACTIVE,"), json.get(1));
		List<String[]> rows = ServiceRegistryQuery.queryDB(AT[0], AT[1], AT[2], AT[3], AT[4], AT[5], "customerOrderNumber", "1000032208",
				new String[] { "provisioningChannel", "serviceStatus" });
		// One array per matching document, holding the requested fields in the order asked; the
		// FFWF row comes before the TOM row.
		assertArrayEquals(new String[] { "FFWF", "PLANNING" }, rows.get(0));
		assertArrayEquals(new String[] { "TOM", "ACTIVE" }, rows.get(1));
		assertEquals("SRID-TOM123458-1", ServiceRegistryQuery.queryDBForSingleValue(AT[0], AT[1], AT[2], AT[3], AT[4], AT[5], "customerServiceOrderNumber", "CSNO1000032208-1", "_id"));
	}
}
