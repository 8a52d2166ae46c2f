/*
 * A message record holding source and target system names, a body with its sent time, an optional
 * reply with its time, request and reply file names and a key. Each constructor fills a different
 * subset of these through the setters, and every field it skips keeps its initializer: an empty
 * string, or null for the type. The body's format is not stored but worked out on each call by
 * trying to parse the body as XML.
 */
package com.bribeno.it.qa.mob.utils;

import com.bribeno.it.qa.utils.StringUtil;

import java.text.SimpleDateFormat;

public class MOBMessage {
	/**
	 * Kinds of message an instance can carry. print returns the chosen constant's name exactly as
	 * declared.
	 */
	public enum MOBMessageType {ASR, ADD, JEP, LAM, RID, SPR, PSR, MPSR, BSVC_CNUM, BSVC_CLF, BSVC_CLS, BSVC_CLM, BSVC_CLR, BSVC_LOSDB, BSVC_SIBS, BSVC_ICL, BSVC_ONS, ELITE_DESIGN_COMPLETE, ELITE_DD_COMPLETE, ELITE_MSG, ELITE_DLR, RSOLAR_Issue,
					RSOLAR_Save, RSOLAR_Replace, RSOLAR_Lock, RSOLAR_Unlock, RSOLAR_Reply, RSOE,SUP_ASR_RECORD,MOBRulesRequest_SummaryRules, MOBRulesRequest_USORules, MOBRulesRequest_CSOFRules,OCOD, DSLAMINFOREQUEST, GET_PORT_ASSIGNMENT_INFO, LegacyCodeTranslationRequest, getDetailVMSByTN,
					GetTNInfoRequest, Unknown, ORDER_INFO_NOTIFY, ERROR_CLARIFICATION, ERROR_CLARIFICATION_RSOE_ERROR,ERROR_CLARIFICATION_PROVISION_TRUNKS, JEOPARDY_NOTIFY, DESIGN_NOTIFY, ERROR_CLARIFICATION_ASR_ACCEPTED,
					CONFIRMATION, BSVC_DVARPO, CREATE_ASR_RECORD, ORD_CREATED, MOB_ORD_CLOSE, NETWORK_READY, USO_ORD_ERROR, ORD_REJECT, CSOF, NOTIFY_DSP_OF_CP, EoCU_USO_DESIGN_COMPLETION, USO_ORDER_CREATION,
					OSR, PROVISION_TRUNKS, Status, Expedite_Notification, OC, USO, COMPLETION, DPEA, FOC, VALIDATION}
	// Members
	private String sourceSystem="";
	private String targetSystem="";
	/**
	 * Null until a constructor sets it. Every constructor shown passes a type, but that value may
	 * itself be null.
	 */
	private MOBMessageType messageType=null;
	private String messageFormat="xml";
	private String message="";
	private String sentDateTime="";
	private String replyMessage="";
	private String replyDateTime="";
	private String requestFileName="";
	private String replyFileName="";
	private String key="";
	/**
	 * Pattern gives the weekday, the date, 12-hour time with AM/PM and the zone. SimpleDateFormat
	 * keeps internal state, so one instance must not format from several threads at once.
	 */
	SimpleDateFormat ft = new SimpleDateFormat("E yyyy.MM.dd 'at' hh:mm:ss a zzz");
	
	
	/**
	 * Leaves source, target, reply and key empty. It also writes the type to standard output each
	 * time it runs.
	 */
	public MOBMessage(String message, String sentDateTime, MOBMessageType MOBMsgType) {
		//assign message, message type and sent time
		this.setMessage(message);
		this.setMessageType(MOBMsgType);
		this.setSentDateTime(sentDateTime);
		System.out.println("Writing message " + MOBMsgType);

	}

	/**
	 * Sets every field except the two file names, which keep their empty defaults.
	 */
	public MOBMessage(String sourceSystem, String targetSystem, String message, String replyMessage, String sentDateTime,
			String replyDateTime, MOBMessageType messageType, String messageKey) {
		this.setSourceSystem(sourceSystem);
		this.setTargetSystem(targetSystem);
		this.setMessage(message);
		this.setSentDateTime(sentDateTime);
		this.setMessageType(messageType);
		this.setReplyMessage(replyMessage);
		this.setReplyDateTime(replyDateTime);
		this.setMessageKey(messageKey);
		
	}

	public MOBMessage(String sourceSystem, String targetSystem, String message, String sentDateTime,
			MOBMessageType messageType, String messageKey) {
		this.setSourceSystem(sourceSystem);
		this.setTargetSystem(targetSystem);
		this.setMessage(message);
		this.setSentDateTime(sentDateTime);
		this.setMessageType(messageType);
		this.setMessageKey(messageKey);
	}
	/**
	 * Reply text, reply time and key stay empty strings.
	 */
	public MOBMessage(String sourceSystem, String targetSystem, String message, String sentDateTime,
			MOBMessageType messageType) {
		this.setSourceSystem(sourceSystem);
		this.setTargetSystem(targetSystem);
		this.setMessage(message);
		this.setSentDateTime(sentDateTime);
		this.setMessageType(messageType);
	}

	public String getSourceSystem() {
		return sourceSystem;
	}
	public void setSourceSystem(String sourceSystem) {
		this.sourceSystem = sourceSystem;
	}
	
	public String getTargetSystem() {
		return targetSystem;
	}
	public void setTargetSystem(String targetSystem) {
		this.targetSystem = targetSystem;
	}
	
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	
	public String getSentDateTime() {
		return sentDateTime;
	}
	public void setSentDateTime(String sentDateTime) {
		this.sentDateTime = sentDateTime;
	}
	
	/**
	 * Throws NullPointerException when the message type is null.
	 */
	public String print() {
		return getMessageType().toString();
	}

	public MOBMessageType getMessageType() {
		return messageType;
	}
	public void setMessageType(MOBMessageType messageType) {
		this.messageType = messageType;
	}
	
	/**
	 * Recomputed from the current body on every call, so it follows setMessage. Any exception from
	 * the XML parse turns the result into "txt".
	 */
	public String getMessageFormat() {
		String myFormat = "xml";
		try {
			StringUtil.stringToXml(message);
		}catch (Exception e) {
			myFormat = "txt";
		}
		return myFormat;
	}
	public String getReplyMessage() {
		return replyMessage;
	}
	public void setReplyMessage(String replyMessage) {
		this.replyMessage = replyMessage;
	}
	public String getRequestFileName() {
		return requestFileName;
	}
	public void setRequestFileName(String requestFileName) {
		this.requestFileName = requestFileName;
	}
	public String getReplyFileName() {
		return replyFileName;
	}
	public void setReplyFileName(String replyFileName) {
		this.replyFileName = replyFileName;
	}
	public String getMessageKey() {
		return key;
	}
	public void setMessageKey(String key) {
		this.key = key;
	}

	public String getReplyDateTime() {
		return replyDateTime;
	}

	public void setReplyDateTime(String replyDateTime) {
		this.replyDateTime = replyDateTime;
	}
}
