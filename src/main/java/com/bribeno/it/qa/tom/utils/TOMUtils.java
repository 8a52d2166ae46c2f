/*
 * Finds stored request documents in an Oracle database whose content contains a given search
 * string, sorts each one into a TOMMessageType by how its content starts, and pairs it with the
 * first response document that has the same owner_id. Connection details come from the classpath
 * properties resource tom.cfg, read under keys prefixed by the environment name. Every query goes
 * through the private query helper, which turns the result set into a DefaultTableModel of
 * strings. dumpFiles runs GetAdapterRequest twice, first to learn the related ids and then to
 * gather the full set, and writes each request and reply to its own file. The PCSR and OCOD
 * helpers pull the newest matching content and reshape it into JSON text.
 */
package com.bribeno.it.qa.tom.utils;

import com.bribeno.it.qa.tom.utils.TOMMessage.TOMMessageType;
import com.bribeno.it.qa.utils.GeneralUtils;
import com.bribeno.it.qa.utils.OracleUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.swing.table.DefaultTableModel;

public class TOMUtils {
	/**
	 * Reads five keys made from env and a suffix and passes them to OracleUtils.connectToDB; for
	 * env "Dev3" these are Dev3_dbuser, Dev3_dbpswd, Dev3_dbsid, Dev3_dbhost and Dev3_dbport. It
	 * returns null when loading the config throws or when connecting throws. The caller owns the
	 * returned connection, and the callers in this class close it themselves.
	 */
	public static Connection connectToDB(String env) {
		Connection conn = null;
		
		Properties prop = null;
		try {
			prop = GetSharedTOMConfigInfo();
		} catch (Exception e) { System.out.println("Could not get config info"); return conn; }
		
		try {
			System.out.println("Connecting to db " + prop.getProperty(env + "_dbsid"));
			if (prop != null) {
				conn = OracleUtils.connectToDB(prop.getProperty(env + "_dbuser"), prop.getProperty(env + "_dbpswd"), 
										prop.getProperty(env + "_dbsid"), prop.getProperty(env + "_dbhost"), 
										prop.getProperty(env + "_dbport"));
			}
		} catch(Exception e) { 
			System.out.println("Error in connectToDB:" + e.toString());
		}
		
		return conn;
	}
	
	/**
	 * Binds params as strings to placeholders 1 through n in the order given, so their order must
	 * match the order of the ? marks in sql. Columns take the result's column labels. On
	 * SQLException the message is printed and the model is returned with whatever columns and rows
	 * it already holds, so callers see zero rows instead of an exception.
	 */
	private static DefaultTableModel query(String sql, Connection conn, String... params) {
		DefaultTableModel model = new DefaultTableModel();
		try (PreparedStatement ps = conn.prepareStatement(sql)) {
			for (int i = 0; i < params.length; i++) {
				ps.setString(i + 1, params[i]);
			}
			try (ResultSet rs = ps.executeQuery()) {
				ResultSetMetaData md = rs.getMetaData();
				int cols = md.getColumnCount();
				for (int c = 1; c <= cols; c++) {
					model.addColumn(md.getColumnLabel(c));
				}
				while (rs.next()) {
					Object[] row = new Object[cols];
					for (int c = 1; c <= cols; c++) {
						String value = rs.getString(c);
						// SQL NULL becomes an empty string, so callers can call toString() on any
						// cell without a null check.
						row[c - 1] = value == null ? "" : value;
					}
					model.addRow(row);
				}
			}
		} catch (SQLException e) {
			System.out.println("Error in query:" + e.toString());
		}
		return model;
	}
	
	/**
	 * Loads properties from a fixed file path. It returns null instead of throwing when that file
	 * does not exist, but an IOException raised while reading still reaches the caller.
	 */
	public static Properties GetTOMConfigInfo() throws IOException {
		Properties prop = new Properties();
		InputStream input = null;
		
		String filePathString = "\\\\fileserver.example\\sites\\ftstest\\TOM\\TestTool\\config\\tom.cfg";
		File f = new File(filePathString);
		if(!f.exists()) {  
			System.out.println("Could not find file config file" + f.toString() );
			return null;
		}
		
		input = new FileInputStream(f.toString());
		prop.load(input);
		input.close();
		
		return prop;
	}
	
