/*
 * Holds an ADD-type MOBMessage built with fixed sender strings, carrying a USO order number and a
 * list of circuit ids. The order number is also passed to the superclass constructor.
 */
package com.bribeno.it.qa.mob.utils;

import java.util.ArrayList;
import java.util.List;

public class ADD extends MOBMessage {

	private String USOOrderNumber;
	private List<String> CircuitIds;
	
	public ADD(String messageContents, String sentDateTime, String uSOOrderNumber, List<String> circuitIds) {
		super("CPG", "MOB", messageContents, sentDateTime, MOBMessageType.ADD, uSOOrderNumber);
		USOOrderNumber = "";
		CircuitIds = new ArrayList<String>();
		// These setters replace the empty defaults at once, and the caller's list reference is
		// kept, so later changes to that list show here.
		setUSOOrderNumber(uSOOrderNumber);
		setCircuitIds(circuitIds);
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

	public void setCircuitIds(List<String> circuitIds) {
		CircuitIds = circuitIds;
	}

}
