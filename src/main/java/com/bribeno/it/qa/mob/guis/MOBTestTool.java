/*
 * Provides a test window driven by an environment combo box. It fills a product list from a
 * spreadsheet, posts a request file to a per-environment REST URL, looks up CSOF ids for an APON
 * in that environment's database, and calls MOBUtils.FakeDSPReplies with a stage letter. The
 * database-backed listeners each open their own connection through MOBUtils.connectToDB. The CSOF
 * lookups write the shared fields csofId, subcomponentId, subcomponentType, validation and
 * completion. "Send Next" reads validation and completion to decide which send button, if any, its
 * popup window offers.
 */
package com.bribeno.it.qa.mob.guis;

import com.bribeno.it.qa.mob.utils.ClientRequests;
import com.bribeno.it.qa.mob.utils.MOBUtils;
import com.bribeno.it.qa.utils.ExcelUtils;
import com.bribeno.it.qa.utils.WebServicesUtils;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

public class MOBTestTool {

	private JFrame frame;
	private JTextField txtFileName;
	private JTextField txtCSOFId;
	private JTextField txtSubComponentId;
	private JTextField txtSubComponentType;
	private JTextField txtApon;
	
	String apon = "0136237216700920598799#LDAPOF#1#LDAPOF#1";
	
	// Will be set later
	String csofId = "";
	String subcomponentId = "";
	String subcomponentType = "";
	/**
	 * validation and completion keep the counts returned for the last CSOF processed; "Send Next"
	 * compares them with 0 and 1 to choose between a validation send, a completion send, or none.
	 */
	int validation = 0;
	int completion = 0;
	
	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				try {
					MOBTestTool window = new MOBTestTool();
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
	public MOBTestTool() {
		initialize();
	}

	/**
	 * Initialize the contents of the frame.
	 */
	private void initialize() {
		frame = new JFrame();
		frame.setBounds(100, 100, 450, 300);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		// A null layout places every component only by its setBounds rectangle, all within the
		// 450x300 frame.
		frame.getContentPane().setLayout(null);
		
		JButton btnADDWaits = new JButton("Check ADD Waits");
		
		String[] env={"Test 1","Test 2","Test 3","E2E","Dev 1","Dev 2","Dev 3"};
		// Only these seven names can be selected, so only their seven branches of the URL chain
		// below can be reached from this box.
		final JComboBox cbEnv = new JComboBox(env);
		cbEnv.setBounds(92, 41, 159, 20);
		frame.getContentPane().add(cbEnv);
		
		btnADDWaits.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				
				try{
					
					// Unlike "Send ADD", this passes the name with its space, for example "Test 1"
					// rather than "Test1".
					String env = cbEnv.getSelectedItem().toString().trim();
					Connection conn = MOBUtils.connectToDB(env);
					// A positive count reports open waits and zero reports not open; a negative
					// count shows no dialog.
					int waits = MOBUtils.AreADDWaitsOpen(conn, "N59162861");
					if (waits > 0)
					{
						JOptionPane.showMessageDialog(null, "Waits are open.");
					}
					else if (waits == 0)
					{
						JOptionPane.showMessageDialog(null, "Waits are not open yet.");
					}
					conn.close();
				
				}catch (Exception e){
					
				}
				
			}
		});
		btnADDWaits.setBounds(92, 137, 159, 23);
		frame.getContentPane().add(btnADDWaits);
		
		JButton btnSend = new JButton("Send MOB Request");
		btnSend.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Any non-empty text passes, including text that is only spaces; the text is
				// passed on as given.
				if (txtFileName.getText() != null && txtFileName.getText().length() >= 1)
				{
					// The items of cbEnv are the same interned literals the chain compares with ==.
					String env = cbEnv.getSelectedItem().toString().trim();
					String url = "";
					// Each branch maps one environment name to a REST base URL. For example,
					// choosing "Dev 3" matches the branch that returns the URL with port 8008.
					if (env == "Old Test 1")
						url = "http://host01.example:10201/MDWWeb/Services/REST";
					else if (env == "Old Test 1b")
						url = "http://host02.example:10201/MDWWeb/Services/REST";
					else if (env == "Old Test 1a")
						url = "http://host01.example:10201/MDWWeb/Services/REST";
					else if (env == "Old Test 2")
						url = "http://host03.example:10203/MDWWeb/Services/REST";
					else if (env == "Test 1")
						url = "http://host04.example/MDWWeb/Services/REST";
					else if (env == "Test 1a")
						url = "http://host05.example:8012/MDWWeb/Services/REST";
					else if (env == "Test 1b")
						url = "http://host06.example:8012/MDWWeb/Services/REST";
					else if (env == "Test 2")
						url = "http://host07.example/MDWWeb/Services/REST";
					else if (env == "Test 2a")
						url = "http://host05.example:8008/MDWWeb/Services/REST";
					else if (env == "Test 2b")
						url = "http://host06.example:8008/MDWWeb/Services/REST";
					else if (env == "Test 3")
						url = "http://host08.example/MDWWeb/Services/REST";
					else if (env == "Test 3a")
						url = "http://host09.example:8013/MDWWeb/Services/REST";
					else if (env == "Test 3b")
						url = "http://host10.example:8013/MDWWeb/Services/REST";
					else if (env == "Test 4")
						url = "http://host11.example/MDWWeb/Services/REST";
					else if (env == "Test 4a")
						url = "http://host09.example:8014/MDWWeb/Services/REST";
					else if (env == "Test 4b")
						url = "http://host10.example:8014/MDWWeb/Services/REST";
					else if (env == "E2E")
						url = "http://host12.example/MDWWeb/Services/REST";
					else if (env == "E2E4")
						url = "http://host13.example:8015/MDWWeb/Services/REST";
					else if (env == "E2E5")
						url = "http://host14.example:8015/MDWWeb/Services/REST";
					else if (env == "E2E6")
						url = "http://host15.example:8015/MDWWeb/Services/REST";
					else if (env == "Dev 1")
						url = "http://host16.example:8004/MDWWeb/Services/REST";
					else if (env == "Dev 2")
						url = "http://host17.example:8006/MDWWeb/Services/REST";
					else if (env == "Dev 3")
						url = "http://host16.example:8008/MDWWeb/Services/REST";
					else if (env == "Old Dev 1")
						url = "http://host18.example:30017/MDWWeb/Services/REST";
					else if (env == "Old Dev 2")
						url = "http://host18.example:30018/MDWWeb/Services/REST";
					else if (env == "Dev Int 1")
						url = "http://host18.example:10015/MDWWeb/Services/REST";
					else if (env == "Break Fix")
						url = "http://host19.example:10203/MDWWeb/Services/REST";
					else if (env == "Old E2E")
						url = "http://host20.example:10201/MDWWeb/Services/REST";
					else if (env == "Old E2E4")
						url = "http://host21.example:10201/MDWWeb/Services/REST";
					else if (env == "Old E2E5")
						url = "http://host22.example:10201/MDWWeb/Services/REST";
					else if (env == "Old E2E6")
						url = "http://host20.example:10201/MDWWeb/Services/REST";
					else
					{
						// An unmatched name shows an error and returns before anything is sent.
						JOptionPane.showMessageDialog(null, "Unknown Environment", "Error", JOptionPane.ERROR_MESSAGE);
						url = "";
						return;
					}
					
					// The file name text and the chosen URL go to WebServicesUtils, and the
					// returned string is shown as-is in a dialog.
					String response = WebServicesUtils.sendRESTMessage(txtFileName.getText(), url);
					JOptionPane.showMessageDialog(null, response);
				}
				else
				{
					JOptionPane.showMessageDialog(null, "Please enter a file name", "Error", JOptionPane.ERROR_MESSAGE);
				}
			}
		});
		btnSend.setBounds(92, 103, 159, 23);
		frame.getContentPane().add(btnSend);
		
		txtFileName = new JTextField();
		txtFileName.setBounds(92, 72, 159, 20);
		frame.getContentPane().add(txtFileName);
		txtFileName.setColumns(10);
		
		DefaultTableModel availableTests = new DefaultTableModel();
		try
		{	
			// The product list comes from a spreadsheet at a fixed local path. If opening or
			// querying it fails, availableTests stays as the empty model created above.
			Connection conn = ExcelUtils.connectToDB("C:\\temp\\list_or_asrs.xlsx");
			availableTests = ExcelUtils.queryDB("select * from [Sheet1$]", conn);
			conn.close();
		}
		catch (Exception e1) {}
		// When the spreadsheet could not be read this is 0, and the product box stays empty.
		int numberOfTests = availableTests.getRowCount();
		
		JComboBox cbProduct = new JComboBox();
		cbProduct.setBounds(92, 11, 159, 20);
		frame.getContentPane().add(cbProduct);
		
		for (int i=0;i<numberOfTests;i++)
		{
			// Each row adds its second column (index 1) as one product entry.
			cbProduct.addItem(availableTests.getValueAt(i, 1).toString());
		}
		
		JButton btnNewButton_1 = new JButton("Get CSOF Info");
		btnNewButton_1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				
				// If connecting fails, conn stays null, the close in finally throws, and the inner
				// catch prints that exception's message.
				Connection conn = null;
				try{
					
					String apon = txtApon.getText().trim();
					String env = cbEnv.getSelectedItem().toString().trim();
					conn = MOBUtils.connectToDB(env);
					DefaultTableModel csofIds = MOBUtils.GetCSOFIds(conn, apon);
					
					// Each row overwrites the shared fields, so afterwards they describe only the
					// last CSOF, or stay empty when the APON has none.
					csofId = "";
					subcomponentId = "";
					subcomponentType = "";
					for (int i=0;i<csofIds.getRowCount();i++)
					{
						csofId = csofIds.getValueAt(i, 0).toString();
						subcomponentType = MOBUtils.GetSubcomponentType(conn, csofId);
						subcomponentId = MOBUtils.GetSubcomponentId(conn, csofId);
						validation = MOBUtils.ReceivedValidation(conn, csofId);
						completion = MOBUtils.ReceivedCompletion(conn, csofId);
					}
					// The text fields are written only after the whole loop succeeds. An exception
					// before this point leaves them showing the previous lookup.
					txtCSOFId.setText(csofId);
					txtSubComponentId.setText(subcomponentId);
					txtSubComponentType.setText(subcomponentType);
				
				}catch (Exception e){
					e.printStackTrace();
				}finally{
					try { conn.close(); } catch (Exception e2) { System.out.println(e2.getMessage()); }
				}
				
			}
		});
		btnNewButton_1.setBounds(278, 40, 121, 23);
		frame.getContentPane().add(btnNewButton_1);
		
		txtCSOFId = new JTextField();
		txtCSOFId.setBounds(313, 72, 86, 20);
		frame.getContentPane().add(txtCSOFId);
		txtCSOFId.setColumns(10);
		
		txtSubComponentId = new JTextField();
		txtSubComponentId.setBounds(313, 104, 86, 20);
		frame.getContentPane().add(txtSubComponentId);
		txtSubComponentId.setColumns(10);
		
		txtSubComponentType = new JTextField();
		txtSubComponentType.setBounds(313, 138, 86, 20);
		frame.getContentPane().add(txtSubComponentType);
		txtSubComponentType.setColumns(10);
		
		txtApon = new JTextField();
		txtApon.setBounds(313, 11, 86, 20);
		frame.getContentPane().add(txtApon);
		txtApon.setColumns(10);
		
		JLabel lblNewLabel = new JLabel("APON");
		lblNewLabel.setBounds(261, 14, 46, 14);
		frame.getContentPane().add(lblNewLabel);
		
		JLabel lblNewLabel_1 = new JLabel("CSOF Id");
		lblNewLabel_1.setBounds(261, 75, 46, 14);
		frame.getContentPane().add(lblNewLabel_1);
		
		JLabel lblNewLabel_2 = new JLabel("DSP Id");
		lblNewLabel_2.setBounds(261, 107, 46, 14);
		frame.getContentPane().add(lblNewLabel_2);
		
		JLabel lblNewLabel_3 = new JLabel("DSP Type");
		lblNewLabel_3.setBounds(261, 141, 46, 14);
		frame.getContentPane().add(lblNewLabel_3);
		
		JButton btnNewButton_2 = new JButton("Send Next");
		btnNewButton_2.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				String apon = txtApon.getText().trim();
				
				// These lists produce four modal dialogs, "1", "2", "1", "2", before any database
				// work starts.
				List<String> abc = new ArrayList<String>();
				List<String> xyz = new LinkedList<String>();
				
				abc.add("1");
				abc.add("2");
				xyz.add("1");
				xyz.add("2");
				for (int i=0;i<abc.size();i++)
				{
					JOptionPane.showMessageDialog(null, abc.get(i));		
				}
				for (int j=0;j<xyz.size();j++)
				{
					JOptionPane.showMessageDialog(null, xyz.get(j));					
				}
				
				
				// csofIds stays null if the lookup throws, which the check after finally treats
				// the same as finding no rows.
				DefaultTableModel csofIds = null;
				Connection conn = null;
				try{
					String env = cbEnv.getSelectedItem().toString().trim();
					conn = MOBUtils.connectToDB(env);
					csofIds = MOBUtils.GetCSOFIds(conn, apon);
					
					// Unlike "Get CSOF Info", the shared fields are not cleared first, and each
					// CSOF id is shown in a dialog as it is processed.
					for (int i=0;i<csofIds.getRowCount();i++)
					{
						csofId = csofIds.getValueAt(i, 0).toString();
						JOptionPane.showMessageDialog(null, csofId);
						subcomponentType = MOBUtils.GetSubcomponentType(conn, csofId);
						subcomponentId = MOBUtils.GetSubcomponentId(conn, csofId);
						validation = MOBUtils.ReceivedValidation(conn, csofId);
						completion = MOBUtils.ReceivedCompletion(conn, csofId);
					}
				}catch (Exception e){
					e.printStackTrace();
				}finally{
					try { conn.close(); } catch (Exception e2) { System.out.println(e2.getMessage()); }
				}
				if (csofIds != null && csofIds.getRowCount() > 0)
				{
					JFrame frame2 = new JFrame(apon);
					// EXIT_ON_CLOSE on this popup means that closing it ends the whole
					// application, not just the popup.
					frame2.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
					frame2.setLocationByPlatform(true);  
					JPanel contentPane2 = new JPanel();
					
					JButton sendButton = null;
					// Example: validation 2 and completion 0 gives "Send Completion". Validation 0
					// and completion 0 gives "Send Validation". Any completion of 1 or more leaves
					// sendButton null, so the popup is empty.
					if (validation > 0 && completion < 1)
					{
						sendButton = new JButton("Send Completion");
					}
					if (validation < 1 && completion < 1)
					{
						sendButton = new JButton("Send Validation");
					}
					
					if (sendButton != null)
					{
						// The stage letter comes from the button text: "A" for the validation send
						// and "C" for the completion send.
						final String stage = sendButton.getText().equals("Send Validation") ? "A" : "C";
						// env and apon are captured when the popup is built, so changing the combo
						// box or the APON field afterwards does not change what this button sends.
						final String env = cbEnv.getSelectedItem().toString().trim();
						sendButton.addActionListener(new ActionListener() {
							public void actionPerformed(ActionEvent e) {
								try { MOBUtils.FakeDSPReplies(apon, env, stage, 15000, "7"); }
								catch (IOException e1) { System.out.println("Cannot access config info"); }
							}
						});
						contentPane2.add(sendButton);
					}
					frame2.getContentPane().add(contentPane2);
					frame2.setSize(300,300);
					frame2.setVisible(true);
				}
				else
				{
					JOptionPane.showMessageDialog(null, "No CSOF found for APON " + apon);
				}
					
			}
		});
		btnNewButton_2.setBounds(278, 170, 89, 23);
		frame.getContentPane().add(btnNewButton_2);
		
		JButton btnNewButton_3 = new JButton("Get PSR XML");
		btnNewButton_3.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				
				// The summary is written under a folder named after the APON. For example, "123"
				// gives the path C:\temp\123\.
				String APON = txtApon.getText().trim();
				String env = cbEnv.getSelectedItem().toString().trim();				
				Connection conn = null;
				try{
					env = cbEnv.getSelectedItem().toString().trim();
					conn = MOBUtils.connectToDB(env);
					
					ClientRequests rr = new ClientRequests(APON, conn, false, "7");
					// A failure to build or print the summary is caught silently, and only the
					// close in finally reports its own failure.
					rr.printSummary("C:\\temp\\" + APON + "\\", conn);
					
				}catch (Exception e){
					
				}finally{
					try
					{
						conn.close();
					}
					catch (Exception e2){System.out.println(e2.getMessage());};
				}
				
			}
		});
		btnNewButton_3.setBounds(82, 206, 89, 23);
		frame.getContentPane().add(btnNewButton_3);
		
		JButton btnNewButton = new JButton("Compare");
		btnNewButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				
				
			
				
				
				
			}
		});
		btnNewButton.setBounds(0, 71, 89, 23);
		frame.getContentPane().add(btnNewButton);
		
		JButton btnNewButton_4 = new JButton("Send ADD");
		btnNewButton_4.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				String env = cbEnv.getSelectedItem().toString().trim();				
				// Spaces are removed before connecting, so "Test 1" becomes "Test1".
				env = env.replace(" ", "");

				
				try {
					Connection conn = MOBUtils.connectToDB(env);
					// This runs the same wait check, with the same fixed identifier literal, as
					// the "Check ADD Waits" button.
					int waits = MOBUtils.AreADDWaitsOpen(conn, "N59162861");
					if (waits > 0)
					{
						JOptionPane.showMessageDialog(null, "Waits are open.");
					}
					else if (waits == 0)
					{
						JOptionPane.showMessageDialog(null, "Waits are not open yet.");
					}
					conn.close();
				}
				catch (Exception e) 
				{
					System.out.println(e.getMessage());
				}
				
				
				
			}
		});
		btnNewButton_4.setBounds(231, 206, 89, 23);
		frame.getContentPane().add(btnNewButton_4);
		
		JButton btnNewButton_5 = new JButton("Send DSP Messages");
		
		final JComboBox cbLevel = new JComboBox();
		cbLevel.setModel(new DefaultComboBoxModel(new String[] {"Level 1 - Validation", "Level 2 - Confirmation", "Level 3 - Completion"}));
		cbLevel.setBounds(71, 241, 150, 20);
		frame.getContentPane().add(cbLevel);
		
		btnNewButton_5.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				String apon = txtApon.getText().trim();
				String env = cbEnv.getSelectedItem().toString().trim();
				String level = cbLevel.getSelectedItem().toString().trim();
				// Stage mapping: a level containing "Validation" gives "A", one containing
				// "Confirmation" gives "B", and anything else keeps "C". For example, "Level 3 -
				// Completion" gives "C".
				String stage = "C";
				if (level.contains("Validation")) { stage = "A"; }
				else if (level.contains("Confirmation")) { stage = "B"; }
				try {
					// The same fixed arguments, 15000 and "7", are passed as in the popup's send
					// button, and only the stage differs. A failure to read the configuration is
					// reported on the console.
					MOBUtils.FakeDSPReplies(apon, env, stage, 15000, "7");
				} catch (IOException e1) {
					System.out.println("Cannot access config info");
				}
			}
		});
		btnNewButton_5.setBounds(231, 240, 159, 23);
		frame.getContentPane().add(btnNewButton_5);
		
	
		
	}
}
