/*
 * Writes a small product workbook to the path MOBTestTool reads, builds the tool, and checks that
 * its product box lists the second-column values below the header.
 */
package com.bribeno.it.qa.mob.guis;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.FileOutputStream;
import java.lang.reflect.Field;

import javax.swing.JComboBox;
import javax.swing.JFrame;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;

class MOBTestToolProductListTest {

	@Test
	void productListComesFromColumnTwoOfTheWorkbook() throws Exception {
		try (XSSFWorkbook workbook = new XSSFWorkbook()) {
			Sheet sheet = workbook.createSheet("Sheet1");
			// The header row Id, Product must not become an item, so only EVC and UNI are
			// expected.
			String[][] rows = { { "Id", "Product" }, { "1", "EVC" }, { "2", "UNI" } };
			for (int r = 0; r < rows.length; r++) {
				Row row = sheet.createRow(r);
				for (int c = 0; c < 2; c++) {
					row.createCell(c).setCellValue(rows[r][c]);
				}
			}
			// The file has to be in place before new MOBTestTool() below, which fills the box.
			try (FileOutputStream out = new FileOutputStream("C:\\temp\\list_or_asrs.xlsx")) {
				workbook.write(out);
			}
		}
		MOBTestTool tool = new MOBTestTool();
		Field frame = MOBTestTool.class.getDeclaredField("frame");
		frame.setAccessible(true);
		// the second combo box of the window, after the environments
		JComboBox<?> products = (JComboBox<?>) java.util.Arrays.stream(((JFrame) frame.get(tool)).getContentPane().getComponents())
				.filter(c -> c instanceof JComboBox).skip(1).findFirst().get();
		// A count of 2 shows the header row was skipped and no blank item was added.
		assertEquals(2, products.getItemCount());
		assertEquals("EVC", products.getItemAt(0));
		assertEquals("UNI", products.getItemAt(1));
	}
}
