/*
 * A design-complete message sent from ELITE to MOB whose constructor reads XML at two levels. The
 * correlation id comes from the outer document. The special service indicator and the DLR and
 * trunk quantities come from the XML embedded as CDATA in the Body element.
 */
package com.bribeno.it.qa.mob.utils;

import com.bribeno.it.qa.utils.XMLDoc;

public class ELITEDesignComplete extends MOBMessage{

	private String Apon = "";

	private String TrunkQty = "";
	private String DlrQty = "";
	private String SpecialServiceInd = "";

	
	public ELITEDesignComplete(String messageContents, String sentDateTime) {
		super("ELITE", "MOB", messageContents, sentDateTime, MOBMessageType.ELITE_DESIGN_COMPLETE);
		
		// Each value is read from a fresh XMLDoc, and the quantities are kept as the strings
		// found, with no numeric parsing.
		setApon(new XMLDoc(messageContents).getElementValue("CorrelationID"));
		String CDATA = new XMLDoc(messageContents).getCDATAValue("Body");
		SpecialServiceInd = new XMLDoc(CDATA).getElementValue("SPECIAL_SERVICE_IND");
		DlrQty = new XMLDoc(CDATA).getElementValue("DLR_QTY");
		TrunkQty = new XMLDoc(CDATA).getElementValue("TRUNK_QTY");
	}

	
	public String getTrunkQty() {
		return TrunkQty;
	}

	public void setTrunkQty(String trunkQty) {
		TrunkQty = trunkQty;
	}

	public String getDlrQty() {
		return DlrQty;
	}

	public void setDlrQty(String dlrQty) {
		DlrQty = dlrQty;
	}

	public String getSpecialServiceInd() {
		return SpecialServiceInd;
	}

	public void setSpecialServiceInd(String specialServiceInd) {
		SpecialServiceInd = specialServiceInd;
	}

	public String getApon() {
		return Apon;
	}

	public void setApon(String apon) {
		Apon = apon;
	}

}
