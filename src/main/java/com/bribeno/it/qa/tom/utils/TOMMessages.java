package com.bribeno.it.qa.tom.utils;

import com.bribeno.it.qa.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Holds the messages captured for one order and reads identifiers out of them by message type.
 */
public class TOMMessages {

	private List<TOMMessage> _messages = new ArrayList<TOMMessage>();
	
	public TOMMessages() {
		
	}

	public TOMMessages(List<TOMMessage> messages) {
		setMessages(messages);
	}

	public List<TOMMessage> getMessages() {
		return _messages;
	}

	/**
	 * The given list is stored as is, so later changes to it show up here; a null list makes every
	 * lookup throw.
	 */
	public void setMessages(List<TOMMessage> messages) {
		_messages = messages;
	}

	/**
	 * Returns the first message of the type in list order, or null when none matches; types are
	 * compared with ==.
	 */
	public TOMMessage getMessageByType(TOMMessage.TOMMessageType messageType){
		
		for(TOMMessage msg : _messages){
			if(msg.getMessageType() == messageType){
				return msg;
			}
		}
		return null;
	}

	public List<TOMMessage> getMessagesByType(TOMMessage.TOMMessageType messageType){
		
		List<TOMMessage> selectedMessages = new ArrayList<TOMMessage>();

		for(TOMMessage msg : _messages){
			if(msg.getMessageType() == messageType){
				selectedMessages.add(msg);
			}
		}
		return selectedMessages;
	}

	public List<TOMMessage> getMessagesByTypeAndSentDate(TOMMessage.TOMMessageType messageType, String sentDate){
		
		List<TOMMessage> selectedMessages = new ArrayList<TOMMessage>();

		for(TOMMessage msg : _messages){
			// Objects.equals lets a null sentDate match messages whose sent date is also null.
			if((msg.getMessageType() == messageType) && (Objects.equals(msg.getSentDateTime(), sentDate))){
				selectedMessages.add(msg);
			}
		}
		return selectedMessages;
	}
	
	/**
	 * Tries each source in turn and stops at the first non-empty result; returns "" when no source
	 * has an orderNumber.
	 */
	public String getUSOOrderNumber(){
		String orderNumber = "";
		
		//first check the USO Number Requests
		List<TOMMessage> messages = getMessagesByType(TOMMessage.TOMMessageType.USONumberRequest);
		// Every USONumberRequest with a reply is parsed, and the last one whose reply has an
		// orderNumber wins; a later reply without one keeps the number found before.
		for(int i = 0; i < messages.size(); i ++){
			TOMMessage USONumberMessage = messages.get(i);
			if(USONumberMessage != null && !USONumberMessage.getReplyMessage().equals("")){
				String found = JsonUtils.GetJsonValue("orderNumber", USONumberMessage.getReplyMessage());
				if(!found.equals("")){ orderNumber = found; }
			}
		}
		
		//if we didn't find it the first time, check the createUSOMS
		if(orderNumber != null && orderNumber.equals("")){
			TOMMessage CreateUSOMSMessage = getMessageByType(TOMMessage.TOMMessageType.CreateUSOMS);
			if(CreateUSOMSMessage != null ){
				orderNumber = JsonUtils.GetJsonValue("orderNumber", CreateUSOMSMessage.getReplyMessage());
			}
		}
		//if we didn't find it yet, check the tomRulesRequestUS
		if(orderNumber != null && orderNumber.equals("")){
			TOMMessage RulesMSMessage = getMessageByType(TOMMessage.TOMMessageType.TOMRulesRequest_createUSO);
			if(RulesMSMessage != null ){
				orderNumber = JsonUtils.GetJsonValue("orderNumber", RulesMSMessage.getReplyMessage());
			}
		}
		//if we didn't find it yet, check the SubmitUSOMS
		if(orderNumber != null && orderNumber.equals("")){
			// Unlike the steps above, SubmitUSOMS is read from the request body, not the reply.
			TOMMessage SubmitUSOMSMessage = getMessageByType(TOMMessage.TOMMessageType.SubmitUSOMS);
			if(SubmitUSOMSMessage != null ){
				orderNumber = JsonUtils.GetJsonValue("orderNumber", SubmitUSOMSMessage.getMessage());
			}
		}
		//if we didnt find it, return what we have
		return orderNumber;
	}
	