	/**
	 * Runs the same single-id search that GetAdapterRequest uses and reports whether at least one
	 * row matched. The '%' || ? || '%' pattern matches any content that contains transactionId.
	 * This overload does not close conn.
	 */
	public static boolean DoesTransIdExist(String transactionId, String numberOfDays, Connection conn) {
		boolean doesMessageExist = false;
		System.out.println("Checking if trans id is in the db");
		String sql2 = "select content, TO_CHAR(create_dt, 'YYYYMMDD-HH24MISS'), owner_id from document, document_content b where content like '%' || ? || '%' " + 
				"and ROWNUM <= 100 ";
		sql2 += "and document.document_id = b.document_id ";
		sql2 += "and owner_type in ('ADAPTER_REQUEST','LISTENER_REQUEST') ";
		// In Oracle, sysdate minus a number subtracts that many days, so numberOfDays "7" keeps
		// documents created in the last seven days.
		sql2 += "and create_dt > (sysdate - ?) and owner_id <> 0 order by owner_id desc";
		DefaultTableModel dtResults = query(sql2, conn, transactionId, numberOfDays);
		if(dtResults.getRowCount() > 0) { doesMessageExist = true; }
		return doesMessageExist;
	}
	
	/**
	 * Opens its own connection for env and closes it in finally. Any exception during the search
	 * is printed and the method returns false. If connectToDB returned null, query throws on the
	 * null connection, the catch prints the error, and dtResults stays null.
	 */
	public static boolean DoesTransIdExist(String transactionId, String numberOfDays, String env) throws SQLException {
		boolean doesMessageExist = false;
		System.out.println("Checking if trans id is in the db");
		Connection conn = connectToDB(env);
		DefaultTableModel dtResults = null;
		try {
			String sql2 = "select content, TO_CHAR(create_dt, 'YYYYMMDD-HH24MISS'), owner_id from document, document_content b where content like '%' || ? || '%' " + 
					"and ROWNUM <= 100 ";
			sql2 += "and document.document_id = b.document_id ";
			sql2 += "and owner_type in ('ADAPTER_REQUEST','LISTENER_REQUEST') ";
			sql2 += "and create_dt > (sysdate - ?) and owner_id <> 0 order by owner_id desc";
			dtResults = query(sql2, conn, transactionId, numberOfDays);
		} catch(Exception e) {System.out.println(e.getMessage());} finally {
			if(conn != null) { conn.close(); }
		}
		
		
		// The null check covers the case where query threw before dtResults was assigned.
		if(dtResults != null && dtResults.getRowCount() > 0) { doesMessageExist = true; }

		return doesMessageExist;
	}
	
	/**
	 * Loads tom.cfg from the classpath. When the resource is missing, getResourceAsStream returns
	 * null and Properties.load throws NullPointerException, which is caught here. The method then
	 * returns an empty Properties, and connectToDB reads null for every key.
	 */
	public static Properties GetSharedTOMConfigInfo() throws IOException {
		Properties prop = new Properties();
		
        final String file = "tom.cfg";
        final InputStream inputStream = TOMUtils.class.getClassLoader().getResourceAsStream(file);
        
        try {
            prop.load(inputStream);
            System.out.println("Properties file loaded successfully.");
        } catch (IOException e) { 
            System.out.println("Could not load properties file.");
        	e.printStackTrace();
        } catch (NullPointerException e) {
        	System.out.println("Could not load properties file.  InputStream is null");
        }
        if (inputStream != null) {
            inputStream.close();
        }
		
		return prop;
	}
	
    /**
     * Treats searchKey as the transaction id and passes empty order and customer service order
     * numbers, so the single-pattern query is used.
     */
    public static TOMMessages GetAdapterRequest(String searchKey,  String numberOfDays, Connection conn) { 
    	return GetAdapterRequest(searchKey, "", "", numberOfDays, conn);
    }
    
