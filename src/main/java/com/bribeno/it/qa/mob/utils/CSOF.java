/*
 * Represents a CSOF MOBMessage and takes its identifiers from the message XML during construction.
 * The OrderNumber element becomes the CSOF id, the objectID element becomes the second id, and the
 * two joined by a space become the message key. It also collects DSPMessages by kind in four
 * lists, and each is appended to without any duplicate check.
 */
package com.bribeno.it.qa.mob.utils;

import com.bribeno.it.qa.utils.XMLDoc;

import java.util.ArrayList;
import java.util.List;

public class CSOF extends MOBMessage {

	private String CSOFId;
	private String CSOFId2;
	/**
	 * These two lists have no accessors in this class and can be reached only through package
	 * access.
	 */
	List<String> CircuitIds;
	List<String> UsoOrderNumbers;
	private List<DSPMessage> InitAcks;
	private List<DSPMessage> DPEAs;
	private List<DSPMessage> FOCs;
	private List<DSPMessage> CPs;

	public CSOF(String message, String sentDateTime) {
		super("MOB", "DSP", message, sentDateTime, MOBMessageType.CSOF);
		CSOFId = "";
		this.CSOFId2 = "";
		CircuitIds = new ArrayList<String>();
		UsoOrderNumbers = new ArrayList<String>();
		InitAcks = new ArrayList<DSPMessage>();
		DPEAs = new ArrayList<DSPMessage>();
		FOCs = new ArrayList<DSPMessage>();
		CPs = new ArrayList<DSPMessage>();	
		XMLDoc x = new XMLDoc(message);
		String csofId = x.getElementValue("OrderNumber");
		String objectId = x.getElementValue("objectID");
		setCSOFId(csofId);
		setCSOFId2(objectId);
		// For ids "A1" and "B2" the key is "A1 B2".
		setMessageKey(csofId + " " + objectId);
	}

	@Override
	public String print() {
		// Prints only the first id, not the combined key.
		return getCSOFId();
	}

	/**
	 * This getter is package-private, unlike the getter for the second id.
	 */
	String getCSOFId() {
		return CSOFId;
	}

	void setCSOFId(String cSOFId) {
		CSOFId = cSOFId;
	}

	public List<DSPMessage> getInitAcks() {
		return InitAcks;
	}

	public void setInitAcks(List<DSPMessage> initAcks) {
		InitAcks = initAcks;
	}

	public void addInitAck(DSPMessage initAck) {
		InitAcks.add(initAck);
	}

	public List<DSPMessage> getDPEAs() {
		return DPEAs;
	}

	public void setDPEAs(List<DSPMessage> dPEAs) {
		DPEAs = dPEAs;
	}

	public void addDPEA(DSPMessage DPEA) {
		DPEAs.add(DPEA);
	}

	public List<DSPMessage> getFOCs() {
		return FOCs;
	}

	public void setFOCs(List<DSPMessage> fOCs) {
		FOCs = fOCs;
	}

	public void addFOC(DSPMessage FOC) {
		FOCs.add(FOC);
	}

	public List<DSPMessage> getCPs() {
		return CPs;
	}

	public void setCPs(List<DSPMessage> cPs) {
		CPs = cPs;
	}

	public void addCP(DSPMessage CP) {
		CPs.add(CP);
	}

	public String getCSOFId2() {
		return CSOFId2;
	}

	public void setCSOFId2(String cSOFId2) {
		CSOFId2 = cSOFId2;
	}

}
