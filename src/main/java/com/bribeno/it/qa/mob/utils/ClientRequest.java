/*
 * Builds one client request's message history from the database. Given a request id and
 * connection, it finds the matching master request ids. It then pulls summary, CSOF and USO rules
 * rows and, unless only rules are wanted, adapter and listener messages, wrapping each as a
 * MOBMessage. While classifying ASR-style messages it fills attributes such as SUP, product, due
 * date, circuit type, quantity and circuits, and that SUP feeds the later rules queries. The
 * collected messages are sorted by sent time, and CSOF ids are gathered from the CSOF messages
 * among them.
 */
package com.bribeno.it.qa.mob.utils;

import com.bribeno.it.qa.utils.OracleUtils;
import com.bribeno.it.qa.utils.XMLDoc;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import javax.swing.table.DefaultTableModel;

public class ClientRequest {
	private String id = "";
	/**
	 * Filled from each CSOF message found while loading, in query order, and extendable through
	 * addCSOFId; duplicates are not filtered here.
	 */
	private List<String> CSOFIds = new ArrayList<String>();
	private List<String> USOOrderNumbers = new ArrayList<String>();
	/**
	 * Holds the loaded messages after sortMOBMessages has ordered them by sent time;
	 * getAllMessages returns this same list object.
	 */
	private List<MOBMessage> messages = new ArrayList<MOBMessage>();
	private String corrId = "";
	private String ICSC = "";
	private String SUP = "";
	private String product = "";
	private String state = "";
	private String CCNA = "";
	private String ACT = "";
	private String QTY = "";
	private String REQTYP = "";
	private String circuitType = "";
	/**
	 * Circuit ids gathered from the ECCKT and RECCKT elements of ASRImport messages through
	 * addCircuit.
	 */
	private List<String> Circuits = new ArrayList<String>();
	private List<USO> USOOrders = new ArrayList<USO>();
	private List<CSOF> CSOFOrders = new ArrayList<CSOF>();
	/**
	 * Starts as an empty ELITE rather than null, so callers can read its fields before any trunk
	 * messages are set.
	 */
	private ELITE TrunksOrder = new ELITE();
	/**
	 * Last summary-rules message seen during GetSummary; stays null when no such row is returned.
	 */
	private MOBMessage SummaryRulesResponse = null;
	/**
	 * Set to the latest SPR, MPSR, PSR or ASRImport row processed, so with several such rows the
	 * last one in query order wins.
	 */
	private MOBMessage ASR = null;
	private String DueDate = "";
	private String clientRequestType = "";

