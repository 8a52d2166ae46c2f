/*
 * Connects to a MongoDB collection chosen by an environment name and looks up documents whose
 * given field matches a case-insensitive substring pattern. retrieveCollection builds the
 * connection string, opens a client, keeps it in _mongoClient and returns the collection. Each
 * query method calls it first and closes that client in its finally block, so every query opens
 * and closes its own connection. Errors are printed, not thrown, so callers get null, "" or an
 * empty list instead.
 */
package com.bribeno.it.qa.utils;

import com.mongodb.BasicDBObject;
import com.mongodb.MongoClient;
import com.mongodb.MongoClientURI;
import com.mongodb.client.FindIterable;
import com.mongodb.client.MongoCollection;
import com.mongodb.client.MongoDatabase;

import java.util.ArrayList;
import java.util.List;

import org.bson.Document;

public class MongoUtils {

	/**
	 * Holds the client opened by the latest retrieveCollection call; each query method closes it
	 * when done.
	 */
	MongoClient _mongoClient = null;
	
	public MongoCollection<Document> retrieveCollection(String env, String databaseName, String collectionName){
		
		//Default settings, overridden per environment below
		String user = "<MONGO_USER>";
		String pswd = "<MONGO_PASSWORD>";
		String host = "mongo-host-3.example";
		String port = "26000";
		String replicaSet = "MONGODB_CI1";
		String suffix = "_1";

		// Environment names are matched exactly and case-sensitively; any unknown name keeps the
		// defaults above. Dev1, Dev2, Dev3 and Test3 also keep the default replica set. For
		// example, "Test2" with database "orders" gives port 26000, replica set MONGODB_E2E and
		// database "orders_2".
		if(env.equals("E2E")){
			host = "mongo-host-1.example";
			port = "26000";
			replicaSet = "MONGODB_E2E";
			suffix = "_4";
		}
		else if(env.equals("Dev1")){
			host = "mongo-host-2.example";
			port = "11000";
			suffix = "_2";
		}
		else if(env.equals("Dev2")){
			host = "mongo-host-2.example";
			port = "11000";
			suffix = "_2";
		}
		else if(env.equals("Dev3")){
			host = "mongo-host-2.example";
			port = "11000";
			suffix = "_3";
		}
		else if(env.equals("Test1")){
			host = "mongo-host-1.example";
			port = "26000";
			replicaSet = "MONGODB_E2E";
			suffix = "_3";
		}
		else if(env.equals("Test2")){
			host = "mongo-host-1.example";
			port = "26000";
			replicaSet = "MONGODB_E2E";
			suffix = "_2";
		}
		else if(env.equals("Test3")){
			host = "mongo-host-1.example";
			port = "26000";
			suffix = "_1";
		}
		MongoCollection<Document> collection = null;
		
		// The suffix goes into both the URI path and getDatabase below; secondaryPreferred lets
		// reads go to secondaries, and authSource=admin authenticates against the admin database.
		String uri = "mongodb://" + user + ":" + pswd + "@" + host + ":" + port +  "/" + databaseName + suffix + "?readPreference=secondaryPreferred&replicaSet=" + replicaSet + "&authSource=admin";
		
		try {
			MongoClientURI connectionString = new MongoClientURI(uri);
			_mongoClient = new MongoClient(connectionString);
			
			MongoDatabase database = _mongoClient.getDatabase(databaseName + suffix);
			collection = database.getCollection(collectionName);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return collection;

	}
	
	
	
	
	
	/**
	 * Walks the matches in cursor order and returns the first non-empty string value of
	 * nameToReturn, or "" when there is none or an exception was caught.
	 */
	public String queryDBForSingleValue(String env, String databaseName, String collectionName, String nameForSearch, String valueForSearch, String nameToReturn ) throws Exception {
		//This method returns as soon as it finds the FIRST item in the db with a non-empty value for nameToReturn
		
		try {
        	MongoCollection<Document>collection = retrieveCollection(env,databaseName, collectionName);
			BasicDBObject andQuery = new BasicDBObject();
		    // valueForSearch goes into the regex unescaped, so a dot in "A.1" also matches "AB1".
		    // Option s lets a dot match newlines and i ignores case.
		    String objValue = ".*" + valueForSearch + ".*";
		    andQuery.put(nameForSearch, new BasicDBObject("$regex", objValue).append("$options", "si"));

		    FindIterable<Document> collectionsDataList = collection.find(andQuery);
            for (Document collectionsData : collectionsDataList) {
        		String value = collectionsData.getString(nameToReturn);
                if(value != null && value.length() > 0){
                	return value;
                }
            }
		} catch (Exception e) {
			e.printStackTrace();
		} finally{
			_mongoClient.close();
		}
		return "";
	}
	
	
	public List<String> queryDBforJson(String env, String databaseName, String collectionName, String nameForSearch, String valueForSearch ) throws Exception {
		List<String> results = new ArrayList<String>();
		try {
        	MongoCollection<Document>collection = retrieveCollection(env,databaseName, collectionName);
			BasicDBObject andQuery = new BasicDBObject();
		    String objValue = ".*" + valueForSearch + ".*";
		    andQuery.put(nameForSearch, new BasicDBObject("$regex", objValue).append("$options", "si"));

		    FindIterable<Document> collectionsDataList = collection.find(andQuery);
            for (Document collectionsData : collectionsDataList) {
        		// Each match is added as its Document.toString text, in cursor order.
        		String entireJson = collectionsData.toString();
                results.add(entireJson);
            }
		} catch (Exception e) {
			e.printStackTrace();
		} finally{
			_mongoClient.close();
		}
		return results;
	}
	
	
	public List<String[]> queryDB(String env, String databaseName, String collectionName, String nameForSearch, String valueForSearch, String [] namesToReturn ) throws Exception {
		List<String[]> results = new ArrayList<String[]>();
		try {
        	MongoCollection<Document>collection = retrieveCollection(env,databaseName, collectionName);
			BasicDBObject andQuery = new BasicDBObject();
		    String objValue = ".*" + valueForSearch + ".*";
		    andQuery.put(nameForSearch, new BasicDBObject("$regex", objValue).append("$options", "si"));

		    FindIterable<Document> collectionsDataList = collection.find(andQuery);
            for (Document collectionsData : collectionsDataList) {
            	// Values follow the order of namesToReturn, null where a field is absent.
            	String[] record = new String[namesToReturn.length];
            	int i = 0;
            	for(String tag: namesToReturn){
            		record[i] = collectionsData.getString(tag);
            		i++;
            	}
            	// A record is kept only if the first requested name has a value; with names
            	// {"id","status"}, a document holding only status is dropped.
            	if(record[0] != null)
            		results.add(record);
            }
		} catch (Exception e) {
			e.printStackTrace();
		} finally{
			_mongoClient.close();
		}
		return results;
	}
}
