/*
 * Looks up OSR order index rows tied to an APON and returns them as a table model. It first
 * matches on APON or transaction ID, then falls back to an objectID match when nothing is found.
 */
package com.bribeno.it.qa.mob.utils;

import com.bribeno.it.qa.utils.OracleUtils;

import java.sql.Connection;

import javax.swing.table.DefaultTableModel;

public class OSRUtils {
	/**
	 * conn must already be open. A null apon becomes the text "null" through String.valueOf, so it
	 * is searched literally. An empty result still returns a model; null means an error or too
	 * many rows.
	 */
	public static DefaultTableModel GetSummaryInfo(Connection conn, String apon){
		//Returns null when more than 60 rows are found
		System.out.println("Getting Summary");
		// escape single quotes so the value stays inside the SQL literal
		String safeApon = String.valueOf(apon).replace("'", "''");
		// Finds orders whose APON or transaction ID contains the value and widens them to every
		// order sharing a master_order_id. It then keeps only the listed key codes. Only quotes
		// are escaped, so % or _ in apon still act as LIKE wildcards.
		String SQLStatement = "select order_number, order_format, value from osr_app_user.order_index where order_number in (select order_number from osr_app_user.order_content where master_order_id in (select master_order_id from osr_app_user.order_content where order_number in (select distinct order_number from osr_app_user.order_index where key_code in ('APON', 'transactionID', 'transactionId') and value like '%"+safeApon+"%')))  and key_code in ('CircuitID', 'objectID', 'USOOrderNumber', 'APON', 'USONumber', 'Type', 'ACT', 'PON', 'UACT', 'SUP', 'transactionId', 'serviceType') order by order_number, order_index_id, value";
		try{
			DefaultTableModel summaryInfo = OracleUtils.queryDB(SQLStatement, conn);
			// The fallback matches objectID alone and does not widen to other orders under the
			// same master order.
			if(summaryInfo.getRowCount()<1){
				SQLStatement = "select order_number, order_format, value from osr_app_user.order_index where order_number in (select order_number from osr_app_user.order_content where order_number in (select distinct order_number from osr_app_user.order_index where key_code in ('objectID') and value like '%"+safeApon+"%'))  and key_code in ('CircuitID', 'objectID', 'USOOrderNumber', 'APON', 'USONumber', 'Type', 'ACT', 'PON', 'UACT', 'SUP', 'transactionId', 'serviceType') order by order_number, order_index_id, value";
				summaryInfo = OracleUtils.queryDB(SQLStatement, conn);
			}
			// For example, 60 rows are returned and 61 give null.
			if(summaryInfo.getRowCount()<=60)
				return summaryInfo;
			else return null;
		}catch(Exception e){
			System.out.println("Could not get Summary: " + e);
			return null;
		}
	}
}