    /**
     * The search value is transactionId if it is non-empty, otherwise orderNumber, otherwise
     * customerServiceOrderNumber. When all three are empty, an empty TOMMessages is returned
     * without setMessages being called. Each request row found produces zero or more TOMMessage
     * entries in row order.
     */
    public static TOMMessages GetAdapterRequest(String transactionId, String orderNumber, String customerServiceOrderNumber, String numberOfDays, Connection conn) {
    	System.out.println("Getting Adapter Requests");
    	
    	TOMMessages tms = new TOMMessages();
    	
    	List<TOMMessage> XMLs = new ArrayList<TOMMessage>();
    	String lookupId = transactionId;
    	if(lookupId.equals("")) { lookupId = orderNumber; }
    	if(lookupId.equals("")) { lookupId = customerServiceOrderNumber; }
    	if(lookupId.equals("")) { return tms; }
    	
    	String sql2 = "";
    	sql2 = "select content, TO_CHAR(create_dt, 'YYYYMMDD-HH24MISS'), owner_id from document, document_content b where content like " + 
    			"'%' || ? || '%' ";
    	sql2 += "and ROWNUM <= 100 ";
    	sql2 += "and document.document_id = b.document_id ";
    	sql2 += "and owner_type in ('ADAPTER_REQUEST','LISTENER_REQUEST') ";
    	sql2 += "and create_dt > (sysdate - ?) and owner_id <> 0 order by owner_id desc";
    	// Bind order is the lookup value, then the day count, matching the two ? marks in sql2.
    	String[] params = { lookupId, numberOfDays };
		
		// When both transactionId and orderNumber are non-empty, the query matches content
		// containing either one and takes three parameters, and customerServiceOrderNumber is
		// ignored. For example, "T1", "N1" and "3" return rows from the last three days whose
		// content contains T1 or N1.
		if(transactionId != null && orderNumber != null && !transactionId.equals("") && !orderNumber.equals("")) {
			//search for both transaction id and order number
			sql2 = "select content, TO_CHAR(create_dt, 'YYYYMMDD-HH24MISS'), owner_id from document, document_content b where " +
		    		"(content like '%' || ? || '%' or content like '%' || ? || '%') ";
    		sql2 += "and ROWNUM <= 100 ";
    		sql2 += "and document.document_id = b.document_id ";
    		sql2 += "and owner_type in ('ADAPTER_REQUEST','LISTENER_REQUEST') ";
    		sql2 += "and create_dt > (sysdate - ?) and owner_id <> 0 order by owner_id desc";
    		params = new String[] { transactionId, orderNumber, numberOfDays };
		}
    	
    	// Oracle evaluates ROWNUM before ORDER BY, so up to 100 matching rows are taken and then
    	// sorted by owner_id, highest first.
    	DefaultTableModel dtResults = query(sql2, conn, params);
    	
		for(int i=0;i<dtResults.getRowCount();i++) {
			
			String messageContents = dtResults.getValueAt(i, 0).toString();
			String messageDate = dtResults.getValueAt(i, 1).toString();
			String owner_id = dtResults.getValueAt(i, 2).toString();

			// Responses are documents with the request's owner_id and a response owner_type. Only
			// the first returned row becomes the reply; when no row comes back, the reply and its
			// date stay empty.
			String sql3 = "select b.content, TO_CHAR(create_dt, 'YYYYMMDD-HH24MISS') from document d, document_content b where d.owner_id = ? ";
			sql3 += "and owner_type in ('ADAPTER_RESPONSE', 'LISTENER_RESPONSE') and d.document_id = b.document_id and owner_id <> 0 order by owner_id";
			DefaultTableModel respDt = query(sql3, conn, owner_id);
			String replyMessage = "";
			String replyDate = "";
			if(respDt != null && respDt.getRowCount() > 0) {
				replyMessage = respDt.getValueAt(0, 0).toString();
				replyDate = respDt.getValueAt(0, 1).toString();
			}
			
			// Branches are tried in order and the first match wins, so the narrower prefixes must
			// stay ahead of the broader ones. A TOMTransactionStatusMSRequest that starts with
			// "TOMStatus" becomes TOMTransactionStatusMS before the general StatusMS branch is
			// reached, and a provisioningServiceRequest rules request is caught before any other
			// TOMRulesRequest. The first two constructor arguments are fixed labels chosen per
			// branch.
			if(messageContents.startsWith("FunctionCode=OS")) {
				XMLs.add(new TOMMessage("TOM", "SOP", messageContents, replyMessage, messageDate, replyDate, TOMMessageType.OrderNumberStatus, "", owner_id));
			} else if(messageContents.startsWith("{\"provisioningServiceStatusRequest\": {")) {
				XMLs.add(new TOMMessage("TOM", "TOM", messageContents, replyMessage, messageDate, replyDate, TOMMessageType.provisioningServiceStatus, "", owner_id));
			} else if(messageContents.trim() != "" && messageContents.startsWith("{\"TOMCreateUSOMSRequest\": {")) {
				if(replyMessage != "") {
					XMLs.add(new TOMMessage("TOM", "TOM", messageContents, replyMessage, messageDate, replyDate, TOMMessageType.CreateUSOMS, "", owner_id));
				}
			} else if(messageContents.startsWith("{\"USOStatusMSRequest\": {")) {
				XMLs.add(new TOMMessage("TOM", "TOM", messageContents, replyMessage, messageDate, replyDate, TOMMessageType.USOStatusMS, "", owner_id));
			} else if(messageContents.startsWith("{\"TOMSubmitUSOMSRequest\": {")) {
				XMLs.add(new TOMMessage("TOM", "TOM", messageContents, replyMessage, messageDate, replyDate, TOMMessageType.SubmitUSOMS, "", owner_id));
			} else if(messageContents.startsWith("{\"TOMTransactionStatusMSRequest\": {\"TOMStatus\"")) {
				XMLs.add(new TOMMessage("TOM", "TOM", messageContents, replyMessage, messageDate, replyDate, TOMMessageType.TOMTransactionStatusMS, "", owner_id));
			} else if(messageContents.startsWith("{\"TOMTransactionStatusMSRequest\": {")) {
				XMLs.add(new TOMMessage("TOM", "TOM", messageContents, replyMessage, messageDate, replyDate, TOMMessageType.StatusMS, "", owner_id));
			} else if(messageContents.startsWith("{\"TOMOrchestrationMSRequest\": {")) {
				XMLs.add(new TOMMessage("TOM", "TOM", messageContents, replyMessage, messageDate, replyDate, TOMMessageType.OrchestrationMS, "", owner_id));
			} else if(messageContents.startsWith("{\"USONumberRequest\": {")) {
				XMLs.add(new TOMMessage("TOM", "TOM", messageContents, replyMessage, messageDate, replyDate, TOMMessageType.USONumberRequest, "", owner_id));
			} else if(messageContents.startsWith("{\"TOMRulesRequest\": {\"provisioningServiceRequest\"")) {
				XMLs.add(new TOMMessage("TOM", "TOM", messageContents, replyMessage, messageDate, replyDate, TOMMessageType.TOMRulesRequest_provisioningServiceRequest, "", owner_id));
			} else if(messageContents.startsWith("{\"TOMRulesRequest\":")) {
				XMLs.add(new TOMMessage("TOM", "TOM", messageContents, replyMessage, messageDate, replyDate, TOMMessageType.TOMRulesRequest_createUSO, "", owner_id));
			} else if(messageContents.startsWith("{\"ImprovAccountRequest\":")) {
				XMLs.add(new TOMMessage("TOM", "Improv", messageContents, replyMessage, messageDate, replyDate, TOMMessageType.Improv, "", owner_id));
			} else if(messageContents.startsWith("FunctionCode=EN") && replyMessage.contains("FunctionCode=OE")) {
				XMLs.add(new TOMMessage("TOM", "RSOLAR", messageContents, replyMessage, messageDate, replyDate, TOMMessageType.RSOLAR, "", owner_id));
			} else if(messageContents.startsWith("FunctionCode=EN")) {
				XMLs.add(new TOMMessage("TOM", "RSOE", messageContents, replyMessage, messageDate, replyDate, TOMMessageType.RSOE, "", owner_id));
			} else if(messageContents.startsWith("<OCOD_MQ_ORDER_REQUEST>")) {
				XMLs.add(new TOMMessage("OCOD", "TOM", messageContents, replyMessage, messageDate, replyDate, TOMMessageType.OCOD, "", owner_id));
			} else if(messageContents.startsWith("<soapenv") && messageContents.contains("selectTN")) {
				XMLs.add(new TOMMessage("TOM", "SIA", messageContents, replyMessage, messageDate, replyDate, TOMMessageType.BSVC_CNUM, "", owner_id));
			} else if(messageContents.startsWith("<soapenv") && messageContents.contains("selectTN")) {
				XMLs.add(new TOMMessage("TOM", "SIA", messageContents, replyMessage, messageDate, replyDate, TOMMessageType.BSVC_CNUM, "", owner_id));
			} else if(messageContents.contains("_type") && messageContents.contains("io.ctl.tom")) {
				
				// For Picture entries, the reply text is replaced by the name after the last dot
				// in the text before the first comma, minus that text's last character. If the
				// text before the comma is {"_type":"a.b.Foo", the result is Foo. dumpFiles writes
				// that name to the picture listing.
				int indexOfFirstComma = messageContents.indexOf(",");
				String subMsg = messageContents.substring(0, indexOfFirstComma);
				int indexOfLastDot = subMsg.lastIndexOf('.');
				replyMessage = subMsg.substring(indexOfLastDot + 1, subMsg.length()-1);
				
				XMLs.add(new TOMMessage("TOM", "TOM", messageContents, replyMessage, messageDate, replyDate, TOMMessageType.Picture, "", owner_id));				
			} else { 
				// Content matching no branch is printed and dropped from the result.
				System.out.println("What am I: \n" + messageContents); 
			}
			
			// The document ids come from the part of each variable value after its first colon;
			// for example, "x:42" selects document 42. This query is keyed on transactionId, not
			// on lookupId; it does not depend on the row, so only the first request row runs it.
			String pcsrSql = "select content, TO_CHAR(create_dt, 'YYYYMMDD-HH24MISS'), owner_id from document, document_content b";
					pcsrSql += " where document.document_id = b.document_id and document.document_id in (select substr(v.variable_value,instr(v.variable_value,':')+1,length(v.variable_value))";
					pcsrSql += " from variable_instance v, process_instance p" + 
							" where (p.comments like '%SubmitUSOMainProcess%' or p.comments like '%CreateUSOProcess%') and p.master_request_id like " + 
							"'%' || ? || '%'";
					pcsrSql += " and (v.variable_name='pcsrRulesRequest' or v.variable_name='pcsrRulesResponse' or v.variable_name='BSVC' or v.variable_name='BSData')";
					pcsrSql += " and v.process_inst_id = p.process_instance_id)";
					DefaultTableModel dtResultsPCSR = i == 0 ? query(pcsrSql, conn, transactionId) : new DefaultTableModel();
					
			String messageContentsPCSR = "";
			String messageDatePCSR = "";
			String owner_idPCSR = "";
			String replyMessagePCSR = "";
			String replyDatePCSR = "";
			
			String bsvcmessageContentsPCSR = "";
			String bsvcmessageDatePCSR = "";
			String bsvcowner_idPCSR = "";
			String bsvcreplyMessagePCSR = "";
			String bsvcreplyDatePCSR = "";			
					
			// Each PCSR row fills one of four slots: BSData requests, BSVC replies, rows
			// containing TOMRulesRequest as the rules request, and any other row as the rules
			// reply. A later row in the same slot overwrites an earlier one, and the BSVC reply
			// records no owner id.
			for(int ii=0;ii<dtResultsPCSR.getRowCount();ii++) {

				String message = dtResultsPCSR.getValueAt(ii, 0).toString();
				
				if(message.startsWith("{\"BSData\":")) {
					bsvcmessageContentsPCSR = message;
					bsvcmessageDatePCSR = dtResultsPCSR.getValueAt(ii, 1).toString();
					bsvcowner_idPCSR = dtResultsPCSR.getValueAt(ii, 2).toString();
				} else if(message.startsWith("{\"BSVC\"")) {
					bsvcreplyMessagePCSR = dtResultsPCSR.getValueAt(ii, 0).toString();
					bsvcreplyDatePCSR = dtResultsPCSR.getValueAt(ii, 1).toString();
				} else if(message.contains("TOMRulesRequest")) {
					messageContentsPCSR = message;
					messageDatePCSR = dtResultsPCSR.getValueAt(ii, 1).toString();
					owner_idPCSR = dtResultsPCSR.getValueAt(ii, 2).toString();
				} else {
					replyMessagePCSR = dtResultsPCSR.getValueAt(ii, 0).toString();
					replyDatePCSR = dtResultsPCSR.getValueAt(ii, 1).toString();
				}
			}
			
			// Because the PCSR query runs only for the first request row, these two entries can be
			// added at most once per call. They follow that row's own entry, and their reply may
			// be empty.
			if(!messageContentsPCSR.equals("")) {
				XMLs.add(new TOMMessage("TOM", "TOM", messageContentsPCSR, replyMessagePCSR, messageDatePCSR, replyDatePCSR, TOMMessageType.TOMRulesRequest_pcsr, "", owner_idPCSR));
			} 
			
			if(!bsvcmessageContentsPCSR.equals("")) {
				XMLs.add(new TOMMessage("TOM", "TOM", bsvcmessageContentsPCSR, bsvcreplyMessagePCSR, bsvcmessageDatePCSR, bsvcreplyDatePCSR, TOMMessageType.BSVC, "", bsvcowner_idPCSR));
			}  
			
		}
		
		tms.setMessages(XMLs);
    	
    	return tms;
    }
    
