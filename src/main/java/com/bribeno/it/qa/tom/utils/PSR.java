/*
 * Holds a transaction id and a customer service order number, both starting as empty strings,
 * exposed through plain getters and setters with no checks.
 */
package com.bribeno.it.qa.tom.utils;

public class PSR {
	private String _transactionId = "";
	private String _customerServiceOrderNumber="";
	
	public String getTransactionId(){return _transactionId;}
	public void setTransactionId(String value){ _transactionId = value;}

	public String getCSNO(){return _customerServiceOrderNumber;}
	public void setCSNO(String value){ _customerServiceOrderNumber = value;}

	
}
