package com.bribeno.it.qa.bm.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.Arrays;

import org.bson.Document;
import org.junit.jupiter.api.function.Executable;

import com.bribeno.it.qa.support.StandInsSetup;
import com.mongodb.MongoClient;
import com.mongodb.MongoClientURI;

/** What the BM tests put into the stand-ins (E2E: MongoDB databases _4, TOM database tome2e) and read back. */
public final class BMStandIns {

	/** One order, # standing for n: BM documents of order 100003220#, BAN 12345678#, CSNO CSNO100003220#-1, USO C1234567#. */
	private static final String[][] ORDER = {
			{ "BMP_ORDERMGMT", "customerOrder", "{_id:'ORN000000#', orderReference:{customerOrderNumber:'100003220#'}, customerOrderStatus:'PENDING', ban:'12345678#'}" },
			{ "BMP_SERVICEREGISTRY", "serviceRegistryData", "{_id:'SRID-FFWF12345#-1', provisioningChannel:'FFWF', serviceStatus:'PLANNING', orderType:'NEW', customerServiceOrderNumber:'CSNO-FFWF12345#', rfsId:'HSI-MODEM', customerOrderNumber:'100003220#', ban:'12345678#'}" },
			{ "BMP_SERVICEREGISTRY", "serviceRegistryData", "{_id:'SRID-TOM12345#-1', provisioningChannel:'TOM', serviceStatus:'ACTIVE', orderType:'NEW', customerServiceOrderNumber:'CSNO100003220#-1', rfsId:'HSI-20M', customerOrderNumber:'100003220#', ban:'12345678#'}" },
			{ "BMP_TOMORCHESTRATOR", "serviceOrderStatusReference", "{_id:'SOSR#', provisioningServiceStatusRequest:{customerServiceOrderNumber:'CSNO100003220#-1', orders:[{orderNumber:'C1234567#', classOfService:{name:'CS', value:'GFR'}}]}}" },
			{ "BMP_TOMORCHESTRATOR", "serviceOrderPostReference", "{_id:'PSR#', provisioningServiceRequest:{customerServiceOrderNumber:'CSNO100003220#-1', conditions:[{conditionName:'Standalone', conditionValue:'N'}]}}" },
			{ "BMP_TOMORCHESTRATOR", "provisioningServiceResponseWrapper", "{_id:'PSRW#', provisioningServiceResponse:{customerServiceOrderNumber:'CSNO100003220#-1', returnCode:'0'}}" },
			{ "BMP_APPOINTMENT", "usocs", "{_id:'ORN000000#', usocs:[{ussocId:'HRDJ1', quantity:'1'}, {ussocId:'NW1', quantity:'1'}, {ussocId:'CQTCX', quantity:'1'}]}" },
			{ "BMP_BILLING", "initBillingRequest", "{_id:'BILL000#', ProductList:{productArr:[{productDetails:{orderNo:'100003220#'}}]}}" },
			{ "BMP_BILLING", "initBillingResponse", "{_id:'BILL000#', message:'SUCCESS', code:'200'}" } };

	private BMStandIns() {
	}

	/** Puts the order with suffix n (see ORDER) and its OCOD message in TOM, ocodDaysAgo days old (usocs HRDJ1, HRDJ2). */
	public static void order(int n, int ocodDaysAgo) throws Exception {
		for (String[] doc : ORDER) {
			put(doc[0], doc[1], doc[2].replace("#", "" + n));
		}
		tom(("{\"_type\":\"OCOD\",\"uSOStatusMSRequest\":{\"orderNumber\":\"C1234567#\",\"OBAN\":\"12345678#\",\"status\":\"ORDST0002AO\","
				+ "\"usocs\":\"HRDJ1 HRDJ2\"}}").replace("#", "" + n), ocodDaysAgo);
	}

	/** Puts documents (JSON) into a collection of an E2E database, as MongoUtils logs in. */
	public static void put(String db, String collection, String... json) {
		try (MongoClient client = client()) {
			for (String j : json) {
				client.getDatabase(db + "_4").getCollection(collection).insertOne(Document.parse(j));
			}
		}
	}

	/** Sets a field of the document with the id in a collection of an E2E database. */
	public static void set(String db, String collection, String id, String field, String value) {
		try (MongoClient client = client()) {
			client.getDatabase(db + "_4").getCollection(collection).updateOne(new Document("_id", id), new Document("$set", new Document(field, value)));
		}
	}

	private static MongoClient client() {
		return new MongoClient(new MongoClientURI("mongodb://<MONGO_USER>:<MONGO_PASSWORD>@mongo-host-1.example:26000/?replicaSet=MONGODB_E2E&authSource=admin"));
	}

	/** Puts a message into the TOM database of E2E, daysAgo days old, in place of the same message put before. */
	public static void tom(String content, int daysAgo) throws Exception {
		try (Connection c = StandInsSetup.oracle("tom-db.example", 1540, "tome2e", "tom_db_user", "tom_db_password");
				PreparedStatement old = c.prepareStatement("delete from document_content where content like ?");
				PreparedStatement doc = c.prepareStatement("insert into document select coalesce(max(document_id), 0) + 1, 'LISTENER_REQUEST', 1, null, sysdate - ? from document");
				PreparedStatement text = c.prepareStatement("insert into document_content select max(document_id), ? from document")) {
			old.setString(1, content);
			old.executeUpdate();
			doc.setInt(1, daysAgo);
			doc.executeUpdate();
			text.setString(1, content);
			text.executeUpdate();
		}
	}

	/** Runs the action and returns the requests the HTTP stand-in wrote meanwhile. */
	public static String sent(Executable action) throws Throwable {
		int before = requests().length;
		action.execute();
		File[] after = requests();
		StringBuilder sent = new StringBuilder();
		for (int i = before; i < after.length; i++) {
			sent.append(Files.readString(after[i].toPath()));
		}
		return sent.toString();
	}

	private static File[] requests() {
		File[] files = new File(StandInsSetup.REPO, "target/standins/http").listFiles((d, n) -> n.startsWith("request-"));
		Arrays.sort(files);
		return files;
	}

	/** Runs the action and returns what it printed (printed on as well). */
	public static String out(Executable action) throws Throwable {
		PrintStream old = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		System.setOut(new PrintStream(bytes, true));
		try {
			action.execute();
		} finally {
			System.setOut(old);
			old.print(bytes);
		}
		return bytes.toString();
	}
}
