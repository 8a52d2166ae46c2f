/*
 * Provides a Swing window that asks for an environment, an APON, a number of search days and a
 * rules-only flag, then builds a request summary for that APON. The Get Summary button hands the
 * live form components to the static getSummary, which reads them on the event thread and opens a
 * database connection for the chosen environment. It loads the APON's client requests, writes
 * per-request output and an HTML table, and adds the OSR summary. The status label reports each
 * outcome, and the connection is closed at the end whether or not the run succeeds.
 */
package com.bribeno.it.qa.mob.guis;

import com.bribeno.it.qa.mob.utils.ClientRequests;
import com.bribeno.it.qa.mob.utils.MOBUtils;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileWriter;
import java.sql.Connection;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

/************************************************************
 * Full GUI for getting OSR and rules from MOB Databases.
 *
 ************************************************************/
public class MOB_Summary {

	private JFrame frame;
	private JTextField txtFileName;
	private JTextField txtCSOFId;
	private JTextField txtSubComponentId;
	private JTextField txtSubComponentType;
	private JTextField txtApon;

	String apon = "0136237216700920598799#LDAPOF#1#LDAPOF#1";
	String csofId = "";
	String subcomponentId = "";
	String subcomponentType = "";
	int validation = 0;
	int completion = 0;
	private JTextField txtDays;



	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		// The frame is built on the Swing event thread; a failure while building it is only
		// printed and no window appears.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				try {
					MOB_Summary window = new MOB_Summary();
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
	public MOB_Summary() {
		initialize();
	}

	/**
	 * Initialize the contents of the frame.
	 */
	private void initialize() {
		frame = new JFrame();
		frame.setBounds(100, 100, 450, 300);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		// With a null layout, every component below is placed by its setBounds rectangle, so
		// moving one field means editing its coordinates by hand.
		frame.getContentPane().setLayout(null);

		String[] env = {"Test 1", "Test 2", "Test 3", "E2E", "Dev 1", "Dev 2", "Dev 3"};
		final JComboBox cbEnv = new JComboBox(env);
		// This model replaces the array passed to the constructor, so the list has eight entries,
		// including "Test 4".
		cbEnv.setModel(new DefaultComboBoxModel(new String[] {"Test 1", "Test 2", "Test 3", "Test 4", "E2E", "Dev 1", "Dev 2", "Dev 3"}));
		cbEnv.setBounds(134, 30, 128, 20);
		frame.getContentPane().add(cbEnv);

		JLabel lblNewLabel = new JLabel("APON");
		lblNewLabel.setBounds(49, 64, 79, 14);
		frame.getContentPane().add(lblNewLabel);

		txtApon = new JTextField();
		txtApon.setBounds(134, 61, 196, 20);
		frame.getContentPane().add(txtApon);
		txtApon.setColumns(10);

		// Declared final because the button's anonymous listener captures it; it serves as the
		// single status line for every result.
		final JLabel label = new JLabel("");
		label.setBounds(10, 191, 410, 14);
		frame.getContentPane().add(label);

		final JCheckBox chckbxOnlyGetRules = new JCheckBox("Only Get Rules");
		// Starts selected, so a run passes true for the rules-only flag unless the user clears it.
		chckbxOnlyGetRules.setSelected(true);
		chckbxOnlyGetRules.setBounds(134, 127, 180, 23);
		frame.getContentPane().add(chckbxOnlyGetRules);

		JLabel lblSearchDays = new JLabel("Search Days");
		lblSearchDays.setBounds(49, 92, 79, 14);
		frame.getContentPane().add(lblSearchDays);

		txtDays = new JTextField();
		txtDays.setText("7");
		txtDays.setBounds(134, 89, 86, 20);
		frame.getContentPane().add(txtDays);
		txtDays.setColumns(10);




		JButton btnGetSummary = new JButton("Get Summary");
		btnGetSummary.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Passes the components rather than their values, so getSummary reads whatever is
				// in the form at the moment of the click.
				getSummary(txtApon, cbEnv, txtDays, chckbxOnlyGetRules, label);
			}
		});
		btnGetSummary.setBounds(134, 157, 128, 23);
		frame.getContentPane().add(btnGetSummary);


	}

	/**
	 * Get Summary: the summary of the APON's requests in the environment, written under C:\temp.
	 */
	static void getSummary(JTextField txtApon, JComboBox cbEnv, JTextField txtDays, JCheckBox chckbxOnlyGetRules, JLabel label) {
		String APON = txtApon.getText().trim();
		String env = cbEnv.getSelectedItem().toString().trim();
		String numberOfDays = txtDays.getText().trim();
		// An empty APON ends the call silently, with no label change and no connection opened.
		if (APON.equals("")) return;
		// A blank days field falls back to "7", the same value the field starts with.
		if (numberOfDays.equals("")) numberOfDays = "7";
		label.setText("Starting to pull results for " + APON);
		Connection conn = null;
		try {
			env = cbEnv.getSelectedItem().toString().trim();
			env.replaceAll(" ","");
			conn = MOBUtils.connectToDB(env);
			ClientRequests rr = new ClientRequests(APON,conn,chckbxOnlyGetRules.isSelected(), numberOfDays);
			// At least one request must be found before any files are written; otherwise the label
			// reports the APON as missing and the finally block still closes the connection.
			if (rr.getRequests().size()<1) {
				label.setText("Could not find " + APON);
				return;
			}
			// For an APON "ABC", this writes into C:\temp\ABC\.
			rr.printSummary("C:\\temp\\"+APON+"\\", conn);
			String h = rr.createTableSummary(conn);
			// The HTML table always goes to the same file, so each run overwrites the previous
			// run's table.
			FileWriter sw = new FileWriter("C:\\temp\\summary.htm");
			sw.write(h);
			sw.close();
			MOBUtils.GetOSRSummary(APON, "C:\\temp\\"+APON+"\\", env);
			
			label.setText("Finished.  Output in C:\\temp\\"+APON);
		} catch (Exception e2) {
			// Any failure in connecting, loading or writing is shown in the label and not
			// rethrown.
			label.setText("Failed: " + e2);
		} finally {
			// If connectToDB threw, conn is still null, so close throws; that exception is caught
			// and only its message is printed.
			try { conn.close(); }
			catch (Exception ex) { System.out.println(ex.getMessage()); }
		}
	}
}
