/*
 * Maps an environment label to Oracle connection settings, opens a thin JDBC connection, and runs
 * SQL against a connection the caller passes in. A query returns either one string or a Swing
 * table model of strings. Errors are printed to standard output and become null or empty results
 * instead of being thrown. The caller owns the returned Connection and must close it.
 */
package com.bribeno.it.qa.utils;

import java.sql.Clob;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.sql.Types;
import java.util.Objects;

import javax.swing.table.DefaultTableModel;

public class OracleUtils
{
	/**
	 * The first branch whose label matches wins, so the order matters for overlapping tests. A
	 * null env passes every equals check, then throws NullPointerException at the startsWith test
	 * in the second branch.
	 */
	public static Connection connectToDBOld(String env)
	{
		String dbuser="app_db_user";
		String dbpswd="";
		String dbsid="";
		String host="";
		String port="";
		
		if("Old Test 1".equals(env) || "Old Test 1a".equals(env)|| "Old Test 1b".equals(env) || "Test 1".equals(env))
		{
			dbpswd="<DB_PASSWORD>";
			dbsid="mob001t";
			host="test1-db.example";
			port="1540";
		}
		else if("Test 2".equals(env)||"Test 2a".equals(env)||"Test 2b".equals(env) || env.startsWith("Test 2"))
		{
			// Any label starting with "Test 2" lands here, for example "Test 2c", unless an
			// earlier branch matched it.
			dbpswd="<DB_PASSWORD>";
			dbsid="mob002t";
			host="test2-db.example";
			port="1544";
		}
		else if("Old E2E".equals(env) || "E2E".equals(env))
		{
			dbpswd="<DB_PASSWORD>";
			dbsid="mobe2e";
			host="e2e-db.example";
			port="1586";
		}
		else if("Old Dev 2".equals(env))
		{
			dbpswd="<DB_PASSWORD>";
			dbsid="mob002dold";
		}
		else if("Dev 1".equals(env) || "Local 8181".equals(env))
		{
			dbpswd="<DB_PASSWORD>";
			dbsid="mob001d";
			host="dev-db.example";
			port="1526";
		}
		
		else if("Dev 2".equals(env))
		{
			dbpswd="<DB_PASSWORD>";
			dbsid="mob002d";
			host="dev-db.example";
			port="1528";
		}
		else if("Dev 3".equals(env))
		{
			dbpswd="<DB_PASSWORD>";
			dbsid="mob001i";
			host="dev-db.example";
			port="1530";
		}
		else if("Test 4".equals(env))
		{
			dbpswd="<DB_PASSWORD>";
			dbsid="mob004t";
			host="test4-db.example";
			port="1558";
		}
		else if("Break Fix".equals(env)||"Test 3".equals(env))
		{
			dbpswd="<DB_PASSWORD>";
			dbsid="mob001b";
			host="breakfix-db.example";
			port="1542";
		}
		else if("Dev Int 1".equals(env))
		{
			dbpswd="<DB_PASSWORD>";
			dbsid="mob001i";
			host="devint-db.example";
			port="1532";
		}
		else if("Old Dev 1".equals(env))
		{
			dbpswd="<DB_PASSWORD>";
			dbsid="mobdev1";
		}
		else if("OSR Test 1".equals(env))
		{	
			dbuser="osr_db_user";
			dbpswd="<DB_PASSWORD>";
			dbsid="reports";
		}
		else if("TARAPROD".equals(env))
		{
			dbpswd="<DB_PASSWORD>";
			dbsid="mob001p";
			host="prod-db.example";
			port="1541";
		}
		else if("MOB Test Only".equals(env))
		{
			// Uses its own user but the same SID, host and port as "Dev 2".
			dbuser="test_db_user";
			dbpswd="<DB_PASSWORD>";
			dbsid="mob002d";
			host="dev-db.example";
			port="1528";
		}
		else
		{
			// Unknown labels return null without trying to connect.
			System.out.println("Do not know database for " + env);
			return null;
			
		}
		// dbuser stays at its default unless a branch replaced it.
		return OracleUtils.connectToDB(dbuser, dbpswd, dbsid, host, port);
	}
	
	public static Connection connectToOSRDB(String dbuser, String dbpswd, String dbsid, String host, String port)
	{
		return connectToDB(dbuser, dbpswd, dbsid, host, port);
	}
	public static Connection connectToDB(String dbuser, String dbpswd, String dbsid, String host, String port)
	{
		try 
		{		
			// Loading the class registers the driver with DriverManager. If the driver is not on
			// the classpath, this throws and the method returns null.
			Class.forName("oracle.jdbc.driver.OracleDriver");
			Connection conn = DriverManager.getConnection("jdbc:oracle:thin:@" + 
			host + ":" + port + ":" + dbsid, dbuser, dbpswd);

			return conn;
		}
		catch(Exception e)
		{
			System.out.println("Error connecting to db:" + e);
			return null;
		}
	}

	/**
	 * Every row overwrites s, so the result is the first column of the last row. It is "" when
	 * there are no rows or on any error, including a null conn, and null when that column is SQL
	 * NULL.
	 */
	public static String queryDBSingle(String sql, Connection conn)
	{
		String s = "";
		
		try (Statement st = conn.createStatement())
		{
			ResultSet rs = st.executeQuery(sql);
			
			while(rs.next())
			{
				s=rs.getString(1);
			}
			
		}
		catch(Exception e)
		{
			System.out.println(e);
		}
		
		return s;
	}
	
	/**
	 * Column names come from the result metadata, and every cell becomes a String. Any exception
	 * returns null.
	 */
	public static DefaultTableModel queryDB(String sql, Connection conn)
	{
		
		try (Statement st = conn.createStatement())
		{
			ResultSet rs = st.executeQuery(sql);
			DefaultTableModel table = new DefaultTableModel();
		
			ResultSetMetaData metaData = rs.getMetaData();
			int totalColumn = metaData.getColumnCount();
			
			
			// One buffer is reused for every row. addRow copies its entries into a new Vector, so
			// earlier rows keep their values.
			Object dataRow[] = new Object[totalColumn];
			
			if(rs != null)
			{
				for (int i = 1; i <= totalColumn; i++){

				    table.addColumn(metaData.getColumnName(i));

				}
	
				while(rs.next())
				{
					for (int i = 1; i <= totalColumn; i++){
					    // CLOB columns are read in full as text.
					    if(metaData.getColumnType(i) == Types.CLOB) {
					    	Clob c = rs.getClob(i);
					    	// getSubString is 1-based. A CLOB longer than Integer.MAX_VALUE chars
					    	// overflows the int cast. A SQL NULL gives "".
					    	dataRow[i-1] = c == null ? "" : c.getSubString(1, (int) c.length());
					    }
					    else {
					    	// A SQL NULL gives "", as Oracle stores an empty string as NULL.
					    	dataRow[i-1] = Objects.toString(rs.getObject(i), "");
					    }
					}
					
					table.addRow(dataRow);
				}
				
				return table;
			}
			else
			{
				return null;
			}
		}
		catch(Exception e)
		{
			System.out.println(e);
			return null;
		}
	}

}
