/*
 * Wraps a message sent from DSP to MOB, parsing its XML once at construction to take the messageID
 * and a list of subcomponent identifiers. Identifiers come from ID elements, or from commonName
 * elements for the DPEA type. Each one of the form id:type is split into two parallel lists.
 */
package com.bribeno.it.qa.mob.utils;

import com.bribeno.it.qa.utils.XMLDoc;

import java.util.ArrayList;
import java.util.List;

public class DSPMessage extends MOBMessage{
	
    private MOBMessage _message = null;
    private String _messageID = new String();
    private MOBMessageType _messageType = null;
    private List<String> _subcomponentId = new ArrayList<String>();
    private List<String> _subcomponentType = new ArrayList<String>();
	
	public DSPMessage(String messageContents, String messageDate,
			MOBMessageType messageType) {
		super("DSP", "MOB", messageContents, messageDate, messageType);
		XMLDoc msg = new XMLDoc(messageContents);
		this.set_messageType(messageType);
		this.set_messageID(msg.getElementValue("messageID"));
		List<String> subIds = msg.getElementValues("ID");
		// For DPEA the ID values are discarded and the commonName values are used instead.
		if (messageType.name().equals("DPEA")){
			subIds = msg.getElementValues("commonName");
		}
		// The key is the list's string form, such as [a:b, c].
		this.setMessageKey(subIds.toString());
		// Entries without a colon are skipped, and for a:b:c only a and b are kept, so the id and
		// type lists stay the same length and index-aligned.
		for (String id : subIds){
			String[] pieces = id.split(":");
			if (pieces.length>1){
				this._subcomponentId.add(pieces[0]);
			    this._subcomponentType.add(pieces[1]);
			}
		}
	}
	public List<String> get_subcomponentId() {
		return _subcomponentId;
	}
	public void set_subcomponentId(List<String> _subcomponentId) {
		this._subcomponentId = _subcomponentId;
	}
	public List<String> get_subcomponentType() {
		return _subcomponentType;
	}
	public void set_subcomponentType(List<String> _subcomponentType) {
		this._subcomponentType = _subcomponentType;
	}
	
	public MOBMessage get_message() {
		return _message;
	}
	public void set_message(MOBMessage _message) {
		this._message = _message;
	}
	public String get_messageID() {
		return _messageID;
	}
	public void set_messageID(String _messageID) {
		this._messageID = _messageID;
	}
	public MOBMessageType get_messageType() {
		return _messageType;
	}
	public void set_messageType(MOBMessageType _messageType) {
		this._messageType = _messageType;
	}
    

}