	public static TOMMessages dumpFiles(String transactionId, String env, String outputDirectory, String numberOfDaysToSearch) {
		// Defaults to writing into a subdirectory named after the transaction id.
		return dumpFiles(transactionId, env, outputDirectory, numberOfDaysToSearch, true);
	}
    
    /**
     * Opens a connection from explicit credentials and closes it through try-with-resources. The
     * LIKE pattern requires provisioningServiceStatusRequest, then telephoneNumber, then PCSR,
     * then BAN, in that order within the content. Because the YYYYMMDD_HH24MISS string sorts in
     * time order, row 0 is the newest match. It returns "" when there is no connection, no row, or
     * a SQLException.
     */
    public static String getLastPCSR_Single(String telephoneNumber, String BAN, String dbuser, String dbpswd, String dbsid, String host, String port, String numberOfDaysToSearch) {
    	try (Connection conn = OracleUtils.connectToDB(dbuser, dbpswd, dbsid, host, port)) {
    	if(conn != null) {
    		String sql = "select content, TO_CHAR(create_dt, 'YYYYMMDD_HH24MISS') as theDate, ";
    		sql += "owner_id from document, document_content b ";
    		sql += "where content like '%provisioningServiceStatusRequest%";
    		sql += "' || ? || '%PCSR%' || ? || '%' and ROWNUM <= 1000 ";
    		sql += "and document.document_id = b.document_id ";
    		sql += "and create_dt > (sysdate - ?) order by theDate desc";
    		
    		DefaultTableModel dtResults = query(sql, conn, telephoneNumber, BAN, numberOfDaysToSearch);
    		
    		String pcsr = "";
    		String newpcsr = "";
    		//get most recent
    		if(dtResults.getRowCount() > 0) {
    			pcsr = dtResults.getValueAt(0, 0).toString();
				int markerIndex = pcsr.indexOf("PCSR");
				// Skipping six characters from the start of the first "PCSR" passes the four
				// letters and two following characters, such as the closing quote and the colon in
				// PCSR":, and trim removes any spaces before the value.
				pcsr = pcsr.substring(markerIndex + 6).trim();
				// Copies one brace-balanced object. The counter rises on '{' and falls on '}', and
				// copying stops at the first character where it drops below 1. For {"a":{"b":1}},
				// the count goes 1, 2, 1, 0, so the copy ends at the last brace. If the value does
				// not start with '{', only its first character is copied. The closing ] is added
				// right after the copied text.
				int squiglyCounter = 0;
				newpcsr = "{\"serviceRegistryResponse\":{";
				newpcsr += "      \"serviceRegistryData\": []," + "\"PCSR\":[";
				for(int i=0;i<pcsr.length();i++) {
					if(pcsr.charAt(i) == '{') { squiglyCounter++; }
					if(pcsr.charAt(i) == '}') { squiglyCounter--; }
					if(squiglyCounter < 1) {
						newpcsr = newpcsr + pcsr.charAt(i) + "]";
						break;
					} else {
						newpcsr += pcsr.charAt(i);
					}
				}
				// Closes the serviceRegistryResponse object and the outer object, giving a PCSR
				// array with one element.
				newpcsr += "}}";
				return newpcsr;
    		}
    	} else {
    		return "";
    	}
    	} catch (SQLException e) { e.printStackTrace(); }
    			
    	return "";
    }
    
