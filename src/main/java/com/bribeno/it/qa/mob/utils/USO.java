/*
 * A message type from MOB to RSOLAR that derives its order number from the raw text. It also
 * collects the circuits plus the ADD and RID messages linked to that order, and carries a
 * package-private sent flag.
 */
package com.bribeno.it.qa.mob.utils;

import java.util.ArrayList;
import java.util.List;

public class USO extends MOBMessage {
	private String USOOrderNumber="";
	private List<Circuit> CircuitIds = new ArrayList<Circuit>();
	private boolean SentUSO=false;
	private List<ADD> ADDMessages= new ArrayList<ADD>();
	private List<RID> RIDMessages= new ArrayList<RID>();
	
	public USO(String usoString, String sentDateTime) {
		super("MOB", "RSOLAR", usoString, sentDateTime, MOBMessage.MOBMessageType.USO);
		// Adding the marker lengths (10 and 12) moves each index just past its "=". For text
		// containing OrderType=N and OrderNumber=12345678, this gives N12345678. Only the first
		// occurrence of each marker counts. Text too short past a marker throws
		// StringIndexOutOfBoundsException.
		int start = usoString.indexOf("OrderType=")+10;
		int start2 = usoString.indexOf("OrderNumber=")+12;
		String OrderNumber = usoString.substring(start,start+1)+usoString.substring(start2, start2+8);
		
		this.setUSOOrderNumber(OrderNumber);
	}
	public List<Circuit> getCircuitIds() {
		return CircuitIds;
	}
	public void setCircuitIds(List<Circuit> circuitIds) {
		CircuitIds = circuitIds;
	}
	/**
	 * Visible only inside this package. It starts false and changes only through setSentUSO.
	 */
	boolean isSentUSO() {
		return SentUSO;
	}
	void setSentUSO(boolean sentUSO) {
		SentUSO = sentUSO;
	}
	public List<ADD> getADDMessages() {
		return ADDMessages;
	}
	public void setADDMessages(List<ADD> aDDMessages) {
		ADDMessages = aDDMessages;
	}
	/**
	 * Appends to whatever list is current, including one handed in through setADDMessages.
	 */
	public void addADDMessage(ADD a){
		this.ADDMessages.add(a);
	}
	public List<RID> getRIDMessages() {
		return RIDMessages;
	}
	public void setRIDMessages(List<RID> rIDMessages) {
		RIDMessages = rIDMessages;
	}
	public void addRIDMessage(RID a){
		this.RIDMessages.add(a);
	}
	public String getUSOOrderNumber() {
		return USOOrderNumber;
	}
	public void setUSOOrderNumber(String theUSOOrderNumber) {
		this.USOOrderNumber = theUSOOrderNumber;
	}
}
