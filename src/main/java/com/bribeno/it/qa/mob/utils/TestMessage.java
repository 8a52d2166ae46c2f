/*
 * Static helpers for test messages. SendMOBMessage posts text through WebServicesUtils and shows
 * the reply in a Swing dialog.
 */
package com.bribeno.it.qa.mob.utils;

import com.bribeno.it.qa.utils.WebServicesUtils;

import javax.swing.JOptionPane;

public class TestMessage {

	public static void ReplaceVariables(String xmlDocument, ClientRequests clientInfo, String SupUID, String WorkId) {
	}
	
	public static void SendMOBMessage(String env, String msg){
		String url = "";
		String response = WebServicesUtils.sendRESTMessage(msg, url);
		// The modal dialog blocks the calling thread until it is closed and needs a graphical
		// display.
		JOptionPane.showMessageDialog(null, response);
	}

	public static void SendAdd(String xmlDocument, String req) {
		if(req.equals("")){
			
		}else{
			
		}
	}
	public static void ReplaceVariables(String excelName,
			String Worksheet) {
		
	}
}