    /**
     * Same search as getLastPCSR_Single, but it walks every matching row and every PCSR": marker
     * inside each row, newest row first. It adds one object per order number it has not seen
     * before and joins them into one PCSR array.
     */
    public static String getLastPCSR(String telephoneNumber, String BAN, String dbuser, String dbpswd, String dbsid, String host, String port, String numberOfDaysToSearch) {
    	try (Connection conn = OracleUtils.connectToDB(dbuser, dbpswd, dbsid, host, port)) {
    	if(conn != null) {
    		String sql = "select content, TO_CHAR(create_dt, 'YYYYMMDD_HH24MISS') as theDate, ";
    		sql += "owner_id from document, document_content b ";
    		sql += "where content like '%provisioningServiceStatusRequest%";
    		sql += "' || ? || '%PCSR%' || ? || '%' and ROWNUM <= 1000 ";
    		sql += "and document.document_id = b.document_id ";
    		sql += "and create_dt > (sysdate - ?) order by theDate desc";
    		
    		DefaultTableModel dtResults = query(sql, conn, telephoneNumber, BAN, numberOfDaysToSearch);
    		
    		String pcsr = "";
    		String newpcsr = "";
    		newpcsr = "{\"serviceRegistryResponse\":{";
			newpcsr += "      \"serviceRegistryData\": []," + "\"PCSR\":[";
			
			String orderNumber = "";
			int orderNumberIndex = 0;
			
			List<String> orderNumbers = new ArrayList<String>();
			for(int q=0;q<dtResults.getRowCount();q++) {
		
				pcsr = dtResults.getValueAt(q, 0).toString();
				while(pcsr.contains("PCSR\":")) {
					int markerIndex = pcsr.indexOf("PCSR\":");
					// Moving back two characters puts the marker at index 2 of the remaining text,
					// which the next line confirms.
					pcsr = pcsr.substring(markerIndex-2);
					markerIndex = pcsr.indexOf("PCSR\":");
					
					orderNumberIndex = pcsr.indexOf("\"orderNumber\"");
					// The order number is the nine characters starting 16 after "orderNumber",
					// which assumes the layout "orderNumber": " followed by a nine-character
					// value; "orderNumber": "123456789" yields 123456789.
					orderNumber = pcsr.substring(orderNumberIndex+16, orderNumberIndex+25);
					// A repeated order number adds nothing, so the first occurrence in
					// newest-first row order is the one kept.
					if(orderNumbers.contains(orderNumber)) {
						//do nothing
					} else {
						
						// A comma goes before every array element except the first.
						if(orderNumbers.size() > 0) {
							newpcsr += ",";
						}
						orderNumbers.add(orderNumber);
						
						// Skips the six characters of PCSR": so the brace-counting copy starts at
						// the object's opening brace. Unlike getLastPCSR_Single, the closing ] is
						// added only once, after all rows.
						pcsr = pcsr.substring(markerIndex + 6).trim();
						int squiglyCounter = 0;
	    		
	    				for(int i=0;i<pcsr.length();i++) {
	    					if(pcsr.charAt(i) == '{') { squiglyCounter++; }
	    					if(pcsr.charAt(i) == '}') { squiglyCounter--; }
	    					if(squiglyCounter < 1) {
								newpcsr = newpcsr + pcsr.charAt(i);
								break;
	    					} else {
	    						newpcsr += pcsr.charAt(i);
	    					}

	    				}
					}
					// markerIndex is still 2 here, so this drops the first 12 characters of the
					// remaining text. In the duplicate case that moves past the current marker. In
					// the new-order case it cuts into the object just copied. Either way, the next
					// pass looks for a later marker, and the loop ends when none remains.
					pcsr = pcsr.substring(markerIndex + 10);
				}
			}
			
			newpcsr+="]";
			newpcsr += "}}";
			newpcsr.indexOf("MCN");
			newpcsr.lastIndexOf("MCN");
				
			return newpcsr;
    	} else {
    		return "";
    	}
    	} catch (SQLException e) { e.printStackTrace(); return ""; }
    }
    
