package com.bribeno.it.qa.utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonProcessingException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.node.ObjectNode;

public class JsonUtils {

	/**
	 * findPath gives the value stored under key, so key is put into that value and only that value
	 * is returned, pretty-printed. The value must be a JSON object or the cast throws, which is
	 * not caught; parse failures give "".
	 */
	public static String SetJsonValue(String key, String value, String messageText){
		String idValue = "";
		try{
			ObjectMapper mapper = new ObjectMapper();
		    JsonNode jsonNode =  mapper.readTree(messageText).findPath(key);
		    ((ObjectNode)jsonNode).put(key, value);
		    
			idValue = mapper.writerWithDefaultPrettyPrinter().writeValueAsString(jsonNode);
		
		
			return idValue;
		} catch (JsonProcessingException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		return idValue;
	}
	
	public static String formatJson(String s) throws JsonParseException, JsonMappingException, IOException{
		return formatJson(s,true);
	}
	
	/**
	 * With breakLines, escaped \r\n and \n sequences inside string values become real line breaks,
	 * so the result may no longer parse as JSON.
	 */
	public static String formatJson(String s, boolean breakLines) throws JsonParseException, JsonMappingException, IOException{
		ObjectMapper mapper = new ObjectMapper();
	    Object json = mapper.readValue(s, Object.class);
	    
		s = mapper.writerWithDefaultPrettyPrinter().writeValueAsString(json);
		if(breakLines){
			s= s.replace("\\r\\n", System.getProperty("line.separator"));
			s= s.replace("\\n", System.getProperty("line.separator"));
		}
		return s;
	}
	
	/**
	 * An array under key gives one entry per element, any other node a single entry. Any failure
	 * returns whatever was gathered so far.
	 */
	public static List<String> GetJsonArrayValues(String key, String messageText){
		List<String> values = new ArrayList<String>();
		try{
			ObjectMapper mapper = new ObjectMapper();
			JsonNode parentNode =  mapper.readTree(messageText).findPath(key);
			if(parentNode.isArray()){
				for (int i = 0; i < parentNode.size(); i++) {
					values.add(parentNode.get(i).asText());
				}
			}else{
				values.add(parentNode.asText());
			}
		}catch(Exception e){
			
		}
		
		
		return values;
	}
	
	public static String GetJsonValue(String key, String messageText){
		String idValue = "";
		// Raw line breaks are removed first so messages with them inside string values still
		// parse; the lines of such values are joined. A null messageText throws here, outside the
		// try.
		messageText = messageText.replace("\r","");
		messageText = messageText.replace("\n","");
		try{
			ObjectMapper mapper = new ObjectMapper();
			JsonNode node =  mapper.readTree(messageText).findPath(key);
			// For an array only the first element's text is returned, "" for an empty one.
			if(node.isArray()){
				idValue = node.path(0).asText();
			}else{
				idValue = node.asText();
			}
		} catch (JsonProcessingException e1) {
			return "";
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		return idValue;
	}
	
	/**
	 * Scans JSON text by hand into flat TreeElements carrying parent, level, position within
	 * parent and sequence number. Nesting is limited to 20 levels by the array sizes.
	 */
	static public TreeElements convertJsonToTreeElements(String msgInputRqst){
		char c;
		//holds the current key being built
		String key = "";
		//holds the current value being built
		String value = "";
		//holds the current level for when we have nested levels. This allows pointers to be moved to the appropriate positions as we build the elements
		//here we are assuming nested levels won't get deeper than 20.
		int level = 0;
		String type = "key";
		final int maxNumberOfLevels = 20;
		TreeElement [] lastParents = new TreeElement[maxNumberOfLevels];
		lastParents[0] = null;
		//Keep track of the position within their parents
		int [] levelInstance = new int[maxNumberOfLevels];
		levelInstance[0] = 0;
		//holds the key that is always unique, based on the key of it's parent
		String [] levelInstanceKey = new String[maxNumberOfLevels];
		levelInstanceKey[0] = "";
		//holds whether each level is an array
		boolean [] levelIsArray = new boolean[maxNumberOfLevels];
		for(int i = 1; i < maxNumberOfLevels;i++){
			levelIsArray[i] = false;
		}
		//a quotation mark sets this to either C, which means closing quotation mark, or O, which means open/beginning quotation mark.
		char lastChar = ' ';
		//true after a backslash inside a quoted string, so an escaped quotation mark does not end the string
		boolean escaped = false;
		//true inside an array of strings or numbers, whose values all take the array's key
		boolean valueArray = false;
		int seqCounter = 0;
		TreeElements tes = new TreeElements();		
		for(int i = 0; i < msgInputRqst.length(); i++){
			c = msgInputRqst.charAt(i);
			// Structural characters count only outside quotes; lastChar 'O' means the scan is
			// inside a quoted string.
			if(c == '{' && lastChar != 'O'){
				valueArray = false;

				if(lastChar == ':' ){
					levelInstance[level] = 0;
				}

				if(key.trim().length() > 0){
					//we got a finished level, lets add it and move on
					seqCounter++;
					TreeElement te = new TreeElement(key.trim(), value.trim(),lastParents[level-1], level, levelInstance[level], seqCounter);
					tes.addElement(te);
					lastParents[level] = te;
				}
				if(lastChar == '['){
					//We have an array inside this element, let's tell the lower level and reset the instances
					levelIsArray[level + 1] = true;
					levelInstance[level] = 0;
				}
				level++;
				//We know if the next level is an array, and we expect every element in the array to have the same key, with array index stored seperately
				//now since we increased the level, if this is an array we'll save the key
				if(levelIsArray[level] == true){
					levelInstanceKey[level-1] = key.trim();//The key is the same for this spot in the tree for the rest of the array
					levelInstance[level] += 1;
				}
				//Get ready for the next key/valu pair, start the key and the value fresh!
				key = "";
				value = "";
				type = "key";
				
				
				lastChar = c;
			}else if(c == '[' && lastChar != 'O'){
				//we're expecting a header {, so only remember the [
				//This code will only get executed if they have an array inside the main object
				//usually the first level of a json message should be an object, not an array
				valueArray = true;
				lastChar = c;
			}else if(c == ',' && lastChar != 'O'){
				//We got a finished key/value pair
				if(key.trim().length() > 0){
					seqCounter++;
					// The regex matches the two characters backslash and n as escaped in the JSON
					// text, so "a\nb" splits into "a" and "b".
					String [] lines = value.trim().split("\\\\n");
					// orderData and USO values with a single line produce no element at all.
					if(key.trim().equals("orderData") || key.trim().equals("USO") ){
						//multi-line values get one child element per line
						if(lines.length > 1){
							TreeElement te = new TreeElement(key.trim(), "",lastParents[level-1], level, levelInstance[level], seqCounter);
							tes.addElement(te);
							lastParents[level] = te;
							for(int rowCounter = 0; rowCounter < lines.length; rowCounter++)
							{
								level++;
								// Each line becomes a child named "x" one level down, sharing its
								// parent's sequence number.
								te = new TreeElement("x", lines[rowCounter].trim(),lastParents[level-1], level, levelInstance[level], seqCounter);
								tes.addElement(te);
								lastParents[level] = te;
								level--;
							}
						}
					}
					else 
					{
						TreeElement te = new TreeElement(key.trim(), value.trim(),lastParents[level-1], level, levelInstance[level], seqCounter);
						tes.addElement(te);
						lastParents[level] = te;
					}
				}
				key = valueArray ? key : "";
				value = "";
				type = valueArray ? type : "key";
				lastChar = c;
			}else if(c == ']' && lastChar != 'O'){
				valueArray = false;
				if( levelIsArray[level + 1]  == true)
				{
					key = "";
					value = "";
					levelInstance[level + 1] = 0;
					//IMPORTANT-- need to reset.. that way if something follows the array we don't get random instances/id's added. 
					levelIsArray[level + 1] = false;
				}

			}else if(c == '}' && lastChar != 'O'){
				//we found the end of the node
				if(key.trim().length() > 0){
					seqCounter++;
					String [] lines = value.trim().split("\\\\n");
					// At a closing brace, real CRLF breaks also split the value and replace the
					// split on escaped \n.
					if(value.contains("\r\n"))
					{
						lines = value.trim().split("\r\n");							
					}
					if(key.trim().equals("orderData") || key.trim().equals("USO") ){
						//multi-line values get one child element per line
						if(lines.length > 1){
							TreeElement te = new TreeElement(key.trim(), "",lastParents[level-1], level, levelInstance[level], seqCounter);
							tes.addElement(te);
							lastParents[level] = te;
							for(int rowCounter = 0; rowCounter < lines.length; rowCounter++)
							{
								level++;
								te = new TreeElement("x", lines[rowCounter].trim(),lastParents[level-1], level, levelInstance[level], seqCounter);
								tes.addElement(te);
								lastParents[level] = te;
								level--;
							}
						}
					}
					else 
					{
						TreeElement te = new TreeElement(key.trim(), value.trim(),lastParents[level-1], level, levelInstance[level], seqCounter);
						tes.addElement(te);
						lastParents[level] = te;
					}

				}
				key = "";
				value = "";
				level--;
				lastChar = c;
			}else if(c == ':' && lastChar != 'O'){
				type = "value";
				lastChar = c;
			}else{
				if(c == '"' && !escaped){
					//well... it's a quotation mark... since we can use colons and pretty anything in a value.. that can trip us up. 
					//The value doesn't end until the NEXT quotation mark.
					if(lastChar == 'O'){
						lastChar = 'C';
					}else{
						lastChar = 'O';
					}
				}else{	
					// type only ever holds these two literals, so == on them holds.
					if(type == "key"){
						key += c;
					}else if(type == "value"){
						// Value characters are XML-escaped as collected, e.g. a<b is stored as
						// a&lt;b.
						if(c == '<'){
							value += "&lt;";
						}
						else if(c == '>'){
							value += "&gt;";
						}
						else if(c == '\''){
							value += "&apos;";					
						}
						else if(c == '&'){
							value += "&amp;";
						}
						else{
							value += c;
						}
					}
				}
				escaped = lastChar == 'O' && c == '\\' && !escaped;
			}
			
		}
		
		return tes;
	}
	
}
