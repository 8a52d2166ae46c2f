/*
 * Gathers the state tracked for one ASR: identifier strings, a quantity, several yes/no flags, the
 * related USO and CSOF orders, an optional ELITE order and the MOBMessages seen. Every field
 * starts as an empty string, zero, false, null or an empty list, and this class changes it only
 * through plain accessors or the three add methods, which skip a value already held by the same
 * reference. Getters return the live lists, so callers can change them in place.
 */
package com.bribeno.it.qa.mob.utils;

import java.util.ArrayList;
import java.util.List;

public class ASR {

	/**
	 * The fields are package-private, so classes in this package can bypass the accessors.
	 */
	String _APON;
	String _rulesReturnCode;
	String _ASR;
	String _PON;
	String _RTR;
	String _BSVC;
	int _QTY;
	String _IFOC;
	String _circuitType;
	boolean _sentFOC;
	boolean _sentOIN;
	boolean _evc;
	boolean _uni;
	boolean _unil1;
	String _ACT;
	List<USO> _USOOrders;
	List<CSOF> _CSOFOrders;
	ELITE _EliteOrder;
	List<MOBMessage> _Messages;
	
	public ASR() {
		_APON = "";
		_rulesReturnCode = "";
		_ASR = "";
		_PON = "";
		_RTR = "";
		_BSVC = "";
		_QTY = 0;
		_IFOC = "";
		_circuitType = "";
		_sentFOC = false;
		_sentOIN = false;
		_evc = false;
		_uni = false;
		_unil1 = false;
		_ACT = "";
		_USOOrders = new ArrayList<USO>();
		_CSOFOrders = new ArrayList<CSOF>();
		// This stays null until setEliteOrder is called, so callers of getEliteOrder must allow
		// for null.
		_EliteOrder = null;
		_Messages = new ArrayList<MOBMessage>();
	}

	public String getAPON() {
		return _APON;
	}

	public void setAPON(String value) {
		_APON = value;
	}

	public String getASR() {
		return _ASR;
	}

	public void setASR(String value) {
		_ASR = value;
	}

	public String getRTR() {
		return _RTR;
	}

	public void setRTR(String value) {
		_RTR = value;
	}

	public int getQTY() {
		return _QTY;
	}

	public void setQTY(int value) {
		_QTY = value;
	}

	public String getCircuitType() {
		return _circuitType;
	}

	public void setCircuitType(String value) {
		_circuitType = value;
	}

	public boolean getSentOIN() {
		return _sentOIN;
	}

	public void setSentOIN(boolean value) {
		_sentOIN = value;
	}

	public boolean getUni() {
		return _uni;
	}

	public void setUni(boolean value) {
		_uni = value;
	}

	public String getACT() {
		return _ACT;
	}

	public void setACT(String value) {
		_ACT = value;
	}

	public String getRulesReturnCode() {
		return _rulesReturnCode;
	}

	public void setRulesReturnCode(String value) {
		_rulesReturnCode = value;
	}

	public String getPON() {
		return _PON;
	}

	public void setPON(String value) {
		_PON = value;
	}

	public String getBSVC() {
		return _BSVC;
	}

	public void setBSVC(String value) {
		_BSVC = value;
	}

	public String getIFOC() {
		return _IFOC;
	}

	public void setIFOC(String value) {
		_IFOC = value;
	}

	public boolean getSentFOC() {
		return _sentFOC;
	}

	public void setSentFOC(boolean value) {
		_sentFOC = value;
	}

	public boolean getEvc() {
		return _evc;
	}

	public void setEvc(boolean value) {
		_evc = value;
	}

	public boolean getunil1() {
		return _unil1;
	}

	public void setUnil1(boolean value) {
		_unil1 = value;
	}

	public ELITE getEliteOrder() {
		return _EliteOrder;
	}

	public void setEliteOrder(ELITE value) {
		_EliteOrder = value;
	}

	public List<USO> getUSOOrders() {
		return _USOOrders;
	}

	/**
	 * This replaces the list itself, so later adds go to the new list; passing null makes
	 * addUSOOrders throw NullPointerException.
	 */
	public void setUSOOrders(List<USO> value) {
		_USOOrders = value;
	}

	/**
	 * A linear scan with == rather than equals: the same object added twice is kept once, but two
	 * equal yet distinct USO objects are both kept. The live list is returned either way.
	 */
	public List<USO> addUSOOrders(USO value) {
		int i;
		for (i = 0; i < _USOOrders.size(); i++) {
			if (_USOOrders.get(i) == value) {
				return _USOOrders;
			}
		}
		_USOOrders.add(value);
		return _USOOrders;
	}

	public List<MOBMessage> getMessages() {
		return _Messages;
	}

	public void setMessages(List<MOBMessage> value) {
		_Messages = value;
	}

	/**
	 * Uses the same identity check as addUSOOrders, applied to the message list.
	 */
	public List<MOBMessage> addMessages(MOBMessage value) {
		int i;
		for (i = 0; i < _Messages.size(); i++) {
			if (_Messages.get(i) == value) {
				return _Messages;
			}
		}
		_Messages.add(value);
		return _Messages;
	}

	public List<CSOF> getCSOFOrders() {
		return _CSOFOrders;
	}

	public void setCSOFOrders(List<CSOF> value) {
		_CSOFOrders = value;
	}

	/**
	 * Uses the same identity check for CSOF orders, so a CSOF equal in content but a different
	 * instance is still appended.
	 */
	public List<CSOF> addCSOFOrders(CSOF value) {
		int i;
		for (i = 0; i < _CSOFOrders.size(); i++) {
			if (_CSOFOrders.get(i) == value) {
				return _CSOFOrders;
			}
		}
		_CSOFOrders.add(value);
		return _CSOFOrders;
	}
}