    /**
     * Falls back to a 2-day window when numberOfDaysToSearch is not an integer, and maps any env
     * containing Dev1 or Dev2 to Dev3. It searches for the newest uSOStatusMSRequest content
     * containing USOOrderNumber followed later by OBAN and then BAN. It returns "" when nothing
     * matches or anything fails, and it closes the connection in finally.
     */
    public static String getLastOCODMsg(String BAN, String USOOrderNumber, String env, String numberOfDaysToSearch) {
    	Connection conn = null;
    	
    	String ocodMsg = "";
    	
    	try {
    		Integer.parseInt(numberOfDaysToSearch);
    	} catch (NumberFormatException e) {
    		numberOfDaysToSearch = "2";
    	}
    	
    	
    	try {
    		if(env.contains("Dev1")) {
    			env = "Dev3";
    		} else if(env.contains("Dev2")) {
    			env = "Dev3";
    		}
    		
    		conn = connectToDB(env);
    		
    		if(conn != null) {
    			System.out.println("Connected to db");
    		

    			String sql = "select content, TO_CHAR(create_dt, 'YYYYMMDD_HH24MISS') as theDate, owner_id from document, document_content b ";
    			sql += " where owner_id > 0 and content like '%_type%uSOStatusMSRequest%' || ? || '%OBAN%' || ? || '%' ";
    			sql += "and ROWNUM <= 1000 and document.document_id = b.document_id ";
    			sql += "and create_dt > (sysdate - ?) ";
    			sql += "order by theDate desc";
    			DefaultTableModel dtResults = query(sql, conn, USOOrderNumber, BAN, numberOfDaysToSearch);
    			ocodMsg = "";
    			if(dtResults != null && dtResults.getRowCount() > 0) {
    				ocodMsg = dtResults.getValueAt(0, 0).toString();
    				// Drops everything up to and including the first comma, adds a new opening
    				// brace, and renames every uSOStatusMSRequest key.
    				// {"_type":"x","uSOStatusMSRequest":{...}} becomes
    				// {"USOStatusMSRequest":{...}}.
    				ocodMsg = '{' + ocodMsg.substring(ocodMsg.indexOf(",")+1);
    				ocodMsg = ocodMsg.replace("uSOStatusMSRequest", "USOStatusMSRequest");
    			}
    		} else {
    			System.out.println("Could not connect to database");
    		}
    	} catch (Exception e) {
    		System.out.println(e.getMessage());
    	} finally {
    		try {
    			if(conn != null) {
    				conn.close();
    			}
			} catch (SQLException e) {
				e.printStackTrace();
			}
    	}
    			
    	
    	return ocodMsg;
    }
    
