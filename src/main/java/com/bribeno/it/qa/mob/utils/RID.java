/*
 * A message type from CPG to MOB carrying a USO order number and a list of circuit IDs on top of
 * the base message fields.
 */
package com.bribeno.it.qa.mob.utils;

import java.util.ArrayList;
import java.util.List;

public class RID extends MOBMessage {
	private String USOOrderNumber="";
	private List<String> CircuitIds= new ArrayList<String>();
	public RID(String messageContents, String sentDateTime, String uSOOrderNumber,
			List<String> circuitIds) {
		super("CPG", "MOB", messageContents, sentDateTime, MOBMessage.MOBMessageType.RID);
		this.setUSOOrderNumber(uSOOrderNumber);
		this.setCircuitIds(circuitIds);
	}
	public String getUSOOrderNumber() {
		return USOOrderNumber;
	}
	public void setUSOOrderNumber(String uSOOrderNumber) {
		USOOrderNumber = uSOOrderNumber;
	}
	public List<String> getCircuitIds() {
		return CircuitIds;
	}
	/**
	 * Keeps the caller's list itself rather than a copy, so later changes to either list show in
	 * both. Null is stored as given.
	 */
	public void setCircuitIds(List<String> circuitIds) {
		CircuitIds = circuitIds;
	}
	
}
