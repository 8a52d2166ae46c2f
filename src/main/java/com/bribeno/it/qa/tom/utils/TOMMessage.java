/*
 * Holds one message passed between two systems: its text and sent time, an optional reply and
 * reply time, a TOMMessageType, a key, an owner id and request and reply file names. The four
 * constructors fill different subsets through the public setters, and fields they skip keep their
 * empty-string defaults. Times are kept as plain strings. getMessageFormat labels the body "xml"
 * or "txt" by trying to parse it.
 */
package com.bribeno.it.qa.tom.utils;

import com.bribeno.it.qa.utils.StringUtil;

import java.text.SimpleDateFormat;

public class TOMMessage {

	/**
	 * Sets only message, type and sent time; source, target, reply, reply time, key and owner id
	 * stay empty strings.
	 */
	public TOMMessage(String message, String sdt, TOMMessageType messageType){
		setMessage(message);
		setMessageType(messageType);
		setSentDateTime(sdt);
	}

	/**
	 * Sets everything except ownerId and the two file names, which keep their empty defaults; the
	 * next constructor differs only by also setting ownerId.
	 */
	public TOMMessage(String sourceSystem, String targetSystem, String message, String replyMessage, String sdt, String rdt, TOMMessageType messageType, String messageKey){
		setSourceSystem(sourceSystem);
		setTargetSystem(targetSystem);
		setMessage(message);
		setSentDateTime(sdt);
		setMessageType(messageType);
		setReplyMessage(replyMessage);
		setReplyDateTime(rdt);
		setMessageKey(messageKey);
	}

	public TOMMessage(String sourceSystem, String targetSystem, String message, String replyMessage, String sdt, String rdt, TOMMessageType messageType, String messageKey, String ownerId){
		setSourceSystem(sourceSystem);
		setTargetSystem(targetSystem);
		setMessage(message);
		setSentDateTime(sdt);
		setMessageType(messageType);
		setReplyMessage(replyMessage);
		setReplyDateTime(rdt);
		setMessageKey(messageKey);
		setOwnerId(ownerId);
	}

	/**
	 * A sent-only message: reply, reply time, key and owner id stay empty.
	 */
	public TOMMessage(String sourceSystem, String targetSystem, String message, String sdt, TOMMessageType messageType){
		setSourceSystem(sourceSystem);
		setTargetSystem(targetSystem);
		setMessage(message);
		setSentDateTime(sdt);
		setMessageType(messageType);
	}

	private String sourceSystem = "";
	private String targetSystem = "";
	public enum TOMMessageType {BSVC_CNUM, RSOLAR, RSOE, TOMRulesRequest_createUSO, TOMRulesRequest_provisioningServiceRequest, TOMRulesRequest_pcsr, USONumberRequest, OrchestrationMS, 
		StatusMS, TOMTransactionStatusMS, SubmitUSOMS, CreateUSOMS, USOStatusMS, provisioningServiceStatus,
		Improv, OrderNumberStatus, OCOD, BSVC, Picture};
		/**
		 * Every constructor assigns this, but any of them may pass null, which getMessageType then
		 * returns.
		 */
		private TOMMessageType messageType = null;
		private String message = "";
		private String sentDateTime = "";
		private String replyMessage = "";
		private String replyDateTime = "";
		/**
		 * The file names are set only through their setters; no constructor fills them.
		 */
		private String requestFileName = "";
		private String replyFileName = "";
		private String key = "";
		private String ownerId = "";
		SimpleDateFormat ft = new SimpleDateFormat ("E yyyy.MM.dd 'at' hh:mm:ss a zzz");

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
		 * Returns the message type exactly as getMessageType does and writes nothing to output.
		 */
		public TOMMessageType print() {
			return getMessageType();
		}

		public TOMMessageType getMessageType() {
			return messageType;
		}

		public void setMessageType(TOMMessageType messageType) {
			this.messageType = messageType;
		}

		/**
		 * Only whether StringUtil.stringToXml throws matters, since its result is discarded: any
		 * exception gives "txt", otherwise "xml", so the answer follows whatever that parser
		 * accepts.
		 */
		public String getMessageFormat() {
			String myFormat = "xml";
			try{
				StringUtil.stringToXml(message);
			} catch (Exception e) {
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

		/**
		 * The message key is stored in the field named key, so the accessor names differ from the
		 * field name.
		 */
		public String getMessageKey() {
			return key;
		}

		public void setMessageKey(String key) {
			this.key = key;
		}

		public String getOwnerId() {
			return ownerId;
		}

		public void setOwnerId(String ownerId) {
			this.ownerId = ownerId;
		}

		public String getReplyDateTime() {
			return replyDateTime;
		}

		public void setReplyDateTime(String replyDateTime) {
			this.replyDateTime = replyDateTime;
		}

	}
