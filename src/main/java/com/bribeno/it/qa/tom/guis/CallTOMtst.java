package com.bribeno.it.qa.tom.guis;

//Created to hold return code and return message from a test

final class CallTOMtst {
  
    /**
     * Both fields are final, so a result cannot change once it is built.
     */
    private final int returnCode;
    private final String returnMessage;

    public CallTOMtst(int returnCode, String returnMessage) {
		this.returnCode = returnCode;
		this.returnMessage = returnMessage;
    }
    
    public int getRtnCode() {
    	return returnCode;
    }

    public String getRtnMessage() {
    	return returnMessage;
    }
}
