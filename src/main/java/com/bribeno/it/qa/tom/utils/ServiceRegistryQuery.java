/*
 * Searches a MongoDB collection for documents whose named field contains a given value, matched
 * case-insensitively through a regex, and returns the results in different shapes: derived ids for
 * pending FFWF records, whole documents as strings, arrays of chosen fields, or one field of the
 * first match. Each connecting method builds its own URI, opens a MongoClient, runs the search and
 * closes the client in finally, so no connection is shared between calls. getPendingFFWFIds and
 * getJsonDocumentData work on an already open collection, and the eight-argument queryDB hands its
 * collection to getPendingFFWFIds. Exceptions inside the try blocks are printed, not thrown.
 */
package com.bribeno.it.qa.tom.utils;

import com.mongodb.BasicDBObject;
import com.mongodb.MongoClient;
import com.mongodb.MongoClientURI;
import com.mongodb.client.FindIterable;
import com.mongodb.client.MongoCollection;
import com.mongodb.client.MongoDatabase;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.bson.Document;

public class ServiceRegistryQuery {
	/**
	 * Returns the ids found by getPendingFFWFIds for documents whose variableName field contains
	 * variableValue; the list is empty if connecting or querying fails.
	 */
	public static List<String> queryDB(String user,String pswd,String host,String port, String databaseName,String collectionName, String variableName,String variableValue){
		List<String> ffwfIds = new ArrayList<String>();
		MongoClient mongoClient = null;
		MongoCollection<Document> collection = null;
		// Credentials, host, port and database are concatenated as given, the replica set name and
		// authSource=admin are fixed, and reads may be served by a secondary; each query method
		// below rebuilds the same URI shape.
		String uri="mongodb://" + user + ":"+pswd+"@" +host+":"+port + "/" + databaseName +    
				"?readPreference=secondaryPreferred&"+
				"replicaSet=MONGODB_E2E&"+
				"authSource=admin";
		try {
			MongoClientURI connectionString = new MongoClientURI(uri);
			mongoClient = new MongoClient(connectionString);

			//Get database from the mongo database server
			MongoDatabase database = mongoClient.getDatabase(databaseName);
			//Get access to the collection from the database 
			collection = database.getCollection(collectionName);
			// Assigned only if every step succeeds; after an exception the method returns the
			// empty list created above.
			ffwfIds = getPendingFFWFIds(collection,variableName, variableValue);
		}
		catch(Exception e){
			e.printStackTrace();
		}
		finally{
			if (mongoClient != null) {
				mongoClient.close();
			}
		}
		return ffwfIds;
	}

	/**
	 * Prints selected fields of every matching document and a final count to standard output; it
	 * returns nothing, and failures are printed rather than thrown despite the throws clause.
	 */
	public static void getJsonDocumentData(MongoCollection<Document> collection, String variableType, String varValue) throws Exception{
		try{
			BasicDBObject andQuery = new BasicDBObject();
			// The search value becomes the middle of a regex, so it matches anywhere in the field,
			// ignoring case (i) and letting '.' match newlines (s); regex characters in it keep
			// their meaning, e.g. "A.1" also matches "AB1".
			String objValue = ".*"+varValue+".*";
			andQuery.put(variableType, new BasicDBObject("$regex", objValue).append("$options", "si"));

			FindIterable<Document> collectionsDataList = collection.find(andQuery);
			int count = 0;
			for (Document collectionsData : collectionsDataList) {
				// getString casts the stored value, so a field holding a non-string, including a
				// non-string _id, throws and ends the loop at the catch below after earlier
				// documents were printed; absent fields print as null.
				String rfsid = collectionsData.getString("rfsId");
				String customerServiceOrderNumber=collectionsData.getString("customerServiceOrderNumber");
				String customerOrderNumber=collectionsData.getString("customerOrderNumber");
				String allowMACD=collectionsData.getString("allowMACD");
				String ban=collectionsData.getString("ban");
				String tn=collectionsData.getString("tn");
				String provisioningChannel=collectionsData.getString("provisioningChannel");
				String id=collectionsData.getString("_id");
				String serviceStatus=collectionsData.getString("serviceStatus");

				
				count++;
				System.out.println("Document :"+count);
				System.out.println("rfsid :"+rfsid);
				System.out.println("customerServiceOrderNumber :"+customerServiceOrderNumber);
				System.out.println("customerOrderNumber :"+customerOrderNumber);
				System.out.println("allowMACD :"+allowMACD);
				System.out.println("ban :"+ban);
				System.out.println("tn :"+tn);
				System.out.println("provisioningChannel :"+provisioningChannel);
				System.out.println("_id: "+id);
				System.out.println("serviceStatus :"+serviceStatus);

				System.out.println(" ********Document ended..!!!");	
			}
			System.out.println("Total number of documents :"+count);	
		}catch(Exception ec){
			ec.printStackTrace();
		}
	}

