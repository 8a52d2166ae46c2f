/*
 * Drives order completion through BMUtils, either from exactly six command-line arguments or from
 * a Swing window when run with none; any other argument count prints usage. Both paths run the
 * same sequence: resolve the BAN for the order, fetch service registry records, then optionally
 * complete FFWF entries, complete the TOM orders found through each record's customer service
 * order number, and check billing after a 30-second wait. The class itself only validates input,
 * orders the steps and reports each response to the console and, in the window, to status labels.
 * The window also has a Validate action that lists order-creation check results in a text area.
 */
package com.bribeno.it.qa.tom.guis;

import com.bribeno.it.qa.bm.utils.BMUtils;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class CompleteOrder {

	private JFrame frmCompleteBan;
	/**
	 * Held as fields, unlike the other controls, which the listeners capture as effectively final
	 * locals. Both are assigned in initialize after the listeners are created, which works because
	 * the listeners read them only when a button is clicked.
	 */
	private JTextField txtOrderNumber;
	private JTextField txtDays;


	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {	
		int argCount = args.length;
		if (argCount == 6) {
			String orderNumber = args[0];
			String env = args[1];
			String numberOfDays = args[2];
			String sFFWF = args[3];
			String sTOM = args[4];
			String sBilling = args[5];
			// Martens flag is optional; the documented usage takes six arguments
			String sMartens = argCount > 6 ? args[6] : "false";
	
			//Convert some of the values
			boolean cpFFWF = false;
			// Matching is exact and case-sensitive, so "TRUE" or "yes" leaves the flag false.
			if (sFFWF.equals("true")) cpFFWF = true;
			boolean cpMartens = false;
			if (sMartens.equals("true")) cpMartens = true;
			boolean cpTOM = false;
			if (sTOM.equals("true")) cpTOM = true;
			boolean ckBilling = false;
			if (sBilling.equals("true")) ckBilling = true;
	
			// The values are joined with no separators, so the example arguments print as
			// 1000032203E2E2truetruetrue.
			System.out.println("Going to run test with " + orderNumber + env + numberOfDays + sFFWF + sTOM + sBilling);
	
			//Validate arguments
			if (orderNumber.length() != 10) {
				// Reached when the order number is not exactly ten characters; only the length is
				// checked, so letters pass, and unlike the window the text is not upper-cased.
				System.out.println("Please enter a 10 digit order number");
				return;
			}
			// The environment must match one of these names exactly, case included; the window
			// maps its combo labels onto the same names.
			if (!(env.equals("E2E") || env.equals("Test1") || env.equals("Test2") || env.equals("Test3") || env.equals("Dev1") || env.equals("Dev2") || env.equals("Dev3"))) {
				System.out.println("Please enter a valid environment. (E2E, Test1, Dev1)");
				return;
			}
			// An explicitly empty third argument falls back to two days, the same default the
			// window uses; the value is passed on as text, not parsed here.
			if (numberOfDays.length() < 1) numberOfDays = "2";
	
			//Get BAN for order number
			String ban = BMUtils.getBANforOrderNumber(env, orderNumber);
			// An empty BAN stops the run before any registry lookup or completion step.
			if (ban.length() < 1) {
				System.out.println("Unable to retrieve BAN");
				return;
			}
	
			//Retrieve Service Registry Data
			List<String[]> serviceRegistryData = BMUtils.getServiceRegistryData(env, orderNumber);
	
			String response = "";
			try {
				// The steps run in a fixed order inside one try, so an exception in an earlier
				// step skips every later one; for example, a failing FFWF completion means no TOM
				// orders are completed and billing is not checked.
				if (cpFFWF) {
					System.out.println("Searching for FFWF Ids... Please wait...");
					response = BMUtils.completeFFWFEntries(env, ban, orderNumber, serviceRegistryData);
					System.out.println(response);
				}
				if (cpMartens) {
					System.out.println("Not available for Martens yet...");
				}
				if (cpTOM) {
					System.out.println("Searching for TOM Orders... Please wait...");
					int USOcount = 0;
					List<String> customerServiceOrderNumbers = new ArrayList<String>();
					for (String[] record : serviceRegistryData) {
						// Index 4 of each service registry record holds the customer service order
						// number, so every record needs at least five entries. As in the window,
						// each number is looked up and completed only once.
						String customerServiceOrderNumber = record[4];
						if (customerServiceOrderNumbers.contains(customerServiceOrderNumber)) continue;
						customerServiceOrderNumbers.add(customerServiceOrderNumber);
						List<String> USOOrderNumbers = BMUtils.getUSOOrderNumberByCSNO(env, customerServiceOrderNumber);
						for (String USOOrderNumber : USOOrderNumbers) {
							USOcount ++;
							response = BMUtils.completeTOMOrder(env, ban, USOOrderNumber, numberOfDays);
							System.out.println(response);
						}
					}
					if (USOcount < 1) {
						System.out.println("Could not find any TOM orders to complete");
					}
				}
				if (ckBilling) {
					System.out.println("Retrieving billing information... Please wait...");
					// Waits 30 seconds before the billing check; an InterruptedException from the
					// sleep is handled by the catch below.
					Thread.sleep(30000);
					response = BMUtils.checkBillingEntries(env, orderNumber);
					System.out.println(response);
				}
	
			} catch (Exception e) {
				String errorMessage = e.toString();
				// Even in command-line mode the error is shown as a modal dialog with no parent
				// window, not printed.
				JOptionPane.showMessageDialog(null,errorMessage,"Error",JOptionPane.ERROR_MESSAGE);
			}
			// Printed after both a full run and a caught exception, but not after the early
			// returns above.
			System.out.println("v2019.08.22");
		} else if (argCount < 1) {
			// launch GUI
			EventQueue.invokeLater(new Runnable() {
				// The window is built and shown on the event dispatch thread; a failure while
				// constructing it is only printed.
				public void run() {
					try {
						CompleteOrder window = new CompleteOrder();
						window.frmCompleteBan.setVisible(true);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		} else {
			// Any argument count other than zero or six ends up here.
			System.out.println("Usage: ");
			System.out.println("No arguments will display a GUI for input");
			System.out.println("");
			System.out.println("Otherwise provide: ");
			System.out.println("  ESHOP Order Number ");
			System.out.println("  Environment E2E or Test2 ");
			System.out.println("  Number of Days to search for data ");
			System.out.println("  Complete FFWF - true or false");
			System.out.println("  Complete TOM - true or false");
			System.out.println("  Check Billing - true or false");			
			System.out.println("");
			System.out.println("Example: CompleteOrder.jar 1000032203 E2E 2 true true true");
			System.out.println("v2019.08.22");

		}

	}

	/**
	 * Create the application.
	 */
	public CompleteOrder() {
    		// Builds every control but leaves the frame hidden; main makes it visible.
    		initialize();
	}

	/**
	 * Initialize the contents of the frame.
	 */
	private void initialize() {
		frmCompleteBan = new JFrame();
		frmCompleteBan.setTitle("Complete Order");
		frmCompleteBan.setBounds(100, 100, 359, 467);
		frmCompleteBan.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		// With a null layout every control is placed by the absolute setBounds calls below;
		// EXIT_ON_CLOSE ends the JVM when the window closes.
		frmCompleteBan.getContentPane().setLayout(null);

		JComboBox cbEnv = new JComboBox();
		cbEnv.setModel(new DefaultComboBoxModel(new String[] {"BM DevSI1 - TOM Dev1", "BM DevSI2 - TOM Dev2", "BM DevSI3 - TOM Dev3", "BM PP1 - TOM Test1", "BM PP2 - TOM Test2", "BM PP4 - TOM E2E"}));
		// Index 5 is "BM PP4 - TOM E2E", so the window starts on the E2E environment.
		cbEnv.setSelectedIndex(5);
		cbEnv.setBounds(31, 51, 192, 20);
		frmCompleteBan.getContentPane().add(cbEnv);

		JCheckBox chckbxFFWF = new JCheckBox("FFWF");
		// FFWF, TOM and billing start checked; Martens starts unchecked.
		chckbxFFWF.setSelected(true);
		chckbxFFWF.setBounds(235, 51, 102, 23);
		frmCompleteBan.getContentPane().add(chckbxFFWF);

		JCheckBox chckbxBilling = new JCheckBox("Validate Billing");
		chckbxBilling.setSelected(true);
		chckbxBilling.setBounds(235, 106, 102, 23);
		frmCompleteBan.getContentPane().add(chckbxBilling);

		JCheckBox chckbxTom = new JCheckBox("TOM");
		chckbxTom.setSelected(true);
		chckbxTom.setBounds(235, 79, 102, 23);
		frmCompleteBan.getContentPane().add(chckbxTom);

		JCheckBox chckbxMartens = new JCheckBox("Martens");
		chckbxMartens.setBounds(235, 25, 102, 23);
		frmCompleteBan.getContentPane().add(chckbxMartens);
		
		// One status label per step: FFWF, TOM (also used for the Martens message) and billing.
		JLabel lblFFWFStatus = new JLabel("");
		lblFFWFStatus.setBounds(31, 216, 281, 14);
		frmCompleteBan.getContentPane().add(lblFFWFStatus);
		
		JLabel lblTOMStatus = new JLabel("");
		lblTOMStatus.setBounds(31, 240, 281, 14);
		frmCompleteBan.getContentPane().add(lblTOMStatus);
		
		JLabel lblBillingStatus = new JLabel("");
		lblBillingStatus.setBounds(31, 265, 281, 14);
		frmCompleteBan.getContentPane().add(lblBillingStatus);
		
		// Read-only area filled only by the Validate button.
		JTextArea taResults = new JTextArea();
		taResults.setEditable(false);
		taResults.setBounds(31, 293, 286, 125);
		frmCompleteBan.getContentPane().add(taResults);
		
		JLabel label = new JLabel("v2019.08.22");
		label.setBounds(254, 11, 79, 14);
		frmCompleteBan.getContentPane().add(label);

		JButton btnComplete = new JButton("Complete Order");
		btnComplete.addActionListener(new ActionListener() {
			// Runs on the event dispatch thread, and every BMUtils call below is synchronous, so
			// the handler returns only after all selected steps finish.
			public void actionPerformed(ActionEvent event) {
				lblTOMStatus.setText("");
				lblFFWFStatus.setText("");
				lblBillingStatus.setText("");

				// The order number is upper-cased here, unlike in command-line mode, before the
				// ten-character check.
				String orderNumber = txtOrderNumber.getText().trim().toUpperCase();
				String env = cbEnv.getSelectedItem().toString().trim();
				String numberOfDays = txtDays.getText().trim();

				boolean cpFFWF = chckbxFFWF.isSelected();
				boolean cpTOM = chckbxTom.isSelected();
				boolean ckBilling = chckbxBilling.isSelected();
				boolean cpMartens = chckbxMartens.isSelected();

				// Reduces a combo label to the environment name BMUtils receives, e.g. "BM PP1 -
				// TOM Test1" contains "Test1" and becomes "Test1"; a label matching none of the
				// names would pass through unchanged.
				if (env.contains("Dev1")) {
					env = "Dev1";
				} else if (env.contains("Dev2")) {
					env = "Dev2";
				} else if (env.contains("Dev3")) {
					env = "Dev3";
				} else if (env.contains("Test1")) {
					env = "Test1";
				} else if (env.contains("Test2")) {
					env = "Test2";
				} else if (env.contains("E2E")) {
					env = "E2E";
				}

				lblFFWFStatus.setText("");
				lblFFWFStatus.repaint();
				// paintImmediately redraws the label synchronously, because a plain setText inside
				// this handler would not be painted until the handler returns.
				lblFFWFStatus.paintImmediately(0, 0, lblFFWFStatus.getWidth(), lblFFWFStatus.getHeight());
				lblTOMStatus.setText("");
				lblTOMStatus.repaint();
				lblTOMStatus.paintImmediately(0, 0, lblFFWFStatus.getWidth(), lblFFWFStatus.getHeight());
				lblBillingStatus.setText("");
				lblBillingStatus.repaint();
				lblBillingStatus.paintImmediately(0, 0, lblFFWFStatus.getWidth(), lblFFWFStatus.getHeight());

				//Validate arguments
				if (orderNumber.length() != 10) {
					JOptionPane.showMessageDialog(null,"Please enter a 10 digit order number","Error",JOptionPane.ERROR_MESSAGE);
					return;
				}
				if (numberOfDays.length() < 1) numberOfDays = "2";

				//Get BAN for order number
				String ban = BMUtils.getBANforOrderNumber(env, orderNumber);
				// An empty BAN shows an information dialog and skips all completion steps.
				if (ban.length() < 1) {
					JOptionPane.showMessageDialog(null,"Unable to retrieve BAN","Retrieve BAN",JOptionPane.INFORMATION_MESSAGE);	
					return;
				}

				//Retrieve Service Registry Data
				List<String[]> serviceRegistryData = BMUtils.getServiceRegistryData(env, orderNumber);

				String response = "";
				try {
					//Complete FFWF
					if (cpFFWF) {
						lblFFWFStatus.setText("Searching for FFWF Ids... Please wait...");
						lblFFWFStatus.repaint();
						lblFFWFStatus.paintImmediately(0, 0, lblFFWFStatus.getWidth(), lblFFWFStatus.getHeight());
						response = BMUtils.completeFFWFEntries(env, ban, orderNumber, serviceRegistryData);
						System.out.println(response);
						lblFFWFStatus.setText(response);
						lblFFWFStatus.paintImmediately(0, 0, lblFFWFStatus.getWidth(), lblFFWFStatus.getHeight());
					}

					//Complete Martens
					if (cpMartens) {
						// If TOM is also selected, this message is overwritten at once by the TOM
						// search status.
						lblTOMStatus.setText("Martens completion is not available yet");
					}

					//Complete TOM
					if (cpTOM) {
						lblTOMStatus.setText("Searching for TOM Orders... Please wait...");
						lblTOMStatus.paintImmediately(0, 0, lblTOMStatus.getWidth(), lblTOMStatus.getHeight());
						List<String> customerServiceOrderNumbers = new ArrayList<String>();
						int USOcount = 0;

						// Each distinct customer service order number, taken from index 4 of a
						// record, is looked up once; records holding A, A and B cause lookups for
						// A and B only.
						for (String[] record : serviceRegistryData) {
							String customerServiceOrderNumber = record[4];
							if (!customerServiceOrderNumbers.contains(customerServiceOrderNumber)) {
								customerServiceOrderNumbers.add(customerServiceOrderNumber);
								List<String> USOOrderNumbers = BMUtils.getUSOOrderNumberByCSNO(env, customerServiceOrderNumber);
								for (String USOOrderNumber : USOOrderNumbers) {
									USOcount ++;
									response = BMUtils.completeTOMOrder(env, ban, USOOrderNumber, numberOfDays);
									System.out.println(USOOrderNumber + " " + response );
									// The label keeps only the most recent order's result, while
									// the console receives a line for every order.
									lblTOMStatus.setText(USOOrderNumber + " " + response );
									lblTOMStatus.paintImmediately(0, 0, lblTOMStatus.getWidth(), lblTOMStatus.getHeight());
								}
							}
						}
						// USOcount counts completion calls made, so zero means no lookup returned
						// any order number.
						if (USOcount < 1) {
							System.out.println("Could not find any TOM orders to complete");
							lblTOMStatus.setText("Could not find any TOM orders to complete");
							lblTOMStatus.paintImmediately(0, 0, lblTOMStatus.getWidth(), lblTOMStatus.getHeight());
						}
					}

					//Check Billing
					if (ckBilling) {
						lblBillingStatus.setText("Retrieving billing information... Please wait...");
						lblBillingStatus.paintImmediately(0, 0, lblBillingStatus.getWidth(), lblBillingStatus.getHeight());

						// Waits 30 seconds before the billing check, on the same thread that
						// handles the click.
						Thread.sleep(30000);

						response = BMUtils.checkBillingEntries(env, orderNumber);
						System.out.println(response);
						lblBillingStatus.setText(response);
						lblBillingStatus.paintImmediately(0, 0, lblBillingStatus.getWidth(), lblBillingStatus.getHeight());
					}

				} catch (Exception e) {
						String errorMessage = e.toString();
						// The first exception from any step ends the remaining steps and is shown
						// as an error dialog.
						JOptionPane.showMessageDialog(null,errorMessage,"Error",JOptionPane.ERROR_MESSAGE);
					}	
			}
		});
		btnComplete.setBounds(31, 182, 152, 23);
		frmCompleteBan.getContentPane().add(btnComplete);

		txtOrderNumber = new JTextField();
		txtOrderNumber.setBounds(31, 107, 110, 20);
		frmCompleteBan.getContentPane().add(txtOrderNumber);
		txtOrderNumber.setColumns(10);

		JLabel lblNewLabel = new JLabel("ESHOP Order Number");
		lblNewLabel.setBounds(31, 82, 126, 14);
		frmCompleteBan.getContentPane().add(lblNewLabel);

		JLabel lblNewLabel_1 = new JLabel("Environment");
		lblNewLabel_1.setBounds(31, 26, 110, 14);
		frmCompleteBan.getContentPane().add(lblNewLabel_1);

		txtDays = new JTextField();
		// Starts at two days, matching the fallback used when the field is emptied.
		txtDays.setText("2");
		txtDays.setBounds(193, 143, 30, 20);
		frmCompleteBan.getContentPane().add(txtDays);
		txtDays.setColumns(10);

		JLabel lblNumberOfDays = new JLabel("Number of days to search");
		lblNumberOfDays.setBounds(31, 146, 152, 14);
		frmCompleteBan.getContentPane().add(lblNumberOfDays);
		
		JButton btnValidate = new JButton("Validate");
		btnValidate.addActionListener(new ActionListener() {
			// Reads only the order number and environment; the checkboxes and days field are
			// ignored, and no BAN lookup is made.
			public void actionPerformed(ActionEvent event) {
			lblTOMStatus.setText("");
			lblFFWFStatus.setText("");
			lblBillingStatus.setText("");
			taResults.setText("");

			taResults.repaint();
			// Clears the previous results on screen before the synchronous check runs.
			taResults.paintImmediately(0, 0, taResults.getWidth(), taResults.getHeight());
			
			//Get info from the form
			String orderNumber = txtOrderNumber.getText().trim().toUpperCase();
			String env = cbEnv.getSelectedItem().toString().trim();
			
			//Validate arguments
			if (orderNumber.length() != 10) {
				JOptionPane.showMessageDialog(null,"Please enter a 10 digit order number","Error",JOptionPane.ERROR_MESSAGE);
				return;
			}
			
			//Format the env correctly
			if (env.contains("Dev1")) {
				env = "Dev1";
			} else if (env.contains("Dev2")) {
				env = "Dev2";
			} else if (env.contains("Dev3")) {
				env = "Dev3";
			} else if (env.contains("Test1")) {
				env = "Test1";
			} else if (env.contains("Test2")) {
				env = "Test2";
			} else if (env.contains("E2E")) {
				env = "E2E";
			}		

			// A three-element flag list passed unchanged to checkOrderCreation, with only the
			// first flag set.
			ArrayList<Boolean> accountType = new ArrayList<Boolean>();
			accountType.add(true);
			accountType.add(false);
			accountType.add(false);	
			List<String>
					results = BMUtils.checkOrderCreation(env, orderNumber, "N", accountType, true, "PENDING", true);
					
			//Loop through results & print to the screen
			String stResults = "";
			// Each result is printed and appended with a trailing newline, so results "a" and "b"
			// give "a\nb\n" in the text area.
			for (String result: results) {
				System.out.println(result);
				stResults = stResults + result + "\n";
			}
			
			taResults.setText(stResults);
			taResults.repaint();
			taResults.paintImmediately(0, 0, taResults.getWidth(), taResults.getHeight());
			}
		});
		btnValidate.setBounds(193, 182, 120, 23);
		frmCompleteBan.getContentPane().add(btnValidate);
	}
}