	/**
	 * Id and request type are stored first because GetSummary reads both fields to build its
	 * queries. All loading happens here, so each instance queries the database once, on creation.
	 */
	public ClientRequest(String id, Connection conn, String RequestType, Boolean onlyRules, String numberOfDays) {
		setId(id);
		setClientRequestType(RequestType);
		setMessages(getAllMessages(conn, onlyRules, numberOfDays));
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public List<MOBMessage> getMessages() {
		return messages;
	}

	public void setMessages(List<MOBMessage> messages) {
		this.messages = messages;
	}

	/**
	 * Runs GetSummary, records the CSOF id of every CSOF instance among the results, then sorts
	 * them. Calling it again appends the CSOF ids a second time, since CSOFIds is not cleared.
	 */
	public List<MOBMessage> getAllMessages(Connection conn, Boolean onlyRules, String numberOfDays) {
		List<MOBMessage> mm = GetSummary(conn, onlyRules, numberOfDays);
		for (MOBMessage m : mm) {
			if (m instanceof CSOF) {
				CSOFIds.add(((CSOF) m).getCSOFId());
			}

		}
		mm = sortMOBMessages(mm);
		return mm;
	}

	/**
	 * Sorts the given list in place, ascending by the natural order of getSentDateTime, and also
	 * stores it as messages. An empty list is passed through unsorted.
	 */
	public List<MOBMessage> sortMOBMessages(List<MOBMessage> mm) {
		if (mm.size() > 0) {
			Collections.sort(mm, new Comparator<MOBMessage>() {
				@Override
				public int compare(MOBMessage lhs, MOBMessage rhs) {
					return lhs.getSentDateTime().compareTo(rhs.getSentDateTime());
				}
			});
		}
		setMessages(mm);
		return mm;
	}

	public List<String> getCSOFIds() {
		return CSOFIds;
	}

	public void setCSOFIds(List<String> CSOFIds) {
		this.CSOFIds = CSOFIds;
	}

	public void addCSOFId(String CSOFId) {
		CSOFIds.add(CSOFId);

	}

	public MOBMessage getSummaryRulesResponse() {
		return SummaryRulesResponse;
	}

	public void setSummaryRulesResponse(MOBMessage summaryRulesResponse) {
		SummaryRulesResponse = summaryRulesResponse;
	}

	/**
	 * Looks up master request ids by trying the variable names asrapon, RequestId and srNumber in
	 * turn, stopping at the first that matches any row. With no match it returns an empty list and
	 * issues no further queries. Otherwise it appends, in this order, classified summary rows,
	 * CSOF rules rows, USO rules rows, then adapter and listener messages.
	 */
	public List<MOBMessage> GetSummary(Connection conn, Boolean onlyRules, String numberOfDays) {
		List<MOBMessage> XMLs = new ArrayList<MOBMessage>();
		DefaultTableModel masterRequestIds;
		// Escape quotes so the id cannot break out of the SQL literal
		String safeId = id == null ? null : id.replace("'", "''");
		String sql = new StringBuilder(
				"select distinct master_request_id from process_instance where process_instance_id in (select process_inst_id from variable_instance where variable_value ='")
						.append(safeId).append("' and variable_name='asrapon')").toString();
		masterRequestIds = OracleUtils.queryDB(sql, conn);
		if (masterRequestIds.getRowCount() < 1) {
			sql = new StringBuilder(
					"select distinct master_request_id from process_instance where process_instance_id in (select process_inst_id from variable_instance where variable_value ='")
							.append(safeId).append("' and variable_name='RequestId')").toString();
			masterRequestIds = OracleUtils.queryDB(sql, conn);
		}

		if (masterRequestIds.getRowCount() < 1) {
			sql = new StringBuilder(
					"select distinct master_request_id from process_instance where process_instance_id in (select process_inst_id from variable_instance where variable_value ='")
							.append(safeId).append("' and variable_name='srNumber')").toString();
			masterRequestIds = OracleUtils.queryDB(sql, conn);
		}

		if (masterRequestIds.getRowCount() > 0) {
			DefaultTableModel asrResults;
			// Column 0 of each row is read as the message text and column 1 as its date.
			asrResults = MOBUtils.GetSummaryRules(id, clientRequestType, conn);
			for (int i = 0; i < asrResults.getRowCount(); i++) {
				String messageContents = asrResults.getValueAt(i, 0).toString();
				String messageDate = asrResults.getValueAt(i, 1).toString();

				// The contains checks run in this order, so a message matching several markers
				// takes the first branch. For example, text containing both PSRSummary and
				// ProvServiceRequest becomes a summary-rules message, not a PSR.
				if (messageContents.contains("ASRFlow") || messageContents.contains("PSRSummary")
						|| messageContents.contains("SPRSummary") || messageContents.contains("MartensSummary")) {
					MOBMessage summaryRules = new MOBMessage("MOBRules", "MOB", messageContents, messageDate,
							MOBMessage.MOBMessageType.MOBRulesRequest_SummaryRules);
					XMLs.add(summaryRules);
					setSummaryRulesResponse(summaryRules);
				} else if (messageContents.contains("ServiceProvisioningRequest")) {
					// Skip MOBRulesRequest messages
					if (!messageContents.contains("MOBRulesRequest")) {
						MOBMessage spr = new MOBMessage("EASE", "MOB", messageContents, messageDate,
								MOBMessage.MOBMessageType.SPR);
						XMLs.add(spr);
						setASR(spr);
					}

				} else if (messageContents.contains("mOBMartensPSR")) {
					MOBMessage mpsr = new MOBMessage("EASE", "MOB", messageContents, messageDate,
							MOBMessage.MOBMessageType.MPSR);
					XMLs.add(mpsr);
					setASR(mpsr);
				} else if (messageContents.contains("ProvServiceRequest")) {

					// The uom-prefixed element is tried first and the unprefixed name is the
					// fallback; each attribute below follows the same pattern. The SUP read here
					// is later passed to the CSOF and USO rules queries.
					setSUP(new XMLDoc(messageContents).getElementValue("uom:SUP"));
					if (getSUP() == "") {
						setSUP(new XMLDoc(messageContents).getElementValue("SUP"));
					}

					MOBMessage psr = new MOBMessage("EASE", "MOB", messageContents, messageDate,
							MOBMessage.MOBMessageType.PSR);
					XMLs.add(psr);
					setASR(psr);
				} else if (messageContents.contains("ASRImport")) {

					MOBMessage asr = new MOBMessage("EASE", "MOB", messageContents, messageDate,
							MOBMessage.MOBMessageType.ASR);
					XMLs.add(asr);
					setASR(asr);
					setCircuitType(new XMLDoc(messageContents).getElementValue("asr:CIRCUIT_TYPE"));
					if (getCircuitType() == "") {
						setCircuitType(new XMLDoc(messageContents).getElementValue("CIRCUIT_TYPE"));
					}
					// Product comes from service markers in the text first. Only when none is
					// present does it depend on circuit type: L, F and M are mapped, and any other
					// value, including empty, gives Layer 1 Only.
					if (messageContents.contains("SWITCHED_ETHERNET_SVC")) {
						setProduct("UNI");
					} else if (messageContents.contains("STANDALONE_EVC_SVC")) {
						setProduct("EVC");
					} else if (messageContents.contains("SWITCHED_ETHERNET_EVC_SVC")) {
						setProduct("EVC UNI COMBO");
					} else {
						if (getCircuitType().equals("L")) {
							setProduct("Facility and Trunks");
						} else if (getCircuitType().equals("F")) {
							setProduct("Facility Only");
						} else if (getCircuitType().equals("M")) {
							setProduct("Trunks Only");
						} else {
							setProduct("Layer 1 Only");
						}
					}
					// DDD is read first and TARGET_DD, when present, then overwrites it, so a
					// message with both ends with the TARGET_DD value as the due date.
					XMLDoc requestXML = new XMLDoc(messageContents);
					if (requestXML.getElementValue("uom:DDD") != "") {
						setDueDate(requestXML.getElementValue("uom:DDD"));
					} else {
						if (requestXML.getElementValue("DDD") != "") {
							setDueDate(requestXML.getElementValue("DDD"));
						}
					}
					if (requestXML.getElementValue("uom:TARGET_DD") != "") {
						setDueDate(requestXML.getElementValue("uom:TARGET_DD"));
					} else {
						if (requestXML.getElementValue("TARGET_DD") != "") {
							setDueDate(requestXML.getElementValue("TARGET_DD"));
						}
					}
					if (requestXML.getElementValue("uom:PON") != "") {
						setCorrId(requestXML.getElementValue("uom:PON"));
					} else {
						if (requestXML.getElementValue("PON") != "") {
							setCorrId(requestXML.getElementValue("PON"));
						}
					}
					setICSC(new XMLDoc(messageContents).getElementValue("uom:ICSC"));
					if (getICSC() == "") {
						setICSC(new XMLDoc(messageContents).getElementValue("ICSC"));
					}

					setSUP(new XMLDoc(messageContents).getElementValue("uom:SUP"));
					if (getSUP() == "") {
						setSUP(new XMLDoc(messageContents).getElementValue("SUP"));
					}

					setState(new XMLDoc(messageContents).getElementValue("asr:STATE"));
					if (getState() == "") {
						setState(new XMLDoc(messageContents).getElementValue("STATE"));
					}

					setCCNA(new XMLDoc(messageContents).getElementValue("uom:CCNA"));
					if (getCCNA() == "") {
						setCCNA(new XMLDoc(messageContents).getElementValue("CCNA"));
					}
					setACT(new XMLDoc(messageContents).getElementValue("uom:ACT"));
					if (getACT() == "") {
						setACT(new XMLDoc(messageContents).getElementValue("ACT"));
					}
					setREQTYP(new XMLDoc(messageContents).getElementValue("uom:REQTYP"));
					if (getREQTYP() == "") {
						setREQTYP(new XMLDoc(messageContents).getElementValue("REQTYP"));
					}

					// All three circuit elements are checked independently, so one message can add
					// up to three circuits, each subject to addCircuit's duplicate check.
					String cktId = new XMLDoc(messageContents).getElementValue("uom:ECCKT");
					if (cktId != "") {
						addCircuit(cktId);
					}
					cktId = new XMLDoc(messageContents).getElementValue("ECCKT");
					if (cktId != "") {
						addCircuit(cktId);
					}

					cktId = new XMLDoc(messageContents).getElementValue("RECCKT");
					if (cktId != "") {
						addCircuit(cktId);
					}
					// For circuit types containing L, quantity is one plus QACI: QACI 3 gives QTY
					// 4, and no QACI gives 1. A non-numeric QACI makes parseInt throw
					// NumberFormatException. Other types copy QTY from the message.
					if (getCircuitType().contains("L")) {
						String qaci = new XMLDoc(messageContents).getElementValue("uom:QACI");
						if (qaci == "") {
							qaci = new XMLDoc(messageContents).getElementValue("asr:QACI");
						}
						if (qaci == "") {
							qaci = new XMLDoc(messageContents).getElementValue("QACI");
						}
						if (qaci == "") {
							qaci = "0"; // If we don't get a QACI set it
													// to 0 here
						}
						int qty = 1 + Integer.parseInt(qaci);
						setQTY(Integer.toString(qty));
					} else {
						setQTY(new XMLDoc(messageContents).getElementValue("uom:QTY"));
						if (getQTY() == "") {
							setQTY(new XMLDoc(messageContents).getElementValue("QTY"));
						}

					}

				}
			}

			DefaultTableModel csofRulesResults;
			// Runs after the summary loop so it receives the SUP taken from PSR or ASRImport
			// messages, or an empty string if none set it.
			csofRulesResults = MOBUtils.GetCSOFRules(id, clientRequestType, getSUP(), conn);
			for (int i = 0; i < csofRulesResults.getRowCount(); i++) {
				String messageContents = csofRulesResults.getValueAt(i, 0).toString();
				String messageDate = csofRulesResults.getValueAt(i, 1).toString();
				// Rows containing MOBRulesResponse are recorded as sent from MOBRules to MOB, all
				// others as sent from MOB to MOBRules; both keep the CSOF rules type.
				if (messageContents.contains("MOBRulesResponse")) {
					XMLs.add(new MOBMessage("MOBRules", "MOB", messageContents, messageDate,
							MOBMessage.MOBMessageType.MOBRulesRequest_CSOFRules));
				} else {
					XMLs.add(new MOBMessage("MOB", "MOBRules", messageContents, messageDate,
							MOBMessage.MOBMessageType.MOBRulesRequest_CSOFRules));
				}
			}

			DefaultTableModel usoRulesResults;
			usoRulesResults = MOBUtils.GetUSORules(id, clientRequestType, getSUP(), conn);
			for (int i = 0; i < usoRulesResults.getRowCount(); i++) {
				String messageContents = usoRulesResults.getValueAt(i, 0).toString();
				String messageDate = usoRulesResults.getValueAt(i, 1).toString();
				// Same direction rule as the CSOF rows, with the USO rules type.
				if (messageContents.contains("MOBRulesResponse")) {
					XMLs.add(new MOBMessage("MOBRules", "MOB", messageContents, messageDate,
							MOBMessage.MOBMessageType.MOBRulesRequest_USORules));
				} else {
					XMLs.add(new MOBMessage("MOB", "MOBRules", messageContents, messageDate,
							MOBMessage.MOBMessageType.MOBRulesRequest_USORules));
				}
			}

			// Adapter messages are fetched once for each master request id, and listener messages
			// once, with the last of them, and only when onlyRules is false.
			for (int j = 0; j < masterRequestIds.getRowCount(); j++) {
				String MRID = masterRequestIds.getValueAt(j, 0).toString();
				if (!onlyRules) {
					System.out.println("Getting Adapter Requests");
					// This instance is passed along, so the call runs against a request whose
					// fields already hold the summary-derived values such as SUP and circuits.
					List<MOBMessage> ar = MOBUtils.GetAdapterRequest(MRID, numberOfDays, this, conn);
					for (MOBMessage am : ar) {
						XMLs.add(am);
					}

					System.out.println("Getting Listener Requests");
					List<MOBMessage> lr = j < masterRequestIds.getRowCount() - 1 ? new ArrayList<MOBMessage>()
							: MOBUtils.GetListenerRequests(this, conn);
					for (MOBMessage lm : lr) {
						if (lm instanceof RID) {
							String USOOrderNumber = ((RID) lm).getUSOOrderNumber();
							// RID and ADD messages are attached to the USO whose order number
							// equals theirs exactly, among the USO orders held at this point.
							// Unmatched ones are still added to the result list, and only a
							// console note is printed.
							USO u = getUSO(USOOrderNumber);
							XMLs.add(lm);
							if (u != null) {
								u.addRIDMessage((RID) lm);
							} else {
								System.out.println(new StringBuilder("Received RID for ").append(USOOrderNumber)
										.append(" but could not find that USO").toString());
							}
						} else if (lm instanceof ADD) {
							String USOOrderNumber = ((ADD) lm).getUSOOrderNumber();
							USO u = getUSO(USOOrderNumber);
							XMLs.add(lm);
							if (u != null) {
								u.addADDMessage((ADD) lm);
							} else {
								System.out.println(new StringBuilder("Received ADD for ").append(USOOrderNumber)
										.append(" but could not find that USO").toString());
							}
						} else {
							XMLs.add(lm);
						}
					}
				}
			}
		}
		System.out.println(new StringBuilder("Done with ").append(id).toString());
		return XMLs;
	}

	public String getICSC() {
		return ICSC;
	}

	public void setICSC(String iCSC) {
		ICSC = iCSC;
	}

	public String getCorrId() {
		return corrId;
	}

	public void setCorrId(String corrId) {
		this.corrId = corrId;
	}

	public String getProduct() {
		return product;
	}

	public void setProduct(String product) {
		this.product = product;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getCCNA() {
		return CCNA;
	}

	public void setCCNA(String cCNA) {
		CCNA = cCNA;
	}

	public String getACT() {
		return ACT;
	}

	public void setACT(String aCT) {
		ACT = aCT;
	}

	public String getQTY() {
		return QTY;
	}

	public void setQTY(String qTY) {
		QTY = qTY;
	}

	public String getREQTYP() {
		return REQTYP;
	}

	public void setREQTYP(String rEQTYP) {
		REQTYP = rEQTYP;
	}

	public String getSUP() {
		return SUP;
	}

	public void setSUP(String SUP) {
		this.SUP = SUP;
	}

	public String getCircuitType() {
		return circuitType;
	}

	public void setCircuitType(String circuitType) {
		this.circuitType = circuitType;
	}

	public List<String> getUSOOrderNumbers() {
		return USOOrderNumbers;
	}

	public void setUSOOrderNumbers(List<String> USOOrderNumbers) {
		this.USOOrderNumbers = USOOrderNumbers;
	}

	/**
	 * Keeps the first USO per order number; a later USO with an equal number is ignored, not
	 * merged or replaced.
	 */
	public void addUSOOrder(USO USOOrder) {
		USO u = getUSO(USOOrder.getUSOOrderNumber());
		if (u == null) {
			USOOrders.add(USOOrder);
		}
	}

	/**
	 * Same first-wins rule for CSOF orders, keyed by CSOF id.
	 */
	public void addCSOFOrder(CSOF CSOFOrder) {
		CSOF c = getCSOF(CSOFOrder.getCSOFId());
		if (c == null) {
			CSOFOrders.add(CSOFOrder);
		}
	}

	/**
	 * An order number is skipped when any stored number contains it as a substring, not only on
	 * exact equality. For example, after 12345 is stored, 234 is not added, while 123456 is.
	 */
	public void addUSOOrderNumbers(String USOOrderNumber) {
		boolean foundIt = false;
		Iterator<String> iterator = USOOrderNumbers.iterator();
		while (iterator.hasNext()) {
			String orderNumber = iterator.next();
			if (orderNumber.contains(USOOrderNumber)) {
				foundIt = true;
			}
		}
		if (!foundIt) {
			USOOrderNumbers.add(USOOrderNumber);
		}
	}

	/**
	 * Linear search returning the first USO whose order number equals the argument exactly, or
	 * null when none does.
	 */
	public USO getUSO(String USOOrderNumber) {
		for (USO u : getUSOOrders()) {
			if (u.getUSOOrderNumber().equals(USOOrderNumber)) {
				return u;
			}
		}
		return null;
	}

	public CSOF getCSOF(String CSOFId) {
		for (CSOF c : getCSOFOrders()) {
			if (c.getCSOFId().equals(CSOFId)) {
				return c;
			}
		}
		return null;
	}

	/**
	 * Same substring rule as addUSOOrderNumbers: a circuit id is dropped when it occurs inside one
	 * already held.
	 */
	public void addCircuit(String CircuitId) {
		boolean foundIt = false;
		for (String tempCircuit : Circuits) {
			if (tempCircuit.contains(CircuitId)) {
				foundIt = true;
			}
		}
		if (!foundIt) {
			Circuits.add(CircuitId);
		}
	}

	public List<String> getCircuits() {
		return Circuits;
	}

	public void setCircuits(List<String> circuits) {
		Circuits = circuits;
	}

	public List<USO> getUSOOrders() {
		return USOOrders;
	}

	public void setUSOOrders(List<USO> uSOOrders) {
		USOOrders = uSOOrders;
	}

	public List<CSOF> getCSOFOrders() {
		return CSOFOrders;
	}

	public void setCSOFOrders(List<CSOF> cSOFOrders) {
		CSOFOrders = cSOFOrders;
	}

	public ELITE getTrunksOrder() {
		return TrunksOrder;
	}

	public void setTrunksOrder(ELITE trunksOrder) {
		TrunksOrder = trunksOrder;
	}

	public MOBMessage getASR() {
		return ASR;
	}

	public void setASR(MOBMessage aSR) {
		ASR = aSR;
	}

	public String getDueDate() {
		return DueDate;
	}

	public void setDueDate(String dueDate) {
		DueDate = dueDate;
	}

	public String getClientRequestType() {
		return clientRequestType;
	}

	public void setClientRequestType(String clientRequestType) {
		this.clientRequestType = clientRequestType;
	}

}