	/**
	 * Returns each matching document's toString form in cursor order, or whatever was gathered
	 * before a failure.
	 */
	public static List<String> queryDBforJson(String user,String pswd,String host,String port, String databaseName,String collectionName, String nameForSearch,String valueForSearch) throws Exception{
		MongoClient mongoClient = null;
		MongoCollection<Document> collection = null;
		List<String> documents = new ArrayList<String>();
		try{
			String uri="mongodb://" + user + ":"+pswd+"@" +host+":"+port + "/" + databaseName +    
					"?readPreference=secondaryPreferred&"+
					"replicaSet=MONGODB_E2E&"+
					"authSource=admin";
			MongoClientURI connectionString = new MongoClientURI(uri);
			mongoClient = new MongoClient(connectionString);

			//Get database from the mongo database server
			MongoDatabase database = mongoClient.getDatabase(databaseName);
			//Get access to the collection from the database 
			collection = database.getCollection(collectionName);	

			BasicDBObject andQuery = new BasicDBObject();	
			String objValue = ".*"+valueForSearch+".*";
			andQuery.put(nameForSearch, new BasicDBObject("$regex", objValue).append("$options", "si"));

			FindIterable<Document> collectionsDataList = collection.find(andQuery);
			for (Document collectionsData : collectionsDataList) {
				documents.add(collectionsData.toString());
			}
}
		catch(Exception e){
			e.printStackTrace();
		}
		finally{
			if (mongoClient != null) {
				mongoClient.close();
			}
		}
		return documents;
	}

	/**
	 * Returns one array per match, with values in namesToReturn order and null for absent fields.
	 * An empty namesToReturn fails at row[0], and the rows collected before that are returned.
	 */
	public static List<String[]> queryDB(String user,String pswd,String host,String port, String databaseName,String collectionName, String nameForSearch,String valueForSearch, String[] namesToReturn) throws Exception{
		MongoClient mongoClient = null;
		MongoCollection<Document> collection = null;
		List<String[]> rows = new ArrayList<String[]>();
		try{
			String uri="mongodb://" + user + ":"+pswd+"@" +host+":"+port + "/" + databaseName +    
					"?readPreference=secondaryPreferred&"+
					"replicaSet=MONGODB_E2E&"+
					"authSource=admin";
			MongoClientURI connectionString = new MongoClientURI(uri);
			mongoClient = new MongoClient(connectionString);

			//Get database from the mongo database server
			MongoDatabase database = mongoClient.getDatabase(databaseName);
			//Get access to the collection from the database 
			collection = database.getCollection(collectionName);	
			// This inner catch handles query and read failures so rows already collected are still
			// returned; the outer catch covers connection setup.
			try{

				BasicDBObject andQuery = new BasicDBObject();	
				String objValue = ".*"+valueForSearch+".*";
				andQuery.put(nameForSearch, new BasicDBObject("$regex", objValue).append("$options", "si"));

				FindIterable<Document> collectionsDataList = collection.find(andQuery);
				for (Document collectionsData : collectionsDataList) {
					// One slot per requested name, filled in the same order: for namesToReturn
					// {"ban","tn"}, a document with ban "123" and no tn yields ["123", null],
					// while a document without ban is dropped below.
					String[] row = new String[namesToReturn.length];
					int i = 0;
					for (String s :namesToReturn){
						row[i]=collectionsData.getString(s);
						i++;
					}
					// keep only rows whose first requested field is present
					if (row[0] !=null){
						rows.add(row);
					}
				}
			}
			catch (Exception ec){
				ec.printStackTrace();
			}
		}
		catch(Exception e){
			e.printStackTrace();
		}
		finally{
			if (mongoClient != null) {
				mongoClient.close();
			}
		}
		return rows;
	}