    /**
     * Returns the second pass's messages. It returns an empty TOMMessages when the connection is
     * null or a SQLException reaches the catch, and try-with-resources closes the connection.
     */
    public static TOMMessages dumpFiles(String searchString, String env, String outputDirectory, String numberOfDaysToSearch, boolean addTransIdSubDir) {
    	TOMMessages tmsTemp = new TOMMessages();
    	TOMMessages tms = new TOMMessages();
    	
    	try (Connection conn = connectToDB(env)) {
    	if(conn != null) {
    		
    		// The first pass treats searchString as a transaction id. Only the ids read back from
    		// its result feed the second pass, which can then match on the order number as well.
    		tmsTemp = GetAdapterRequest(searchString, numberOfDaysToSearch, conn);
    		String transactionId = tmsTemp.getTransactionId();
    		String orderNumber = tmsTemp.getUSOOrderNumber();
    		String customerServiceOrderNumber = tmsTemp.getCustomerServiceOrderNumber();
	    	List<TOMMessage> messages = GetAdapterRequest(transactionId, orderNumber, customerServiceOrderNumber, numberOfDaysToSearch, conn).getMessages();
	    	tms.setMessages(messages);
			
			// Paths are built with File.separator, and only the last directory level is
			// created by mkdir.
			if(!outputDirectory.endsWith(File.separator)) { outputDirectory = outputDirectory + File.separator; }
			File file = new File(outputDirectory);
			if(!file.exists()) { new File(outputDirectory).mkdir(); }
			
			String completeDir = outputDirectory;
			// With a "/" separator, outputDirectory "out" and transaction id T1 give completeDir
			// "out/T1"; without the flag, files go straight into "out/".
			if(addTransIdSubDir) {
				completeDir = outputDirectory + transactionId;
			}
			file = new File(completeDir);
			if(!file.exists()) { new File(completeDir).mkdir(); }
			
			String pictureIds = "";
			
			// Picture messages add one line each, holding the name and the owner id, to a single
			// listing. Every other message writes its request and its reply to files named
			// <type>_Request_<sent time> and <type>_Reply_<reply time>.
			for(TOMMessage msg : messages) {
				if(msg.getMessageType() == TOMMessageType.Picture) {
					pictureIds += msg.getReplyMessage() + " " + msg.getOwnerId() + System.lineSeparator();
				} else {
					if(msg.getMessage() != "") { 
						GeneralUtils.WriteStringToFile(msg.getMessage(), completeDir + File.separator + msg.getMessageType() + "_Request_" + msg.getSentDateTime(), true);
					}
					if(msg.getReplyMessage() != "") {
						GeneralUtils.WriteStringToFile(msg.getReplyMessage(), completeDir + File.separator + msg.getMessageType() + "_Reply_" + msg.getReplyDateTime(), true);
					}
				}
			}
			
			// The listing file is written only when at least one Picture message was found.
			if(pictureIds != "") {
				GeneralUtils.WriteStringToFile(pictureIds, completeDir + File.separator + "Picture_Listing.txt", false);
			}	
    	}
    	} catch (SQLException e) { e.printStackTrace(); }
    	return tms;
    }
}
