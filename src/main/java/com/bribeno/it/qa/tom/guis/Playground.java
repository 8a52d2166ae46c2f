/*
 * Opens a window with a single button whose click runs two independent checks. First, if both
 * fixed JSON files exist, it compares them through GeneralUtils.CompareFiles while ignoring the
 * TotalTime and OverheadTime tags, and prints the difference count when there are any. Then it
 * loads tom.cfg from the classpath and prints its Dev1_dbuser property.
 */
package com.bribeno.it.qa.tom.guis;

import com.bribeno.it.qa.utils.GeneralUtils;
import com.bribeno.it.qa.utils.TestResult;

import java.awt.BorderLayout;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JFrame;

public class Playground {

	private JFrame frame;

	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				try {
					Playground window = new Playground();
					window.frame.setVisible(true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Create the application.
	 */
	public Playground() {
		initialize();
	}

	/**
	 * Initialize the contents of the frame.
	 */
	private void initialize() {
		frame = new JFrame();
		frame.setBounds(100, 100, 450, 300);
		// The button added in the CENTER of the content pane's default BorderLayout fills the
		// whole window.
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		
		JButton btnNewButton = new JButton("New button");
		btnNewButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
			
				//Set up some test data
				String expectedResults = "C:\\temp\\1.json";
				String actualResults = "C:\\temp\\2.json";
				String SQLCommand = "INSERT INTO CONTACT_INFO (First_Name,MI,Last_Name,Street,City,State,Zip) VALUES ('Jane','Q','Sample','1 Example Street','NY','NY','12345');";
				String compareResultsDir = "C:\\temp\\";
				String folderName = "SanityFolder";
				String testName = "Sanity";
				String resultsToLog = "";
				
				File f = new File(expectedResults);
				File f2 = new File(actualResults);
				List<String> IgnoreTags = new ArrayList<String>();
				IgnoreTags.add("TotalTime");
				IgnoreTags.add("OverheadTime");
								
				// The comparison runs only when both files exist; otherwise it is skipped without
				// any message.
				if (f.exists() && f2.exists()) {
					// Compare output goes under C:\temp\SanityFolder\, built from the directory
					// plus folder name plus a trailing separator.
					TestResult tr = GeneralUtils.CompareFiles(expectedResults, actualResults, compareResultsDir + folderName +"\\",
							testName, null, null, IgnoreTags,null);
					if (tr.getFailureCount() > 0) {
						System.out.println("FAILED: Compare of initial response had " + tr.getFailureCount() + " differences" );
						// Records the path of the HTML compare report inside that folder's
						// compares subdirectory.
						resultsToLog = resultsToLog + "FAILED: " + compareResultsDir + folderName + "\\compares\\Sanity_Compare_Output.htm" + System.lineSeparator();
					}
				}
				
				String file = "tom.cfg";
				// tom.cfg is loaded from the classpath and the stream closed after. If it is absent
				// the stream is null, and load throws a NullPointerException, caught with the
				// IOException.
				InputStream inputStream = this.getClass().getClassLoader().getResourceAsStream(file);
				Properties prop = new Properties();
				try (inputStream) {
					prop.load(inputStream);
				} catch (IOException | NullPointerException e) {
					e.printStackTrace();
				}
				// getProperty returns null when the key is absent, including when loading failed,
				// so this then prints "null".
				String dbUser=prop.getProperty("Dev1_dbuser");
				System.out.println(dbUser);
			}
		});
		frame.getContentPane().add(btnNewButton, BorderLayout.CENTER);
	}

}