	/**
	 * Returns the nameToReturn field of the first document whose nameForSearch field contains
	 * valueForSearch, or an empty string when nothing matches or any step fails.
	 */
	public static String queryDBForSingleValue(String user,String pswd,String host,String port,
			String databaseName,String collectionName, 
			String nameForSearch,String valueForSearch, 
			String nameToReturn)throws Exception{

		MongoClient mongoClient = null;
		MongoCollection<Document> collection = null;
		String value="";
		try{
			String uri="mongodb://" + user + ":"+pswd+"@" +host+":"+port + "/" + databaseName +    
					"?readPreference=secondaryPreferred&"+
					"replicaSet=MONGODB_E2E&"+
					"authSource=admin";
			MongoClientURI connectionString = new MongoClientURI(uri);
			mongoClient = new MongoClient(connectionString);

			//Get database from the mongo database server
			MongoDatabase database = mongoClient.getDatabase(databaseName);
			//Get access to the collection from the database 
			collection = database.getCollection(collectionName);	
			try{
				BasicDBObject andQuery = new BasicDBObject();	
				String objValue = ".*"+valueForSearch+".*";
				andQuery.put(nameForSearch, new BasicDBObject("$regex", objValue).append("$options", "si"));

				FindIterable<Document> collectionsDataList = collection.find(andQuery);
				Iterator<Document> iterator = collectionsDataList.iterator();
				// Returning from inside the try still runs the finally block, so the client is
				// closed on every path.
				if (!iterator.hasNext()) {
					return "";
				}
				// only the first matching document is used
				Document collectionsData = iterator.next();
				// A matching document without this field yields null, not an empty string, so
				// callers can see two different results for "no value".
				value=collectionsData.getString(nameToReturn);
				return value;
			}
			catch (Exception ec){
				ec.printStackTrace();
				return "";
			}
		}
		catch(Exception e){
			e.printStackTrace();
			return "";
		}
		finally{
			if (mongoClient != null) {
				mongoClient.close();
			}
		}
	}


	/**
	 * Collects ids of matching documents whose provisioningChannel is "FFWF" and whose
	 * serviceStatus is anything other than "ACTIVE"; ACTIVE ones are only logged.
	 */
	public static List<String> getPendingFFWFIds(MongoCollection<Document> collection, String variableType, String varValue) throws Exception{
		List<String> ffwfIds = new ArrayList<String>();
		try{
			BasicDBObject andQuery = new BasicDBObject();
			String objValue = ".*"+varValue+".*";
			andQuery.put(variableType, new BasicDBObject("$regex", objValue).append("$options", "si"));

			FindIterable<Document> collectionsDataList = collection.find(andQuery);
			for (Document collectionsData : collectionsDataList) {
				// A document lacking provisioningChannel, or an FFWF one lacking serviceStatus,
				// gives null and throws at equals; the catch below then stops the scan and the ids
				// found so far are returned.
				String provisioningChannel=collectionsData.getString("provisioningChannel");
				String serviceStatus=collectionsData.getString("serviceStatus");
				String id=collectionsData.getString("_id");
				String ffwfId = "";
				if (provisioningChannel.equals("FFWF")){
					if (serviceStatus.equals("ACTIVE")){
						System.out.println("ID "+id+" is already ACTIVE");
					}
					else {
						// strip the fixed prefix and suffix around the FFWF id
						ffwfId = id.substring(5,id.length()-2);
						System.out.println("ID is "+id);
						System.out.println("FFWF ID is "+ffwfId);
						ffwfIds.add(ffwfId);
					}
				}
			}
		}catch(Exception ec){
			ec.printStackTrace();
		}
		return ffwfIds;
	}




}
