/*
 * Builds a sortable table of compare results from one directory. Each test is found by its
 * "__compare_output.htm" file and shown with a status and a failure count read from its matching
 * "__Compare_Report.txt". Clicking a cell opens one of those two files in the desktop browser,
 * resolved against the directory saved when the window was built.
 */
package com.bribeno.it.qa.tom.guis;

import com.bribeno.it.qa.utils.GeneralUtils;

import java.awt.Desktop;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;

public class TOM_CompareResults extends JFrame {

	/**
	 * Each window's own directory, which its clicks resolve against.
	 */
	private String compareDir;

	public TOM_CompareResults(String dir) {
		// Ensures a trailing separator so file names can be appended directly.
		if(!dir.endsWith(File.separator)) {
			dir += File.separator;
		}
		compareDir = dir;

		final String[] columns = new String[] {"Name","Status","Failure Count"};
		File f = new File(dir);

		List<String> testNames = new ArrayList<String>();
		for(File file : f.listFiles()) {
			String lowercaseName = file.getName().toLowerCase();
			String caseName = file.getName();
			if(lowercaseName.endsWith("__compare_output.htm")) {
				// The match is case-insensitive, but the name is cut from the original-case file
				// name using an index found in the lowercase copy, so "Login__Compare_Output.htm"
				// gives "Login".
				String testName = caseName.substring(0, lowercaseName.lastIndexOf("__compare_output."));
				testNames.add(testName);
			}
		}

		String[][] data = new String[testNames.size()][];
		int row = 0;
		for(String testName : testNames) {
			String status = "FAILED";
			String failureCount = "";
			try {
				List<String> results = GeneralUtils.readFileIntoList(dir + testName + "__Compare_Report.txt");
				for(String s : results) {
					if(s.contains("Total Failed=")) {
						// The offset 13 is the length of "Total Failed=", so the rest of the line
						// becomes the count; if several lines match, the last one wins.
						failureCount = s.substring(s.indexOf("Total Failed=") + 13);
					}
				}
				// A test is PASSED only when the count parses to zero or less; an empty count
				// makes parseInt throw, so the test stays FAILED.
				if(Integer.parseInt(failureCount) < 1) {
					status = "PASSED";
				}
			}catch(Exception e) {
				// missing report or unreadable count leaves the test as FAILED
			}
			data[row++] = new String[] {testName, status, failureCount};

		}
		final JTable table = new JTable(data, columns);
		table.setAutoCreateRowSorter(true);

		add(new JScrollPane(table));
		this.setTitle("Compare Results");
		this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		this.pack();
		this.setVisible(true);

		table.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent arg0) {
			}
		});

		table.addMouseListener (new MouseAdapter() {
			public void mouseClicked( MouseEvent arg0 ) {
				processClicks(table);
			}

        });

	}

	public void processClicks(JTable table) {

    	// The selected indices are in view order, which JTable.getValueAt also uses, so clicks
    	// still reach the right row after sorting.
    	int ccol = table.getSelectedColumn();
    	int crow = table.getSelectedRow();

    	String selected = (String)table.getValueAt(crow, ccol);
    	String testName = (String)table.getValueAt(crow, 0);

		String fileToView = compareDir + testName + "__Compare_Output.htm";
		// Columns 0 and 1 open the HTML output, and column 2 opens the text report.
		if(ccol > 1) fileToView = compareDir + testName + "__Compare_Report.txt";
		File f = new File(fileToView);
		try {
	        // An IOException from opening the file is shown in a dialog.
	        Desktop.getDesktop().browse(f.toURI());
		}catch(IOException e) {
			JOptionPane.showMessageDialog(null, "ERROR: Could not open "+fileToView, "alert", JOptionPane.WARNING_MESSAGE);
		}
	}

}
