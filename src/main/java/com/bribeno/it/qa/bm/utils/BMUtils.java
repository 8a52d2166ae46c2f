/*
 * Test helpers for an order flow, all static. They query several Mongo databases through
 * MongoUtils and read the string form of the returned documents by substring search, and a few of
 * them post REST messages to complete or treat orders. Service registry rows pass between methods
 * as String arrays whose column order is set by getServiceRegistryDataBy, and the selector helpers
 * read them by index. checkOrderCreation combines most of the lookups into one list of findings,
 * while suspendAccount runs a treatment, waits, completes TOM orders and reports on the result.
 * There are no fields; each query method creates its own MongoUtils, and most turn failures into
 * empty or default results instead of throwing.
 */
package com.bribeno.it.qa.bm.utils;

import com.bribeno.it.qa.tom.utils.FFWFUtils;
import com.bribeno.it.qa.tom.utils.TOMUtils;
import com.bribeno.it.qa.utils.MongoUtils;
import com.bribeno.it.qa.utils.TreeElement;
import com.bribeno.it.qa.utils.TreeElements;
import com.bribeno.it.qa.utils.WebServicesUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class BMUtils {
	
	/**
	 * Returns "PENDING" or "COMPLETED" from the first matching customerOrder document, reading the
	 * status from the document's string form rather than from parsed fields. Within one document
	 * PENDING is tested before COMPLETED. A failed query leaves the list empty, and both that and
	 * no match give "UNKNOWN STATUS", which checkOrderCreation reports as a wrong status whatever
	 * value it expects.
	 */
	static public String getCustomerOrderStatusFromORDERMGMT(String env, String customerOrderNumber)
	{
		MongoUtils mongoUtils = new MongoUtils();
		List<String> results = new ArrayList<String>();
		String dbname = "BMP_ORDERMGMT";

		try {
			results = mongoUtils.queryDBforJson(env, dbname, "customerOrder", "orderReference.customerOrderNumber", customerOrderNumber);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		for (String result: results)
		{
			if (result.contains("customerOrderStatus=PENDING"))
			{
				return "PENDING";
			}
			
			if (result.contains("customerOrderStatus=COMPLETED"))
			{
				return "COMPLETED";
			}

		}

		
		return "UNKNOWN STATUS";
	}

	static public String getORNFromORDERMGMT(String env, String customerOrderNumber)
	{
		MongoUtils mongoUtils = new MongoUtils();
		List<String> results = new ArrayList<String>();
		String ORN = "";
		String dbname = "BMP_ORDERMGMT";

		try {
			results = mongoUtils.queryDBforJson(env, dbname, "customerOrder", "orderReference.customerOrderNumber", customerOrderNumber);
			String record = results.get(0);
			// The 4 added to the index skips the three letters of "_id" and the "=" after them,
			// and the end is the first comma in the whole record. For a record starting
			// "Document{{_id=ABC123, orderReference=..." the result is "ABC123". Any failure,
			// including an empty result list at get(0), is caught and leaves "" as the result.
			int begIndex = record.indexOf("_id") + 4;
			int endIndex = record.indexOf(",");
			ORN = record.substring(begIndex, endIndex);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return ORN;
	}
	
	/**
	 * Reads the account number from the order's customerOrder documents. When several contain
	 * "ban=", the last one wins, and "" is returned when none do.
	 */
	static public String getBANforOrderNumber(String env, String orderNumber)
	{
		MongoUtils mongoUtils = new MongoUtils();
		List<String> results = new ArrayList<String>();
		String dbname = "BMP_ORDERMGMT";

		try {
			results = mongoUtils.queryDBforJson(env, dbname, "customerOrder", "orderReference.customerOrderNumber", orderNumber);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		String ban = "";
		String key = "ban=";
		for (String result: results)
		{
			int banIndex = result.indexOf(key);
			if (banIndex > 0)
			{
				// Takes exactly nine characters after the four-character key, so "...,
				// ban=123456789, ..." gives "123456789". This loop runs outside the try, so a
				// record with fewer than nine characters after the key throws
				// StringIndexOutOfBoundsException to the caller. The test banIndex > 0 ignores a
				// key found at position 0.
				ban = result.substring(banIndex + 4, banIndex + 13);
			}
		}
		
		return ban;
	}
	
	/**
	 * Collects every distinct order number named in the service order status documents for a CSNO,
	 * kept in first-seen order across all documents.
	 */
	static public List<String> getUSOOrderNumberByCSNO(String env, String CSNO)
	{
		MongoUtils mongoUtils = new MongoUtils();
		List<String> results = new ArrayList<String>();
		String dbname = "BMP_TOMORCHESTRATOR";

		try {
			results = mongoUtils.queryDBforJson(env, dbname, "serviceOrderStatusReference", "provisioningServiceStatusRequest.customerServiceOrderNumber", CSNO);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		List<String> orderNumbers = new ArrayList<String>();
		String orderNumber = "";
		
		for (String result: results)
		{
			String modifiedResult = result;
			int orderNumberIndex = modifiedResult.indexOf("orderNumber=");
			while (orderNumberIndex > 0)
			{
				// The key "orderNumber=" is 12 characters long, so the value is the 9 characters
				// at offsets 12 to 20 from the key. For "orderNumber=C12345678, orderType=..."
				// this yields "C12345678".
				orderNumber = modifiedResult.substring(orderNumberIndex + 12, orderNumberIndex + 21);
				if (!orderNumbers.contains(orderNumber))
				{
					orderNumbers.add(orderNumber);
				}
				// Cutting the string just past the value lets the next indexOf find the following
				// occurrence; without it the loop would find the same key forever. As in the BAN
				// lookup, this runs outside the try, so fewer than nine characters after a key
				// throw to the caller.
				modifiedResult = modifiedResult.substring(orderNumberIndex + 21);
				orderNumberIndex = modifiedResult.indexOf("orderNumber=");
			}
		}
		
		return orderNumbers;
	}
	
	/**
	 * Returns the raw string form of each serviceOrderPostReference document for the CSNO.
	 * checkOrderCreation expects exactly one and reads its Standalone and Technology
	 * characteristics by substring. On query failure the list is empty.
	 */
	static public List<String> getPSRByCSNO(String env, String CSNO)
	{
		MongoUtils mongoUtils = new MongoUtils();
		List<String> results = new ArrayList<String>();
		String dbname = "BMP_TOMORCHESTRATOR";

		try {
			results = mongoUtils.queryDBforJson(env, dbname, "serviceOrderPostReference", "provisioningServiceRequest.customerServiceOrderNumber", CSNO);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return results;
	}

	/**
	 * Uses the same collection and search field as getUSOOrderNumberByCSNO but returns whole
	 * documents instead of extracted order numbers; checkOrderCreation looks only at the first
	 * one.
	 */
	static public List<String> getTOMResponseByCSNO(String env, String CSNO)
	{
		MongoUtils mongoUtils = new MongoUtils();
		List<String> results = new ArrayList<String>();
		String dbname = "BMP_TOMORCHESTRATOR";

		try {
			results = mongoUtils.queryDBforJson(env, dbname, "serviceOrderStatusReference", "provisioningServiceStatusRequest.customerServiceOrderNumber", CSNO);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return results;
	}

	/**
	 * Gives true only when exactly one response document exists for the CSNO and its text contains
	 * "returnCode=0". Zero documents, a failed query (which leaves the list empty) or two or more
	 * documents all give false.
	 */
	static public Boolean checkSuccessfulResponseFromTOMByCSNO(String env, String CSNO)
	{
		MongoUtils mongoUtils = new MongoUtils();
		List<String> results = new ArrayList<String>();
		String dbname = "BMP_TOMORCHESTRATOR";

		try {
			results = mongoUtils.queryDBforJson(env, dbname, "provisioningServiceResponseWrapper", "provisioningServiceResponse.customerServiceOrderNumber", CSNO);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		if (results.size() > 1) { return false; }
		if (results.size() < 1) { return false; }
		
		// After the size checks the list holds one element, so this loop runs once and its first
		// branch decides the result.
		for (String result: results)
		{
			if (result.contains("returnCode=0"))
			{
				return true;
			}
			else
			{
				return false;
			}
		}
		
		return false;
	}

	/**
	 * Looks up registry rows by customer order number; the rows use the column layout fixed in
	 * getServiceRegistryDataBy.
	 */
	public static List<String[]> getServiceRegistryData(String env, String customerOrderNumber) {
		return getServiceRegistryDataBy(env, "customerOrderNumber", customerOrderNumber);
	}
	
	/**
	 * Lists every value that follows "ussocId=" in the first usocs document whose _id is ORN, in
	 * document order, with duplicates kept.
	 */
	public static List<String> getApptSchedulerUsocs(String env, String ORN)
	{
		MongoUtils mongoUtils = new MongoUtils();
		String dbname = "BMP_APPOINTMENT";
		List<String> usocs = new ArrayList<String>();
		
		try {
			List<String> results = mongoUtils.queryDBforJson(env, dbname, "usocs", "_id", ORN);
			String parts = results.get(0);
			while (parts.contains("ussocId="))
			{
				int usocIndex = parts.indexOf("ussocId=");
				// Cutting the string past the 8-character key each time moves the search forward,
				// so "ussocId=1FR, x=1, ussocId=NW1, y=2" yields "1FR" then "NW1". A value with no
				// comma after it makes substring(0, -1) throw, and the catch then returns whatever
				// was collected so far; an empty result list is handled the same way.
				parts = parts.substring(usocIndex + 8);
				int commaIndex = parts.indexOf(",");
				String usoc = parts.substring(0, commaIndex);
				usocs.add(usoc);
			}
			return usocs;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return usocs;

	}
	
	/**
	 * Turns the string form of a Mongo document into a flat TreeElements list. Splitting on
	 * "Document{{" gives one piece per nested document, each piece becomes one level, and its
	 * key=value pairs become elements. The parent of every element in a piece is the last element
	 * created in the previous non-empty piece, instance stays 1, and seq counts up across the
	 * whole reply. Every call also writes the tree to a fixed local XML path.
	 */
	public static TreeElements formatMongoReply(String mongoReply)
	{
		// For "Document{{a=1, b=Document{{c=2}}}}" the split gives "", "a=1, b=" and "c=2}}}}".
		// The empty first piece is skipped, a and b land on level 1 with no parent, and c lands on
		// level 2 with b as its parent.
		String[] pieces = mongoReply.split("Document\\{\\{");

		TreeElements tes = new TreeElements();
		TreeElement parent = null;
		int level = 1;
		int instance = 1;
		int seq = 1;
		for (String piece: pieces)
		{
			if (!piece.equals(""))
			{
				// Braces and brackets are removed so that closing markers and array brackets do
				// not end up in keys or values. Keys are trimmed, but values keep any leading
				// space left by the comma split.
				piece = piece.replace("{", "");
				piece = piece.replace("}", "");
				piece = piece.replace("[", "");
				piece = piece.replace("]", "");
				String[] parts = piece.split(",");
				String key = "";
				String value = "";
				TreeElement newitem = null;
				for (int j = 0; j < parts.length; j++)
				{
					String part = parts[j];
					// Only the text between the first and second "=" becomes the value. A part
					// such as " b=" yields just the key, because split drops trailing empty
					// strings, and its value stays "".
					String[] keyValue = part.split("=");
					if (keyValue.length > 0)
					{
						key = keyValue[0].trim();
					}
					value = "";
					if (keyValue.length > 1)
					{
						value = keyValue[1];
					}
					// Parts without '=' belong to the previous value (it contained commas)
					while (j < parts.length - 1 && (!parts[j+1].contains("=")))
					{
						value = value + "," + parts[j+1];
						j++;
					}
					// A part with an empty key, for example one left by a stray comma, adds no
					// element and does not advance seq.
					if (!key.equals(""))
					{
						newitem = new TreeElement(key, value, parent, level, instance, seq);
						tes.addElement(newitem);
						seq++;
					}
				}
				// Level and parent advance for every non-empty piece even if it produced no
				// element. In that case newitem is null, so the next piece gets a null parent.
				level++;
				parent = newitem;
			}
		}
		tes.writeToXML("C:\\temp\\testxml.xml");
		return tes;
	}

	/**
	 * Counts the jeopardy requests for the order, printing each one. The 999 return marks a failed
	 * query, so callers can tell it apart from a real count of zero.
	 */
	public static int howManyJeopardiesExist(String env, String customerOrderNumber) {
		
		MongoUtils mongoUtils = new MongoUtils();
		String dbname = "BMP_JEOPARDYSERVICE";
		
		try {
			List<String> results = mongoUtils.queryDBforJson(env, dbname, "jeopardyRepositoryRequest", "customerOrderNumber", customerOrderNumber);
			for (String result: results)
			{
				System.out.println(result);
			}
			return results.size();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return 999;
	}
	
	/**
	 * Builds one message per jeopardy request of the order. Each message is made of the first
	 * errorMessage, reasonCode, message and messageDetail values found anywhere in the document,
	 * in that order, each followed by a newline. A document with none of these keys gives
	 * "Jeopardies exist", and a failed query returns the messages gathered so far.
	 */
	public static List<String> getJeopardies(String env, String customerOrderNumber) {
		
		List<String> errorMessages = new ArrayList<String>();

		MongoUtils mongoUtils = new MongoUtils();
		String dbname = "BMP_JEOPARDYSERVICE";
		String[] items = new String[1];
		items[0] = "provisioningChannel";
		
		try {
			mongoUtils.queryDB(env, dbname, "jeopardyRepositoryRequest", "customerOrderNumber", customerOrderNumber, items);
			List<String> results = mongoUtils.queryDBforJson(env, dbname, "jeopardyRepositoryRequest", "customerOrderNumber", customerOrderNumber);
		
			int i = 0;
			for (String result: results)
			{
				String errorMessage = "";
				// formatMongoReply flattens nested documents, so getValuesByKey finds these keys
				// at any depth; each call also rewrites the local XML file.
				TreeElements tes = formatMongoReply(results.get(i));
				List<String> msgs = tes.getValuesByKey("errorMessage");
				if (msgs.size() > 0) { errorMessage = msgs.get(0) + "\n"; }
				
				msgs = tes.getValuesByKey("reasonCode");
				if (msgs.size() > 0) { errorMessage = errorMessage + msgs.get(0) + "\n"; }
				
				msgs = tes.getValuesByKey("message");
				if (msgs.size() > 0) { errorMessage = errorMessage + msgs.get(0) + "\n"; }
				
				msgs = tes.getValuesByKey("messageDetail");
				if (msgs.size() > 0) { errorMessage = errorMessage + msgs.get(0) + "\n"; }
				
				if (errorMessage.equals("")) { errorMessage = "Jeopardies exist"; }
				
				errorMessages.add(errorMessage);
				i++;
			}
			return errorMessages;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return errorMessages;
	}


	/**
	 * Checks a created order across several databases and returns a list of findings that ends
	 * with "Finished". Jeopardy messages come first and the other entries describe mismatches,
	 * except the billing result, which is always added when COMPLETED is expected. accountType
	 * must hold at least three flags, in the order identifyAccountType returns them: POTS, HSI,
	 * CVOIP. hasShipments and checkOCOD are read only when POTS or HSI is set.
	 */
	@SuppressWarnings("unused")
	public static List<String> checkOrderCreation(String env, String customerOrderNumber, String customerOrderType, ArrayList<Boolean> accountType, Boolean hasShipments, String expectedOrderMgmtStatus, Boolean checkOCOD)
	{
		List<String> results = new ArrayList<String>();
		
		Boolean POTS = accountType.get(0);
		Boolean HSI = accountType.get(1);
		Boolean CVOIP = accountType.get(2);
		
		List<String> jeops = BMUtils.getJeopardies(env, customerOrderNumber);
		for (String jeop: jeops)
		{
			results.add(jeop);
		}
		
		String status = BMUtils.getCustomerOrderStatusFromORDERMGMT(env, customerOrderNumber);
		// The comparison is exact, so "UNKNOWN STATUS" from a missing or unreadable order counts
		// as wrong for any expected value.
		if (!status.equals(expectedOrderMgmtStatus))
		{
			results.add("Status in ORDERMGMT is wrong: " + status);
		}
		
		List<String[]> serviceRegistryData = BMUtils.getServiceRegistryData(env, customerOrderNumber);
		// With no registry rows the remaining checks cannot run, so the list ends early with only
		// the jeopardies, the status finding and these two entries.
		if (serviceRegistryData.size() < 1)
		{
			results.add("Nothing found in ServiceRegistry");
			results.add("Finished");
			return results;
		}
		int FFWFCount = 0;
		int TOMCount = 0;
		int SDWFCount = 0;
		for (String[] record: serviceRegistryData)
		{
			String provisioningChannel = record[0];
			String serviceStatus = record[1];
			String id = record[2];
			String orderType = record[3];
			String ffwfId = "";
			
			// When COMPLETED is expected, every registry row of any channel must be ACTIVE, and
			// each row that is not adds its own finding.
			if (expectedOrderMgmtStatus.equals("COMPLETED") && (!serviceStatus.equals("ACTIVE")))
			{
				results.add("Status in SERVICEREGISTRY is wrong for provisioning channel: " + provisioningChannel + " status is " + serviceStatus);
			}
			if (provisioningChannel.equals("FFWF"))
			{
				FFWFCount++;
			}
			if (provisioningChannel.equals("TOM"))
			{
				TOMCount++;
			}
			if (provisioningChannel.equals("ServiceDelivery"))
			{
				SDWFCount++;
			}
		}
			
		// Orders with POTS or HSI must have at least one "TOM" registry row. An FFWF row is
		// required when hasShipments is true and forbidden otherwise.
		if (POTS || HSI)
		{
			if (TOMCount < 1) { results.add("TOM Order was not found in Service Registry"); }
			if (hasShipments)
			{
				if (FFWFCount < 1) { results.add("Nothing was sent to FFWF"); }
			}
			else
			{
				if (FFWFCount > 0) { results.add("Something was sent to FFWF unexpectedly"); }
			}
			
			List<String> usoOrders = new ArrayList<String>();
			List<String> psrs = new ArrayList<String>();
			String firstUsoOrder = "";
			String psr = "";
			String CSNO = BMUtils.getLastCSNO(serviceRegistryData, true);
			// getLastCSNO returns "1" when no "TOM" row qualifies, so a length of at least two is
			// how a real CSNO is recognised.
			if (CSNO.length() > 1)
			{
				
				usoOrders = BMUtils.getTOMResponseByCSNO(env, CSNO);
				psrs = BMUtils.getPSRByCSNO(env, CSNO);
				
				// Exactly one PSR is expected. psr is set only in that case, so with zero or
				// several PSRs the Standalone checks below are skipped.
				if (psrs.size() < 1)
				{
					results.add("PSR cannot be found in TOMORCHESTRATOR serviceOrderPostReference");
				}
				else if (psrs.size() < 2)
				{
					psr = psrs.get(0);
				}
				else if (psrs.size() > 1)
				{
					results.add("Why is there more than one PSR found in TOMORCHESTRATOR serviceOrderPostReference");
				}
				
				if (usoOrders.size() < 1)
				{
					results.add("TOM Response cannot be found in TOMORCHESTRATOR serviceOrderStatusReference");					
				}
				else if (usoOrders.size() > 0)
				{
					firstUsoOrder = usoOrders.get(0);
				}
			
				// firstUsoOrder stays "" when no status document exists, so this check and the
				// class-of-service checks below do nothing in that case.
				if (firstUsoOrder.contains("errorMessage"))
				{
					results.add("Response from TOM in TOMORCHESTRATOR serviceOrderStatusReference has an errorMessage");
				}				

				
				// With both POTS and HSI, a GPON technology characteristic means Standalone must
				// be Y, and any other technology means it must be N. With HSI alone, only an
				// explicit N is flagged.
				if (psr.length() > 0)
				{
					if (POTS && HSI)
					{
						if (psr.contains("characteristicName=Technology, characteristicValue=GPON"))
						{
							if (psr.contains("conditionName=Standalone, conditionValue=N")) { results.add("Standalone should be Y"); }
							if (!psr.contains("conditionName=Standalone, conditionValue=Y")) { results.add("Standalone should be Y"); }
						}
						else
						{
							if (psr.contains("conditionName=Standalone, conditionValue=Y")) { results.add("Standalone should be N"); }
							else if (!psr.contains("conditionName=Standalone, conditionValue=N")) { results.add("Standalone should be N"); }							
						}
					}
					else if (HSI)
					{
						if (psr.contains("conditionName=Standalone, conditionValue=N")) { results.add("Standalone should be Y"); }
					}					
				}
				
				if (firstUsoOrder.length() > 0)
				{					
					// POTS takes precedence. A POTS order must carry class of service 1FR and gets
					// a specific finding when GFR is present. An HSI-only order must not mention
					// 1FR anywhere in the response and must mention GFR.
					if (firstUsoOrder.contains("orders="))
					{
						if (POTS)
						{
							if (firstUsoOrder.contains("name=CS, value=GFR")) { results.add("Class of Service is GFR but should be 1FR"); }
							else if (!firstUsoOrder.contains("name=CS, value=1FR")) { results.add("Class of Service should be 1FR"); }
						}
						else if (HSI)
						{
							if (firstUsoOrder.contains("1FR")) { results.add("Class of Service is 1FR but should be GFR"); }
							else if (!firstUsoOrder.contains("GFR")) { results.add("Class of Service should be GFR"); }							
						}
					}
					else
					{
						results.add("Could not find USO OrderNumber in TOMORCHESTRATOR serviceOrderStatusReference");
					}
				}
				
				// This reads a different collection, provisioningServiceResponseWrapper, and needs
				// exactly one response with returnCode=0 for the same CSNO.
				Boolean TOMReply = BMUtils.checkSuccessfulResponseFromTOMByCSNO(env, CSNO);
				if (!TOMReply)
				{
					results.add("Did not get a good reply from TOM");					
				}
				
				// The appointment USOCs are keyed by the order reference number, so that number is
				// read from the customerOrder document first.
				String ORN = BMUtils.getORNFromORDERMGMT(env, customerOrderNumber);
				List<String> usocs = BMUtils.getApptSchedulerUsocs(env, ORN);
				List<String> apptUsocs = new ArrayList<String>();
				
				// Any USOC in this list that appears in the OCOD message must also have been sent
				// to the appointment scheduler.
				apptUsocs.add("HRDJ1");
				apptUsocs.add("HRDJ2");
				apptUsocs.add("HRDJ3");
				apptUsocs.add("1CRMC");
				apptUsocs.add("CQTCX");
				apptUsocs.add("CQTBT");
				apptUsocs.add("VT6RT");
				apptUsocs.add("1CRM9");
				apptUsocs.add("1CRMM");
				apptUsocs.add("1CRGF");
				apptUsocs.add("1CRGA");
				apptUsocs.add("1CRGC");
				apptUsocs.add("1CRA1");
				apptUsocs.add("1CRA2");
				apptUsocs.add("1CRA3");
				apptUsocs.add("1CRA6");
				apptUsocs.add("1CRGN");
				apptUsocs.add("1CROC");
				
				// The two-way comparison uses the first USO order number for the CSNO and the OCOD
				// message TOMUtils returns for it, with "14" passed in the position that
				// completeTOMOrder names numberOfDays.
				if (checkOCOD) {
					
					String ban = BMUtils.getBANforOrderNumber(env, customerOrderNumber);
					
					List<String> usoOrderNumbers = BMUtils.getUSOOrderNumberByCSNO(env, CSNO);
					if (usoOrderNumbers.size() > 0)
					{
						String usoOrderNumber = usoOrderNumbers.get(0);
						String ocodMsg = TOMUtils.getLastOCODMsg(ban, usoOrderNumber, env, "14");
						
						for (String apptUsoc: apptUsocs)
						{
							// Matching is by substring on the whole message, so a USOC counts as
							// present if its text appears anywhere in it.
							if (ocodMsg.contains(apptUsoc))
							{
								Boolean foundIt = false;
								for (String usoc: usocs)
								{
									if (usoc.equals(apptUsoc))
									{
										foundIt = true;
									}
								}
								// 1CROC is the exception: when the message also contains 1CRGN,
								// 1CROC must not have been sent to the scheduler, and its absence
								// is not flagged.
								if (apptUsoc.equals("1CROC") && ocodMsg.contains("1CRGN"))
								{
									if (foundIt)
									{
										results.add(apptUsoc + " was sent to appointment scheduler but F26427 and F28062 say it should not be");
									}
								}
								else
								{
									if (!foundIt)
									{
										results.add(apptUsoc + " was not sent to appointment scheduler but I see it on the order created by TOM");
									}
								}
							}
						}
						
						// In the reverse direction, every USOC sent to the scheduler must appear
						// in the message, except 1FR, NW1, NW2 and 1CRHS, which the empty branches
						// skip.
						for (String usoc: usocs)
						{
							if (!ocodMsg.contains(usoc))
							{
								if (usoc.equals("1FR")) {}
								else if (usoc.equals("NW1")) {}
								else if (usoc.equals("NW2")) {}
								else if (usoc.equals("1CRHS")) {}
								else
								{
									results.add(usoc + " was sent to appointment scheduler but I do not see it on the order created by TOM");
								}
							}
						}	
						
					}
					else
					{
						results.add("Could not find a USO created for CSNO " + CSNO);
					}
				}
			} //if CSNO found
			else
			{
				results.add("Could not find CSNO in service registry for TOM order lookup");
			}
		} //POTS or HSI order
		
		// CVOIP needs at least one ServiceDelivery registry row. It is checked independently of
		// the POTS/HSI block, so an order with several products gets both sets of findings.
		if (CVOIP)
		{
			if (SDWFCount < 1) { results.add("Nothing was sent to Service Delivery"); }
			
		}

		// Billing is checked only for completed orders, and its message is added whatever it says,
		// success included.
		if (expectedOrderMgmtStatus.equals("COMPLETED"))
		{
			String billingResult = checkBillingEntries(env, customerOrderNumber);
			results.add(billingResult);
		}
		
		results.add("Finished");
		return results;
	}
	
	/**
	 * Returns the matching registry rows as arrays in the exact order of namesToReturn: 0
	 * provisioningChannel, 1 serviceStatus, 2 _id, 3 orderType, 4 customerServiceOrderNumber, 5
	 * rfsId, 6 customerOrderNumber. Every helper here that reads record[n] depends on this order,
	 * so adding or reordering names must be matched in all of them. A failed query returns an
	 * empty list.
	 */
	public static List<String[]> getServiceRegistryDataBy(String env, String nameForSearch, String valueForSearch) {
		String databaseName = "BMP_SERVICEREGISTRY";
		String collectionName = "serviceRegistryData";
		String[] namesToReturn = new String[7];
		namesToReturn[0] = "provisioningChannel";
		namesToReturn[1] = "serviceStatus";
		namesToReturn[2] = "_id";
		namesToReturn[3] = "orderType";
		namesToReturn[4] = "customerServiceOrderNumber";
		namesToReturn[5] = "rfsId";
		namesToReturn[6] = "customerOrderNumber";
		
		MongoUtils mongoUtils = new MongoUtils();
		List<String[]> results = new ArrayList<String[]>();
		
		try {
			results = mongoUtils.queryDB(env, databaseName, collectionName, nameForSearch, valueForSearch, namesToReturn);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return results;
	}
	
	/**
	 * Returns ids for FFWF rows whose status contains PLANNING, taken from each row's _id. ACTIVE
	 * rows and rows with other statuses are only printed.
	 */
	public static List<String> getPendingFFWFIds(List<String[]> serviceRegistryData) {
		
		List<String> ffwfIds = new ArrayList<String>();
		
		for (String[] record: serviceRegistryData)
		{
			String provisioningChannel = record[0];
			String serviceStatus = record[1];
			String id = record[2];
			String orderType = record[3];
			String ffwfId = "";
			
			if (provisioningChannel.equals("FFWF"))
			{
				if (serviceStatus.equals("ACTIVE"))
				{
					System.out.println("ID " + id + " is already ACTIVE");
				}
				else if (serviceStatus.contains("PLANNING"))
				{
					// The id drops the first five and last two characters of _id, so a
					// 20-character _id gives characters 5 to 17. An _id shorter than seven
					// characters throws.
					ffwfId = id.substring(5, id.length() - 2);
					System.out.println("ID is " + id);
					System.out.println("FFWF ID is " + ffwfId);
					ffwfIds.add(ffwfId);
					// CHANGE and MOVE ids are listed twice, so completeFFWFEntries calls
					// completeFFWF twice for them.
					if (orderType.equals("CHANGE") || orderType.equals("MOVE"))
					{
						ffwfIds.add(ffwfId);
					}
				}
				else
				{
					System.out.println("ID " + id + " is in " + serviceStatus + " status");
				}
			}
		}
		
		return ffwfIds;
	}
	
	/**
	 * Uses the same id extraction as getPendingFFWFIds, for ServiceDelivery rows, but never adds a
	 * second copy for CHANGE or MOVE. Every status not containing PLANNING goes to the else branch
	 * and is printed with the ACTIVE wording.
	 */
	public static List<String> getPendingSDWFIds(List<String[]> serviceRegistryData) {
		
		List<String> sdwfIds = new ArrayList<String>();
		
		for (String[] record: serviceRegistryData)
		{
			String provisioningChannel = record[0];
			String serviceStatus = record[1];
			String id = record[2];
			String orderType = record[3];
			String sdwfId = "";
			
			if (provisioningChannel.equals("ServiceDelivery"))
			{
				if (serviceStatus.contains("PLANNING"))
				{
					sdwfId = id.substring(5, id.length() - 2);
					System.out.println("ID is " + id);
					System.out.println("SDWF ID is " + sdwfId);
					sdwfIds.add(sdwfId);
				}
				else
				{
					System.out.println("ID " + id + " is already ACTIVE");
				}
			}
		}
		
		return sdwfIds;
	}

	/**
	 * Returns three flags in the fixed order POTS, HSI, CVOIP, the order checkOrderCreation reads
	 * from its accountType argument. Only ACTIVE rows count: rfsId VOICE-ACCESSLINE-FLAT sets
	 * POTS, any rfsId starting with HSI sets HSI, and DHP-DIGITAL-HOME-PHONE-ATA sets CVOIP. An
	 * empty list gives three false values.
	 */
	public static List<Boolean> identifyAccountType(List<String[]> serviceRegistryData) {
		
		Boolean hasPOTS = false;
		Boolean hasHSI = false;
		Boolean hasCVOIP = false;
		
		for (String[] record: serviceRegistryData)
		{
			String provisioningChannel = record[0];
			String serviceStatus = record[1];
			String id = record[2];
			String orderType = record[3];
			String customerServiceOrderNumber = record[4];
			String rfsId = record[5];
			String customerOrderNumber = record[6];			
			
			if (serviceStatus.equals("ACTIVE"))
			{
				if (rfsId.equals("VOICE-ACCESSLINE-FLAT"))
				{
					hasPOTS = true;
				}
				else if (rfsId.startsWith("HSI"))
				{
					hasHSI = true;
				}
				else if (rfsId.equals("DHP-DIGITAL-HOME-PHONE-ATA"))
				{
					hasCVOIP = true;
				}
			}
		} //for account

		List<Boolean> results = new ArrayList<Boolean>();
		results.add(hasPOTS);
		results.add(hasHSI);
		results.add(hasCVOIP);
		return results;
	}
	
	/**
	 * Returns column 6 of every row, in row order, with duplicates kept.
	 */
	public static List<String> getCustomerOrderNumbers(List<String[]> serviceRegistryData) {
		List<String> customerOrderNumbers = new ArrayList<String>();
		
		for (String[] record: serviceRegistryData)
		{
			String customerOrderNumber = record[6];
			customerOrderNumbers.add(customerOrderNumber);
		}
		
		return customerOrderNumbers;
		
	}

	/**
	 * Returns the numerically largest customer order number, so "1200" beats "305" even though it
	 * sorts lower as text. Starting at "1" means that an empty list, or rows whose numbers are all
	 * 1 or below, give "1". Each value must parse as an int; a non-numeric value or one above
	 * 2147483647 throws NumberFormatException.
	 */
	public static String getLastCustomerOrderNumber(List<String[]> serviceRegistryData) {
		
		String customerOrderNumber = "1";
		
		for (String[] record: serviceRegistryData)
		{
			String nextCustomerOrderNumber = record[6];
			
			if (Integer.parseInt(nextCustomerOrderNumber) > Integer.parseInt(customerOrderNumber))
			{
				customerOrderNumber = nextCustomerOrderNumber;
			}
		}
		
		return customerOrderNumber;
	}

	/**
	 * Completes a USO order by resending its last OCOD message with the status tokens rewritten.
	 * An empty message, or one already containing ORDST0002CP, stops early with a message and
	 * sends nothing. Any exception, including one from the send, is returned as its toString text
	 * instead of being thrown.
	 */
	public static String completeTOMOrder(String environment, String BAN, String USOOrderNumber, String numberOfDays)
	{
		String returnMessage = "";
		try
		{
			String message = TOMUtils.getLastOCODMsg(BAN, USOOrderNumber, environment, numberOfDays);
			if (message.length() < 1)
			{
				returnMessage = "Could not find previous OCOD pass";
				return returnMessage;
			}
			else if (message.contains("ORDST0002CP"))
			{
				returnMessage = "Order has already been completed";
				return returnMessage;
			}
			
			Properties prop = TOMUtils.GetSharedTOMConfigInfo();
			// The target endpoint comes from the shared configuration under the key env +
			// "_OrderStatus", for example "E2E_OrderStatus" for env "E2E".
			String url = prop.getProperty(environment + "_OrderStatus");
			
			Boolean changeDueDate = false;
			if (changeDueDate)
			{
				String coMessage = message;
				coMessage = coMessage.replaceFirst("MODOP0008TOMDMN  00", "MODOP0008TESTUSR 00");
				coMessage = coMessage.replaceFirst("ORDST0002AO", "ORDST0002CO");
				coMessage = coMessage.replaceFirst("SRC  0002AO", "SRC  0002CO");		
				coMessage = coMessage.replaceFirst("ORDST0002RL", "ORDST0002CO");
				coMessage = coMessage.replaceFirst("SRC  0002RL", "SRC  0002CO");		
				coMessage = coMessage.replaceFirst("ORDST0002CO", "ORDST0002CO");
				coMessage = coMessage.replaceFirst("SRC  0002CO", "SRC  0002CO");	
				coMessage = coMessage.replaceFirst("ORDST0002PA", "ORDST0002CO");
				coMessage = coMessage.replaceFirst("SRC  0002PA", "SRC  0002CO");				
					
				int myIndex2 = coMessage.indexOf("40004L ASA  0004T700");
				String mysub2 = "";
					
				if (myIndex2  > 12)
				{
					mysub2 = coMessage.substring(myIndex2 - 8, myIndex2 + 33);
						
				}
				String mysub3 = mysub2.replace("40004L ASA  0004T700", "40004L SD   001001-16-2019");
				coMessage = coMessage.replaceFirst(mysub2, mysub2+mysub3);
						
				WebServicesUtils.sendRESTMessage(coMessage, url, "", false);
			}
				
			// Each replaceFirst changes only the first occurrence. The status tokens ending in AO,
			// RL, CO and PA are all turned into the CP form, so the outgoing message carries the
			// same token that the early return tests for.
			message = message.replaceFirst("MODOP0008TOMDMN  00", "MODOP0008TESTUSR 00");
			message = message.replaceFirst("ORDST0002AO", "ORDST0002CP");
			message = message.replaceFirst("SRC  0002AO", "SRC  0002CP");		
			message = message.replaceFirst("ORDST0002RL", "ORDST0002CP");
			message = message.replaceFirst("SRC  0002RL", "SRC  0002CP");		
			message = message.replaceFirst("ORDST0002CO", "ORDST0002CP");
			message = message.replaceFirst("SRC  0002CO", "SRC  0002CP");	
			message = message.replaceFirst("ORDST0002PA", "ORDST0002CP");
			message = message.replaceFirst("SRC  0002PA", "SRC  0002CP");				
				
			// The copied segment runs from 13 characters before the marker to 34 characters after
			// its start, 47 characters in all. When the marker is missing, or starts at position
			// 12 or earlier, mysub stays "" and so does cpsub, and replaceFirst("", "") leaves the
			// message unchanged.
			int myIndex = message.indexOf("0000000030003F DD   0010");
			String mysub = "";
				
			if (myIndex  > 12)
			{
				mysub = message.substring(myIndex - 13, myIndex + 34);
					
			}
			// Append a copy of the due date segment with the completion date code
			String cpsub = mysub.replaceFirst("DD", "CD");
			// replaceFirst reads mysub as a regular expression, and the copy is inserted right
			// after its first match.
			message = message.replaceFirst(mysub, mysub+cpsub);
				
			String reply = WebServicesUtils.sendRESTMessage(message, url, "", false);
			// Success is judged only by the reply text containing SUCCESS. Any other reply, an
			// empty one included, gives the "did not get a successful reply" message.
			if (reply.contains("SUCCESS"))
			{
				returnMessage = "TOM completion successfully sent.";
			}
			else
			{
				returnMessage = "TOM completion sent but did not get a successful reply";
			}

		}
		catch (Exception e)
		{
			returnMessage = e.toString();
		}
		
		return returnMessage;
		
	}
	
	/**
	 * Returns the CSNO of the row with the numerically largest customer order number, optionally
	 * among "TOM" rows only. It returns "1" when no row qualifies or none exceeds 1, which
	 * checkOrderCreation recognises by length. On equal order numbers the first row seen is kept,
	 * since only a strictly larger number replaces it. Parsing has the same int limits as
	 * getLastCustomerOrderNumber.
	 */
	public static String getLastCSNO(List<String[]> serviceRegistryData, Boolean onlyTOM) {
		
		String customerOrderNumber = "1";
		String csno = "1";
		
		for (String[] record: serviceRegistryData)
		{
			String provisioningChannel = record[0];
			String nextCustomerOrderNumber = record[6];
			String nextCSNO = record[4];
			
			// With onlyTOM false every row qualifies; with it true, only rows whose channel is
			// exactly "TOM" do.
			if ((provisioningChannel.equals("TOM") && onlyTOM) || !onlyTOM)
			{
				if (Integer.parseInt(nextCustomerOrderNumber) > Integer.parseInt(customerOrderNumber))
				{
					customerOrderNumber = nextCustomerOrderNumber;
					csno = nextCSNO;
				}
			}
		}
		
		return csno;
	}
	/**
	 * Picks the CSNO whose text from position 14 onward is the largest integer, considering only
	 * CSNOs longer than 14 characters. The 15-character start value has suffix "1", so a CSNO
	 * needs a suffix above 1 to replace it; when none has one, the start value is returned.
	 */
	public static String oldgetLastCSNO(List<String[]> serviceRegistryData) {
		
		String CSNO = "111111111111111";
		
		for (String[] record: serviceRegistryData)
		{
			String nextCSNO = record[4];
			
			if (nextCSNO.length() > 14)
			{
				if (Integer.parseInt(nextCSNO.substring(14)) > Integer.parseInt(CSNO.substring(14)))
				{
					CSNO = nextCSNO;
				}
			}
			
		}
		
		return CSNO;
	}


	/**
	 * Runs a suspension end to end for a BAN: it sends an SUS treatment request, waits, finds the
	 * new CSNO and its USO orders, and completes those starting with C. It then waits again,
	 * reports whether the FFWF and ServiceDelivery work finished, and checks billing. The waits
	 * total three to five minutes and block the calling thread. Results are only printed and
	 * nothing is returned.
	 */
	public static void suspendAccount(String env, String ban, String full) {

	
		// This first read only supplies the order number printed before the treatment; the later
		// reads pick up the rows the treatment creates.
		List<String[]> results = getServiceRegistryDataBy(env, "ban", ban);
		identifyAccountType(results);

		String customerOrderNumber = BMUtils.getLastCustomerOrderNumber(results);
		System.out.println("Last customer order number is " + customerOrderNumber);
		
		// full is passed as the product, which selects the activity reason and entity in
		// sendTreatmentRequest.
		sendTreatmentRequest(env, ban, "SUS", full);
		System.out.println("Waiting two minutes to continue...");
		try {
			Thread.sleep(120000);
		} catch (InterruptedException e3) {
			e3.printStackTrace();
		}
		
		results = getServiceRegistryDataBy(env, "ban", ban);
		customerOrderNumber = BMUtils.getLastCustomerOrderNumber(results);
		System.out.println("Last customerOrderNumber is " + customerOrderNumber);		
		
		String CSNO = BMUtils.getLastCSNO(results, true);
		
		System.out.println("Last csno is " + CSNO);
		
		List<String> USOOrderNumbers = BMUtils.getUSOOrderNumberByCSNO(env, CSNO);
		
		// USO orders may not exist yet, so the lookup is retried once after two more minutes. If
		// the list is still empty, no TOM completion is sent.
		if (USOOrderNumbers.size() < 1)
		{
			System.out.println("Waiting two more minutes to continue...");
			try {
				Thread.sleep(120000);
			} catch (InterruptedException e2) {
				e2.printStackTrace();
			}
			
			USOOrderNumbers = BMUtils.getUSOOrderNumberByCSNO(env, CSNO);
		}
		
		for (String USOOrderNumber : USOOrderNumbers)
		{
		
			if (USOOrderNumber.startsWith("C"))
			{
				System.out.println("C Order exists");
				System.out.println("USO number is " + USOOrderNumber);
				// "2" is passed as numberOfDays for the OCOD lookup, and the completion's return
				// message is not used.
				BMUtils.completeTOMOrder(env, ban, USOOrderNumber, "2");
			}
		}
		
		System.out.println("Waiting one minute to continue...");
		try {
			Thread.sleep(60000);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
		
		// The checks read the registry rows again, after the TOM completion and the wait.
		results = getServiceRegistryDataBy(env, "ban", ban);
		List<String> FFWFIds = BMUtils.getPendingFFWFIds(results);
		if (FFWFIds.isEmpty())
		{
			System.out.println("FFWF automatically completed successfully");
		}
		else
		{
			System.out.println("FFWF did not automatically complete");
		}
		
		List<String> SDWFIds = BMUtils.getPendingSDWFIds(results);
		if (SDWFIds.isEmpty())
		{
			System.out.println("SDWF automatically completed successfully");
		}
		else
		{
			System.out.println("SDWF did not automatically complete");
		}


		// Billing is checked for the customer order number read after the treatment, not the one
		// printed first.
		String billingResult = checkBillingEntries(env, customerOrderNumber);
		System.out.println(billingResult);

	}
	

	public static String completeMartensEntries(String env, String ban, String customerOrderNumber, List<String[]> serviceRegistryData) {
		
		String response = "";
		
		return response;
	}

	/**
	 * Completes every pending FFWF id in the given rows, in order, printing each reply. The
	 * returned string is the last completeFFWF reply, or a message when there are no rows or no
	 * pending ids; earlier replies are only printed.
	 */
	public static String completeFFWFEntries(String env, String ban, String customerOrderNumber,
			List<String[]> serviceRegistryData) {
		
		String response = "";
		
		if (serviceRegistryData.size() > 0)
		{
			List<String> ffwfIds = BMUtils.getPendingFFWFIds(serviceRegistryData);
			
			if (ffwfIds.size() > 0)
			{
				for (int i = 0; i < ffwfIds.size(); i++)
				{
					String ffwfId = ffwfIds.get(i);
					System.out.println("Completing " + ffwfId);
					response = FFWFUtils.completeFFWF(ban, ffwfId, env);
					System.out.println(response);
				}
			}
			else
			{
				response = "Could not find any pending FFWF IDs";
			}
		}
		else
		{
			response = "Unable to retrieve Service Registry Data";
		}
		
		return response;
	}

	/**
	 * Sends an account treatment request for a BAN and returns the raw reply. The activity reason
	 * is CSEN with no entity, unless product is HSI, LD, CVOIP or DTV, which switch it to CSNN and
	 * add that product's entity code. The endpoint depends on env, with a default for any name
	 * other than E2E, Test1 and Test2.
	 */
	public static String sendTreatmentRequest(String env, String ban, String activityCode, String product) {
		String authUser = "tomdmn";
		String authPswd = "<PASSWORD>";
		
		String activityReason = "CSEN";
		String entity = "";
		if (product.equals("HSI")) { activityReason = "CSNN"; entity = "99916"; }
		else if (product.equals("LD")) { activityReason = "CSNN"; entity = "9999"; }
		else if (product.equals("CVOIP")) { activityReason = "CSNN"; entity = "99932"; }
		else if (product.equals("DTV")) { activityReason = "CSNN"; entity = "99913"; }
		
		String url = "http://bmp-account-treatment-business-service-pp2.example/bsi/account-treatment/initTreatment"; 
		if (env.equals("E2E"))
		{
			url = "http://bmp-account-treatment-business-service-test4.example/bsi/account-treatment/initTreatment";
		}
		else if (env.equals("Test1"))
		{
			url = "http://bmp-account-treatment-business-service-pp1.example/bsi/account-treatment/initTreatment";
		}
		else if (env.equals("Test2"))
		{
			url = "http://bmp-account-treatment-business-service-test2.example/bsi/account-treatment/initTreatment";
		}

		String request = "";
		request = request + "{\"accountUpdateRequest\": {";
		request = request + "\"sourceSystem\": \"Ensemble\",";
		// The transaction id is the BAN followed by the activity code, so BAN 123456789 with SUS
		// gives "123456789SUS".
		request = request + "\"transactionId\": \"" + ban + activityCode + "\",";
		request = request + "\"transactionDateTime\": \"31-OCT-18 10:52:38\",";
		request = request + "\"operatorId\": \"87\",";
		request = request + "\"ban\": \"" + ban + "\",";
		request = request + "\"activityCode\": \"" + activityCode + "\",";
		// The comma after activityReason is written only when an entity array follows, so both
		// forms end without a trailing comma before the two closing braces below.
		if (entity.equals(""))
		{
			request = request + "\"activityReason\": \"" + activityReason + "\"";
		}
		else
		{
			request = request + "\"activityReason\": \"" + activityReason + "\",";
			request = request + "\"entity\": ";
			request = request + "[ ";
				request = request + "\"" + entity + "\" ";
			request = request + "] ";
		}		
		request = request + "}";
		request = request + "}";
		String response = WebServicesUtils.sendRESTMessage(request, url, "application/json", false);
		System.out.println("Response:" + response);
		return response;
	}

	/**
	 * Reports the billing state of an order as a message. It finds the initBillingRequest whose
	 * product list names the order and then, through that request's _id, the matching
	 * initBillingResponse. With no request, it looks for an EAS jeopardy on the order to explain
	 * the gap. Exceptions become a "Could not check billing" message.
	 */
	public static String checkBillingEntries(String env, String orderNumber)
	{
		String returnMessage = "";
		String dbname = "BMP_BILLING";
		try
		{
			MongoUtils requestMongo = new MongoUtils();
			String transId = requestMongo.queryDBForSingleValue(env, dbname, "initBillingRequest", "ProductList.productArr.productDetails.orderNo", orderNumber, "_id");
			if (transId.length() < 1)
			{
				returnMessage = "Could not find the billing request.";
				dbname = "BMP_JEOPARDYSERVICE";
				String[] items = new String[1];
				items[0] = "provisioningChannel";

				List<String[]> jepData = requestMongo.queryDB(env, dbname, "jeopardyRepositoryRequest", "customerOrderNumber", orderNumber, items);
				for (String[] record: jepData)
				{
					String provisioningChannel = record[0];
					if (provisioningChannel.equals("EAS"))
					{
						returnMessage = "No billing request. EAS Jeopardy exists";
					}
				}
			}
			else
			{
				// dbname is still BMP_BILLING here, since only the other branch switches it to the
				// jeopardy database.
				MongoUtils responseMongo = new MongoUtils();
				List<String> results = responseMongo.queryDBforJson(env, dbname, "initBillingResponse", "_id", transId);
				if (results.size() >= 1)
				{
					// Each result overwrites the message, so with several responses only the last
					// one decides. To count as successful it must contain both message=SUCCESS and
					// code=200.
					for (String result: results)
					{
						if (result.contains("message=SUCCESS") && result.contains("code=200"))
						{
							returnMessage = "Billing successful";
						}
						else
						{
							returnMessage = "No successful billing response found";
						}
					} //for
				}
				else
				{
					returnMessage = "Could not find billing response";
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			returnMessage = "Could not check billing: " + e;
		}
		return returnMessage;
	}
	/**
	 * Posts a completed status for a MARTENS order under the given CSNO to an order status
	 * endpoint chosen by env, with a default for unlisted names. Apart from csno and
	 * martensOrderNumber, which appear in the outer order entry and again in its moi block, every
	 * field is fixed. A reply longer than 50 characters counts as success, an empty reply as
	 * failure, and any reply of 1 to 50 characters is returned as is.
	 */
	public static String completeMartens(String csno, String martensOrderNumber, String env) {
		String authUser = "tomdmn";
		String authPswd = "<PASSWORD>";
		String url = "https://api-dev4.test.example/Application/v1/BMP/tomOrchestrator/bsi/TomOrchestratorBusinessService/serviceOrder/updateBMServiceOrderStatus";
		if (env.equals("E2E"))
		{
			url = "https://api-test4.test.example/Application/v1/BMP/tomOrchestrator/bsi/TomOrchestratorBusinessService/serviceOrder/updateBMServiceOrderStatus";
		}
		else if (env.equals("Test1"))
		{
			url = "https://api-test1.test.example/Application/v1/BMP/tomOrchestrator/bsi/TomOrchestratorBusinessService/serviceOrder/updateBMServiceOrderStatus";
		}
		else if (env.equals("Test2"))
		{
			url = "https://api-test2.test.example/Application/v1/BMP/tomOrchestrator/bsi/TomOrchestratorBusinessService/serviceOrder/updateBMServiceOrderStatus";
		}
		else if (env.equals("Test3"))
		{
			url = "https://api-test3.test.example/Application/v1/BMP/tomOrchestrator/bsi/TomOrchestratorBusinessService/serviceOrder/updateBMServiceOrderStatus";
		}
		else if (env.equals("Dev1"))
		{
			url = "https://api-dev1.test.example/Application/v1/BMP/tomOrchestrator/bsi/TomOrchestratorBusinessService/serviceOrder/updateBMServiceOrderStatus";
		}
		else if (env.equals("Dev2"))
		{
			url = "https://api-dev2.test.example/Application/v1/BMP/tomOrchestrator/bsi/TomOrchestratorBusinessService/serviceOrder/updateBMServiceOrderStatus";
		}
		else if (env.equals("Dev3"))
		{
			url = "https://api-dev3.test.example/Application/v1/BMP/tomOrchestrator/bsi/TomOrchestratorBusinessService/serviceOrder/updateBMServiceOrderStatus";
		}

		String request = "";
		request = request + "{\"provisioningServiceStatusRequest\": {";
		request = request + "\"customerServiceOrderNumber\": \"" + csno + "\",";
		request = request + "\"returnCode\": \"0\",";
		request = request + "\"sourceSystem\": \"TOM\",";
		request = request + "\"dueDate\": \"2019-08-13\",";
		request = request + "\"customerServiceOrderType\": \"NEW\",";
		request = request + "\"orders\": [{";
			request = request + "\"orderType\": \"MARTENS\",";
			request = request + "\"orderNumber\": \"" + martensOrderNumber + "\",";
			request = request + "\"moi\": {";
				request = request + "\"srNumber\": \"3116841\",";
				request = request + "\"lciNumber\": \"0001\",";
				request = request + "\"serviceOrderAssignmentRestoralRequest\": {";
					request = request + "\"broadbandInfo\": {";
						request = request + "\"selfInstallInd\": \"\",";
						request = request + "\"requestBroadbandTech\": \"ADSL2+\",";
						request = request + "\"broadbandServices\": {\"broadbandServiceEntry\": {";
							request = request + "\"broadbandService\": \"1.5/5\",";
							request = request + "\"serviceProvider\": \"CTL\"";
						request = request + "}},";
						request = request + "\"forceAutoBondInd\": \"\"";
					request = request + "},";
					request = request + "\"soInstructions\": [],";
					request = request + "\"addressRemark\": [],";
					request = request + "\"orderNumber\": \"" + martensOrderNumber + "\",";
					request = request + "\"autoRobInd\": \"Y\",";
					request = request + "\"centralOffice\": \"LCRSWI\",";
					request = request + "\"dueDate\": {";
						request = request + "\"dueDateYear\": \"2019\",";
						request = request + "\"dueDateDay\": \"13\",";
						request = request + "\"dueDateMonth\": \"08\"";
					request = request + "},";
					request = request + "\"bypassSendInd\": \"\",";
					request = request + "\"subscriberAddress\": {";
						request = request + "\"postDirectionalCode\": \"\",";
						request = request + "\"provState\": \"WI\",";
						request = request + "\"street\": \"MAIN\",";
						request = request + "\"streetSuffix\": \"ST\",";
						request = request + "\"community\": \"ANYTOWN\",";
						request = request + "\"house\": \"100\"";
					request = request + "},";
					request = request + "\"heldOrderInd\": \"\",";
					request = request + "\"picSelectInd\": \"\",";
					request = request + "\"switchgateInd\": \"N\",";
					request = request + "\"wkgLifRequestInd\": \"Y\",";
					request = request + "\"martensAddrInd\": \"\",";
					request = request + "\"nameFormatType\": \"R\",";
					request = request + "\"businessOfficeInd\": \"\",";
					request = request + "\"immediateCompletion\": \"N\",";
					request = request + "\"multiAptCheckInd\": \"Y\",";
					request = request + "\"chgLspNoTnChgInd\": \"\",";
					request = request + "\"serviceRemark\": [],";
					request = request + "\"nonMartensTnInd\": \"\",";
					request = request + "\"magicHeader\": {";
						request = request + "\"targetName\": \"ServiceOrderAssignmentRestoral\",";
						request = request + "\"responderName\": \"MARTENSReply\",";
						request = request + "\"initiatorName\": \"TOMRequest\",";
						request = request + "\"userid\": \"TOMAPP\"";
					request = request + "},";
					request = request + "\"classOfService\": {";
						request = request + "\"rtCode\": \"T\",";
						request = request + "\"usoc\": \"DEADLN\"";
					request = request + "},";
					request = request + "\"opxInd\": \"\",";
					request = request + "\"rzMessageInd\": \"\",";
					request = request + "\"picInfo\": {";
						request = request + "\"interLataPic\": {";
							request = request + "\"interSelByCode\": \"S\",";
							request = request + "\"interPicId\": \"10X1\",";
							request = request + "\"interCdInd\": \"Y\",";
							request = request + "\"interLockInd\": \"\"";
						request = request + "},";
						request = request + "\"intraLataPic\": {";
							request = request + "\"intraPicId\": \"10X1\",";
							request = request + "\"intraCdInd\": \"\",";
							request = request + "\"intraLockInd\": \"\",";
							request = request + "\"intraSelByCode\": \"S\"";
						request = request + "}";
					request = request + "},";
					request = request + "\"instrumentInfo\": [],";
					request = request + "\"moiCommonParameters\": {\"orderType\": \"SOASN\"},";
					request = request + "\"telephone\": {";
						request = request + "\"directoryNumber\": \"0100\",";
						request = request + "\"npa\": \"608\",";
						request = request + "\"nxx\": \"555\"";
					request = request + "},";
					request = request + "\"warrantyInfo\": {";
						request = request + "\"nonRegulatedNumber\": \"N\",";
						request = request + "\"wireMaintServiceCd\": \"\"";
					request = request + "},";
					request = request + "\"foTokenInfo\": [],";
					request = request + "\"cpeInd\": \"\",";
					request = request + "\"thrsMessageInd\": \"\",";
					request = request + "\"moiSupplementaryParameters\": {\"collectionId\": \"WI\"},";
					request = request + "\"exbInd\": \"\",";
					request = request + "\"telephoneSelectInd\": \"\",";
					request = request + "\"subscriberName\": {";
						request = request + "\"firstName\": \"Test\",";
						request = request + "\"lastName\": \"Customer\"";
					request = request + "},";
					request = request + "\"mleInd\": \"\",";
					request = request + "\"simpPortInd\": \"\",";
					request = request + "\"npInd\": \"Y\"";
				request = request + "},";
				request = request + "\"dueDate\": \"2019-08-13\"";
			request = request + "},";
			request = request + "\"status\": \"Completed\"";
		request = request + "}],";
		request = request + "\"customerServiceOrderStatus\": \"Completed\",";
		request = request + "\"version\": \"1\",";
		request = request + "\"transactionId\": \"22967538804869\",";
		request = request + "\"timestamp\": \"2019-08-09T20:51:09.154Z\"";
		request = request + "}}";
		// Unlike sendTreatmentRequest, this uses the HTTPS variant and passes the user name and
		// password set at the top of the method.
		String response = WebServicesUtils.sendHttpsRESTMessage(request, url, "application/json", false, authUser, authPswd);
		System.out.println("Response:" + response);
		if (response.length() > 50)
		{
			System.out.println("Martens Completed Successfully");
			return "Martens Completed Successfully";
		}
		else if (response.length() < 1)
		{
			System.out.println("Martens could not be completed");
			return "Martens could not be completed";
		}
		return response;
	}
	
}
