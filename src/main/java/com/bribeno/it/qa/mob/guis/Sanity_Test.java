/*
 * Provides a one-button end-to-end check: it sends an ASR built from a user key, waits, and then
 * pulls the OSR summary for the resulting APON. The Run Test handler starts a new thread that
 * first builds a variable map and uses it both to form the APON from a template and to fill and
 * send the ASR file. It reads the target URL from the environment's config properties. After a
 * fixed pause, it connects to that environment's database and checks that requests exist before
 * writing the summary. Errors in the config or send steps end the thread with console output only,
 * while later errors go to the status label.
 */
package com.bribeno.it.qa.mob.guis;

import com.bribeno.it.qa.mob.utils.ClientRequests;
import com.bribeno.it.qa.mob.utils.MOBUtils;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.sql.Connection;
import java.util.HashMap;
import java.util.Properties;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

/************************************************************
 * GUI that sends a test ASR and then pulls the OSR summary
 * from the MOB Databases.
 *
 ************************************************************/
public class Sanity_Test {

	private JFrame frame;
	private JTextField txtFileName;
	private JTextField txtCSOFId;
	private JTextField txtSubComponentId;
	private JTextField txtSubComponentType;
	private JTextField txtApon;

	String apon = "";
	String csofId = "";
	String subcomponentId = "";
	String subcomponentType = "";
	int validation = 0;
	int completion = 0;



	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				try {
					Sanity_Test window = new Sanity_Test();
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
	public Sanity_Test() {
		initialize();
	}

	/**
	 * Initialize the contents of the frame.
	 */
	private void initialize() {
		frame = new JFrame();
		frame.setBounds(100, 100, 450, 300);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.getContentPane().setLayout(null);

		String[] env = {"Test 1", "Test 2", "Test 3", "E2E", "Dev 1", "Dev 2", "Dev 3"};
		final JComboBox cbEnv = new JComboBox(env);
		// Replaces the constructor's seven names with an eight-name list that includes "Test 4".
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

		final JLabel label = new JLabel("");
		label.setBounds(10, 191, 410, 14);
		frame.getContentPane().add(label);




		JButton btnRunTest = new JButton("Run Test");
		btnRunTest.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The run goes on in a thread of its own, so the window answers and shows the label during the waits.
				new Thread(() -> {
				// Whatever the user types in the APON field is used as the key value, not as the
				// APON itself.
				String theKey = txtApon.getText().trim();
				// This is a template; its final value comes from the variable replacement below.
				String APON = "DS0_FOCKEY_MYKEY_TLK";
				String env = cbEnv.getSelectedItem().toString().trim();
				String numberOfDays = "7";

				System.out.println("Sending ASR");
				
				HashMap<String, String> values = new HashMap<String, String>();
				// The same map fills the APON template and the ASR file, so the searched APON
				// matches what was sent.
				values.put("MYKEY", theKey);
				values.put("FOCKEY", "YES");
				APON = MOBUtils.ReplaceAllVariables(APON, values);
				String asrFilename = "C:\\mob\\input\\RC04\\ASR";
				
				//Get the config info
				Properties prop;
				try {
					// A missing config stops the run before anything is sent, and the label is
					// left unchanged.
					prop = MOBUtils.GetConfigInfo(env);
				} catch (IOException e1) {
					System.out.println("Cannot find config info.");
					return; }
				String url = prop.getProperty("url");
				
				try {
					// A send failure prints the trace and stops before the wait and the database
					// lookup.
					MOBUtils.ReplaceAllVariablesAndSend(values, asrFilename, url);
				} catch (IOException e1) {
					e1.printStackTrace();
					return;
				}
				
				// sleep a time.
				try { Thread.sleep(10000); } catch (Exception e2) { }

				
				if (APON.equals("")) return;
				label.setText("Starting to pull results for " + APON);
				Connection conn = null;
				try {
					env = cbEnv.getSelectedItem().toString().trim();
					conn = MOBUtils.connectToDB(env);
					// Rules-only is always false here, and the search spans a fixed seven days.
					ClientRequests rr = new ClientRequests(APON,conn,false, numberOfDays);
					// Unlike getSummary, this path writes only the OSR summary, not the
					// per-request files or the HTML table.
					if (rr.getRequests().size()<1) {
						label.setText("Could not find " + APON);
					} else {
						MOBUtils.GetOSRSummary(APON, "C:\\temp\\"+APON+"\\", env);
						label.setText("Finished.  Output in C:\\temp\\"+APON);
					}
				} catch (Exception e2) {
					label.setText("Failed: " + e2);
				} finally {
					// If the connection was never opened, close fails on null and only the
					// exception message is printed.
					try { conn.close(); }
					catch (Exception ex) { System.out.println(ex.getMessage()); }
				}
				
				}).start();
			}
		});
		btnRunTest.setBounds(134, 157, 128, 23);
		frame.getContentPane().add(btnRunTest);

	}
}
