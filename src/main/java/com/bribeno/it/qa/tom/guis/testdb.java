/*
 * Scratch code with three independent static members. main parses two inline JSON samples with
 * Jackson and prints nodes reached by direct field lookup and by tree search. move relocates a
 * file, or walks a directory recursively. requestTOM sends a JSON body over HTTP and wraps the
 * status code and reply text in a CallTOMtst.
 */
package com.bribeno.it.qa.tom.guis;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;

public class testdb {
	
	//Experimental Class to test quick examples
	
	public static void main(String[] args) {
		
		 // In sample A, "id" sits directly under RequestA; in sample B, it is nested one level
		 // deeper under subB.
		 String testA = "{\"RequestA\": { \"Type\": [\"N\"], \"quantity\": \"1\", \"id\": \"1234abcd\" }}";
		 String testB = "{\"RequestB\": { \"type\": [\"N\"], \"quantity\": \"1\", \"subB\": {\"valOne\": \"tst1\", \"id\": \"5678abcd\" }}}";
		 
		 try {
			 ObjectMapper mapperA = new ObjectMapper();
			 JsonNode nodeA = mapperA.readTree(testA);
			 System.out.println("testN: " + nodeA);
			 String rootNodeA = "RequestA";
			 // A missing field gives null here, so has() on the result would throw if the root
			 // name were wrong.
			 JsonNode childA = nodeA.get(rootNodeA);
			 System.out.println("testN: " + childA);
			 
			 if (childA.has("id")) {
				 // Printing the node keeps its JSON quotes, so this shows "1234abcd" with the
				 // quotes.
				 System.out.println("IdA: " + childA.get("id"));
			 }
			 
			 ObjectMapper mapperB = new ObjectMapper();
			 JsonNode nodeB = mapperB.readTree(testB);
			 System.out.println("testN: " + nodeB);
			 String rootNodeB = "RequestB";
			 JsonNode childB = nodeB.get(rootNodeB);
			 nodeB.getElements();
			 JsonNode childB_sub = childB.get("subB");
			 System.out.println("testN: " + childB_sub);
			 
			 if (childB_sub.has("id")) {
				 System.out.println("Id: " + childB_sub.get("id"));
			 }
			 
			 // size counts only top-level fields, so this is 1, for RequestA.
			 int sTest = nodeA.size();
			 System.out.println("DD Size: " + sTest);
			 
			 // findPath searches the whole tree, and asText drops the quotes, giving 1234abcd.
			 String idValue = nodeA.findPath("id").asText();
			 System.out.println("TEST String: " + idValue);
			 
			 // The search reaches the id nested under subB, and it prints with quotes because the
			 // node itself is printed.
			 System.out.println("TEST Direct: " + nodeB.findPath("id"));
			 
			 
		} catch (JsonParseException e1) {
			e1.printStackTrace();
		} catch (JsonMappingException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		
	}
	
	/**
	 * success becomes true only when a single file move completes, and an IOException is swallowed
	 * and leaves it false.
	 */
	private static boolean move(File sourceFile, File destFile) {
		System.out.println("FROM:" + sourceFile);
		System.out.println("TO:" + destFile);
			
	    boolean success = false;
	    if (sourceFile.isDirectory()) {
	      // Moving a directory moves its entries one by one and always reports false
	      File[] files = sourceFile.listFiles();
	      for (File file : files) {
	        new File("/path/directory").mkdirs();
	        // Get just the filename.
	        String fn = file.getName();
	        if (file.isDirectory()) {
		        // The target directory is created before recursing, so the entries moved into it
		        // have a parent.
		        new File(destFile + "\\" + fn).mkdirs();
	        }
	        move(file, new File(destFile + "\\" + fn));
	      }
	      if (sourceFile.isDirectory()) {
	        // File.delete only removes an empty directory, so this fails quietly if any entry
	        // could not be moved out.
	        sourceFile.delete();
	      }
	    } else {
	      try {
	        // REPLACE_EXISTING overwrites a file already at the destination instead of failing.
	        Files.move(Paths.get(sourceFile.getPath()), 
	            Paths.get(destFile.getPath()), 
	            StandardCopyOption.REPLACE_EXISTING);
	        success = true;
	      } catch (IOException e) {
	      }
	    }
	   
	    return success;
	}
	
	/**
	 * Returns a status code and text in every handled case: the HTTP code, 9998 for a bad URL or
	 * 9999 for an I/O failure.
	 */
	public static CallTOMtst requestTOM(String send_url, String type, String message) {

		  // Every path that returns overwrites this starting code, either with the response code
		  // or with a catch value.
		  int returnCode  = 101;
		  String rtMessage = "Return Message text, test one, two, three";

		  HttpURLConnection conn = null;
		  try {

			  URL url = new URL(send_url);
			  conn = (HttpURLConnection) url.openConnection();
			  // Output must be enabled before getOutputStream, and that call opens the connection.
			  conn.setDoOutput(true);
			  conn.setRequestMethod(type);
			  conn.setRequestProperty("Content-Type", "application/json");
			  OutputStream os = conn.getOutputStream();
			  os.write(message.getBytes());
			  os.flush();
			  // Reading the response code sends the request and waits for the reply.
			  returnCode = conn.getResponseCode();
			  // Only 200 counts as success, so a reply such as 201 is reported as an error.
			  if (returnCode != HttpURLConnection.HTTP_OK) {
				  System.out.println("ERROR");
				  rtMessage = "Failed : HTTP error code : " + conn.getResponseCode();
			  } else {
				  BufferedReader br = new BufferedReader(new InputStreamReader(
								(conn.getInputStream())));
				  String output;
					  rtMessage = "";
					  // readLine strips line endings, and each line is re-added with "\n", which
					  // leaves a trailing newline.
					  while ((output = br.readLine()) != null) {
					   rtMessage += output + "\n";
					  }
			  }

		  } catch (MalformedURLException sm) {
			returnCode = 9998;
		  	rtMessage = "MALFORMED URL :" + send_url;
			sm.printStackTrace();

		  } catch (IOException sm_io) {
			// This also replaces a response code already read if reading the body fails
			// afterwards.
			returnCode = 9999;
			rtMessage = "IO EXCEPTION :" + send_url + ", OR :" + type;
			sm_io.printStackTrace();
		  } finally {
			// Releases the connection and its reply stream on every path.
			if (conn != null) conn.disconnect();
		  }
		return new CallTOMtst(returnCode, rtMessage);
		}
	
}
