/*
 * Loads every sheet of a workbook into a new in-memory H2 database in SQL Server mode and returns
 * the open connection, so callers query the sheets with SQL. Each sheet that has a first row
 * becomes a table of varchar columns named by that row's formatted cells. Each later row that
 * exists becomes one inserted row of formatted text. queryDB passes the query on to OracleUtils
 * with that connection.
 */
package com.bribeno.it.qa.utils;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.table.DefaultTableModel;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;

/**
 * Reads a workbook as a database: each sheet is a table named "<sheet>$" whose columns are named
 * by the sheet's first row, queried with square-bracket names as in "select * from [Sheet1$]".
 */
public class ExcelUtils {

	/**
	 * Numbers each call's database, workbook1, workbook2 and so on, so loads in one JVM never
	 * share tables.
	 */
	private static final AtomicInteger databases = new AtomicInteger();

	public static Connection connectToDB(String file) throws Exception {
		Connection conn = DriverManager.getConnection("jdbc:h2:mem:workbook" + databases.incrementAndGet() + ";MODE=MSSQLServer");
		DataFormatter formatter = new DataFormatter();
		try (Workbook workbook = WorkbookFactory.create(new File(file), null, true)) {
			for (Sheet sheet : workbook) {
				Row header = sheet.getRow(sheet.getFirstRowNum());
				if (header == null) {
					continue;
				}
				List<String> columns = new ArrayList<String>();
				for (int c = 0; c < header.getLastCellNum(); c++) {
					// Closing brackets are doubled, so a header a]b becomes the identifier [a]]b].
					columns.add("[" + formatter.formatCellValue(header.getCell(c)).replace("]", "]]") + "]");
				}
				String table = "[" + sheet.getSheetName().replace("]", "]]") + "$]";
				try (Statement st = conn.createStatement()) {
					st.execute("create table " + table + " (" + String.join(" varchar, ", columns) + " varchar)");
				}
				String marks = String.join(",", java.util.Collections.nCopies(columns.size(), "?"));
				try (PreparedStatement insert = conn.prepareStatement("insert into " + table + " values (" + marks + ")")) {
					// Data starts after the header row, which need not be row 0. Rows absent from
					// the sheet are skipped, and cells beyond the header's width are not read.
					for (int r = header.getRowNum() + 1; r <= sheet.getLastRowNum(); r++) {
						Row row = sheet.getRow(r);
						if (row == null) {
							continue;
						}
						for (int c = 0; c < columns.size(); c++) {
							Cell cell = row.getCell(c);
							// A missing cell is stored as SQL NULL, not as empty text.
							insert.setString(c + 1, cell == null ? null : formatter.formatCellValue(cell));
						}
						insert.executeUpdate();
					}
				}
			}
		}
		return conn;
	}

	public static DefaultTableModel queryDB(String sql, Connection conn) {
		return OracleUtils.queryDB(sql, conn);
	}
}
