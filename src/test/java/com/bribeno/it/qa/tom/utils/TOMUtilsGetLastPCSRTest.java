package com.bribeno.it.qa.tom.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.Test;

import com.bribeno.it.qa.bm.utils.BMStandIns;
import com.bribeno.it.qa.support.StandInsSetup;

class TOMUtilsGetLastPCSRTest {

	@Test
	void getLastPCSRGathersThePCSRBlocksOfTheNumberAndBAN() throws Exception {
		StandInsSetup.start();
		String request = "{\"provisioningServiceStatusRequest\":{\"tn\":\"6085550109\",\"PCSR\": {\"orderNumber\": \"C#\", \"ban\": \"123456789\"}}}";
		BMStandIns.tom(request.replace("#", "12345679"), 1);
		BMStandIns.tom(request.replace("#", "22345679"), 0);
		assertEquals("{\"serviceRegistryResponse\":{      \"serviceRegistryData\": [],\"PCSR\":["
				+ "{\"orderNumber\": \"C22345679\", \"ban\": \"123456789\"},{\"orderNumber\": \"C12345679\", \"ban\": \"123456789\"}]}}",
				TOMUtils.getLastPCSR("6085550109", "123456789", "tom_db_user", "tom_db_password", "tome2e", "tom-db.example", "1540", "2"));
	}

	@Test
	void doesTransIdExistIsFalseWhenTheDatabaseCannotBeReached() throws Exception {
		assertFalse(TOMUtils.DoesTransIdExist("T1", "2", "Nowhere"));
	}
}