	/**
	 * Same source order as getCustomerServiceOrderNumber, reading request bodies only; returns ""
	 * when no message carries transactionId.
	 */
	public String getTransactionId(){
		String transactionId = "";
		//first check the Orchestration
		TOMMessage OrchestrationMSMessage = getMessageByType(TOMMessage.TOMMessageType.OrchestrationMS);
		if(OrchestrationMSMessage != null ){
			transactionId = JsonUtils.GetJsonValue("transactionId", OrchestrationMSMessage.getMessage());
		}
		//if we didn't find it the first time, check the CreateUSO
		if(transactionId.equals("")){
			TOMMessage CreateUSOMSMessage = getMessageByType(TOMMessage.TOMMessageType.CreateUSOMS);
			if(CreateUSOMSMessage != null ){
				transactionId = JsonUtils.GetJsonValue("transactionId", CreateUSOMSMessage.getMessage());
			}
		}
		//if we didn't find it yet, check the tomRulesRequestUS
		if(transactionId.equals("")){
			TOMMessage RulesMSMessage = getMessageByType(TOMMessage.TOMMessageType.TOMRulesRequest_createUSO);
			if(RulesMSMessage != null ){
				transactionId = JsonUtils.GetJsonValue("transactionId", RulesMSMessage.getMessage());
			}
		}
		//if we didn't find it yet, check the SubmitUSOMS
		if(transactionId.equals("")){
			TOMMessage SubmitUSOMSMessage = getMessageByType(TOMMessage.TOMMessageType.SubmitUSOMS);
			if(SubmitUSOMSMessage != null ){
				transactionId = JsonUtils.GetJsonValue("transactionId", SubmitUSOMSMessage.getMessage());
			}
		}
		//if we didnt find it, return what we have
		return transactionId;
	}

	public String getCustomerServiceOrderNumber(){
		String orderNumber = "";
		//first check the Orchestration
		TOMMessage OrchestrationMSMessage = getMessageByType(TOMMessage.TOMMessageType.OrchestrationMS);
		if(OrchestrationMSMessage != null ){
			orderNumber = JsonUtils.GetJsonValue("customerServiceOrderNumber", OrchestrationMSMessage.getMessage());
		}
		//if we didn't find it the first time, check the CreateUSO
		if(orderNumber.equals("")){
			TOMMessage CreateUSOMSMessage = getMessageByType(TOMMessage.TOMMessageType.CreateUSOMS);
			if(CreateUSOMSMessage != null ){
				orderNumber = JsonUtils.GetJsonValue("customerServiceOrderNumber", CreateUSOMSMessage.getMessage());
			}
		}
		//if we didn't find it yet, check the tomRulesRequestUS
		if(orderNumber.equals("")){
			TOMMessage RulesMSMessage = getMessageByType(TOMMessage.TOMMessageType.TOMRulesRequest_createUSO);
			if(RulesMSMessage != null ){
				orderNumber = JsonUtils.GetJsonValue("customerServiceOrderNumber", RulesMSMessage.getMessage());
			}
		}
		//if we didn't find it yet, check the SubmitUSOMS
		if(orderNumber.equals("")){
			TOMMessage SubmitUSOMSMessage = getMessageByType(TOMMessage.TOMMessageType.SubmitUSOMS);
			if(SubmitUSOMSMessage != null ){
				orderNumber = JsonUtils.GetJsonValue("customerServiceOrderNumber", SubmitUSOMSMessage.getMessage());
			}
		}
		//if we didnt find it, return what we have
		return orderNumber;
	}
	
	/**
	 * Result codes callers rely on: 0 reply has ReturnCode=00 and request has FunctionCode=EN, 2
	 * FunctionCode=NT, 9 any other function code, 1 reply lacks ReturnCode=00, 3 no RSOLAR
	 * message.
	 */
	public int checkUSOCreatedSuccessfully(){
		System.out.println("Checking the RSOLAR Response");
		TOMMessage RSOLARMessage = getMessageByType(TOMMessage.TOMMessageType.RSOLAR);
		if(RSOLARMessage != null){
			if(RSOLARMessage.getReplyMessage().contains("ReturnCode=00")){
				if(RSOLARMessage.getMessage().contains("FunctionCode=EN")){
					return 0;
				}else if(RSOLARMessage.getMessage().contains("FunctionCode=NT")){
					return 2;
				}else{
					return 9;
				}
			}else{
				return 1;
			}
		}else{
			return 3;
		}
	}
}
