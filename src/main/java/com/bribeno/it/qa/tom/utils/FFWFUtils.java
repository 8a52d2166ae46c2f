/*
 * Sends a completion notice for one order to an environment-specific HTTPS endpoint and turns the
 * reply into a short status. completeFFWF derives a service order number from the transaction id,
 * chooses the URL from env, builds a JSON body by string concatenation, posts it through
 * WebServicesUtils.sendHttpsRESTMessage with fixed basic credentials, prints the raw reply and
 * maps it to a result by its length.
 */
package com.bribeno.it.qa.tom.utils;

import com.bribeno.it.qa.utils.WebServicesUtils;

public class FFWFUtils {
	public static String completeFFWF(String ban,String transactionId,String env){
		String csno="CSNO-"+transactionId;
		// Removes a trailing "_1" only: "T_1" gives "CSNO-T", and "A_12_1" gives "CSNO-A_12".
		csno=csno.replaceAll("_1$","");
		String authUser = "<AUTH_USER>";
		String authPswd = "<AUTH_PASSWORD>";
		
		// Default target, the same as Test2: any env value not matched below, including unknown
		// names or different case, posts here, and a null env throws NullPointerException at the
		// first equals.
		String url="https://orders-t2.example/Application/v1/BMP/orderManagementProcess/v1/ordermanagement/order/v1/externalResponseFromFFWF";
		if(env.equals("E2E")){url="https://orders-e2e.example/Application/v1/BMP/orderManagementProcess/v1/ordermanagement/order/v1/externalResponseFromFFWF";}
		else if(env.equals("Test1")){url="https://orders-t1.example/Application/v1/BMP/orderManagementProcess/v1/ordermanagement/order/v1/externalResponseFromFFWF";}
		else if(env.equals("Test2")){url="https://orders-t2.example/Application/v1/BMP/orderManagementProcess/v1/ordermanagement/order/v1/externalResponseFromFFWF";}
		else if(env.equals("Test3")){url="https://orders-t3.example/Application/v1/BMP/orderManagementProcess/v1/ordermanagement/order/v1/externalResponseFromFFWF";}
		else if(env.equals("Dev1")){url="https://orders-d1.example/Application/v1/BMP/orderManagementProcess/v1/ordermanagement/order/v1/externalResponseFromFFWF";}
		else if(env.equals("Dev2")){url="https://orders-d2.example/Application/v1/BMP/orderManagementProcess/v1/ordermanagement/order/v1/externalResponseFromFFWF";}
		else if(env.equals("Dev3")){url="https://orders-d3.example/Application/v1/BMP/orderManagementProcess/v1/ordermanagement/order/v1/externalResponseFromFFWF";}
		// Values are inserted as given, without escaping; the nested BMShippingRequest sends every
		// field as JSON null except serviceGroup, which is always "S".
		String request = "";
		request += "{";
		request += "\"transactionId\" : \""+transactionId+"\",";
		request += "\"isReturnModemRequest\" : \"FALSE\",";
		request += "\"customerServiceOrderNumber\" : \""+csno+"\",";
		request += "\"BMShippingRequest\" : {";
		request += "\"transactionId\" : null,";
		request += "\"dateOfSignOff\" : null,";
		request += "\"timeOfSignOff\" : null,";
		request += "\"wtn\" : null,";
		request += "\"ban\" : null,";
		request += "\"trackingId\" : null,";
		request += "\"macId\" : null,";
		request += "\"serialNo\" : null,";
		request += "\"repairInd\" : null,";
		request += "\"serviceGroup\" : \"S\",";
		request += "\"subServiceGroup\" : null,";
		request += "\"shipMethod\" : null";
		request += "}";
		request += "}";
		String response = WebServicesUtils.sendHttpsRESTMessage(request, url, "application/json", false, authUser, authPswd);
		System.out.println("Response:"+response);
		// Length decides the outcome: over 50 characters is reported as success, an empty reply as
		// failure, and a reply of 1 to 50 characters is returned unchanged, so a 30-character
		// error text reaches the caller as is.
		if (response.length()>50) {response="FFWF Completed Successfully";System.out.println(response);return response;}
		else if (response.length()<1) {response="FFWF could not be completed";System.out.println(response);return response;}
		else {
			return response;
		}
	}

}
