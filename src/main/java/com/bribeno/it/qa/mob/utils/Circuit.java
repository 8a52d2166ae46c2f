/*
 * Plain holder for one circuit's id, reference number, order number, circuit type and whether an
 * RID was received. Values start as empty strings and false, and change only through the setters
 * or by code in the same package.
 */
package com.bribeno.it.qa.mob.utils;

public class Circuit {

	String _cktId;
	String _refnum;
	String _orderNumber;
	String _circuitType;
	boolean _receivedRID;
	public Circuit() {
		
		_cktId = "";
		_refnum = "";
		_orderNumber = "";
		_circuitType = "";
		_receivedRID = false;
	}
	public String getCktId() {
		return _cktId;
	}
	public void setCktId(String value) {
		_cktId = value;
	}
	public String getRefnum() {
		return _refnum;
	}
	public void setRefnum(String value) {
		_refnum = value;
	}
	public String getOrderNumber() {
		return _orderNumber;
	}
	public void setOrderNumber(String value) {
		_orderNumber = value;
	}
	public String getCircuitType() {
		return _circuitType;
	}
	public void setCircuitType(String value) {
		_circuitType = value;
	}
	public boolean getReceivedRID() {
		return _receivedRID;
	}
	public void setReceivedRID(boolean value) {
		_receivedRID = value;
	}
	
}
