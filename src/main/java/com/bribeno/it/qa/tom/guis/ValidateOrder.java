/*
 * Builds a Swing window that collects an order number, an environment, an order type, three
 * product checkboxes, a shipment flag and an expected status. It passes those values to
 * BMUtils.checkOrderCreation and lists the returned lines. main schedules construction on the
 * event thread, and the constructor builds every widget in initialize. The button listener reads
 * the widgets when it is clicked, reaching them through final locals, so only the frame and the
 * order field are kept as fields. With a null layout manager, each component is placed only by its
 * setBounds call.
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
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class ValidateOrder {
	
	/**
	 * main reads this field to show the window after the constructor has filled it.
	 */
	private JFrame frmValidateOrder;
	private JTextField txtOrderNumber;

	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		// Swing components are created and shown on the event dispatch thread, not on the thread
		// that runs main.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				try {
					ValidateOrder window = new ValidateOrder();
					window.frmValidateOrder.setVisible(true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Create the application.
	 */
	public ValidateOrder() {
		initialize();
	}

	/**
	 * Initialize the contents of the frame.
	 */
	private void initialize() {
		frmValidateOrder = new JFrame();
		frmValidateOrder.setTitle("Validate Order");
		frmValidateOrder.setBounds(100, 100, 535, 467);
		frmValidateOrder.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		// With no layout manager, a component added without setBounds would have zero size and
		// stay invisible.
		frmValidateOrder.getContentPane().setLayout(null);
		
		final JComboBox cbEnv = new JComboBox();
		cbEnv.setModel(new DefaultComboBoxModel(new String[] {"BM DevSI1 - TOM Dev1", "BM DevSI2 - TOM Dev2", "BM DevSI3 - TOM Dev3", "BM PP1 - TOM Test1", "BM PP2 - TOM Test2", "BM PP4 - TOM E2E"}));
		// Index 5 is the last of the six entries, so "BM PP4 - TOM E2E" is selected when the
		// window opens.
		cbEnv.setSelectedIndex(5);
		cbEnv.setBounds(31, 36, 192, 20);
		frmValidateOrder.getContentPane().add(cbEnv);
		
		final JCheckBox chckbxPOTS = new JCheckBox("POTS");
		chckbxPOTS.setBounds(235, 51, 102, 23);
		frmValidateOrder.getContentPane().add(chckbxPOTS);
		
		final JCheckBox chckbxCVOIP = new JCheckBox("CVOIP");
		chckbxCVOIP.setBounds(235, 106, 102, 23);
		frmValidateOrder.getContentPane().add(chckbxCVOIP);
		
		final JCheckBox chckbxHSI = new JCheckBox("HSI");
		// HSI and Shipment start checked, while POTS and CVOIP start unchecked.
		chckbxHSI.setSelected(true);
		chckbxHSI.setBounds(235, 79, 102, 23);
		frmValidateOrder.getContentPane().add(chckbxHSI);
		
		final JCheckBox chckbxShipment = new JCheckBox("Shipment (ie. Modem)");
		chckbxShipment.setSelected(true);
		chckbxShipment.setBounds(235, 132, 144, 23);
		frmValidateOrder.getContentPane().add(chckbxShipment);
		
		final JComboBox cbOrderType = new JComboBox();
		cbOrderType.setModel(new DefaultComboBoxModel(new String[] {"NEW", "CHANGE", "DISCONNECT", "MOVE", "VACATION SUSPEND", "VACATION RESTORE", "NONPAY SUSPEND", "NONPAY RESTORE"}));
		cbOrderType.setBounds(31, 185, 79, 20);
		frmValidateOrder.getContentPane().add(cbOrderType);
		
		final JTextArea taResults = new JTextArea();
		taResults.setLineWrap(true);
		taResults.setEditable(false);
		JScrollPane scrollPane = new JScrollPane(taResults);
		scrollPane.setBounds(31, 216, 458, 202);
		frmValidateOrder.getContentPane().add(scrollPane);
		
		JLabel label = new JLabel("v2019.03.04");
		label.setBounds(254, 11, 79, 14);
		frmValidateOrder.getContentPane().add(label);
		
		final JComboBox cbExpectedStatus = new JComboBox();
		cbExpectedStatus.setModel(new DefaultComboBoxModel(new String[] {"PENDING", "COMPLETED"}));
		cbExpectedStatus.setSelectedIndex(0);
		cbExpectedStatus.setBounds(31, 123, 192, 20);
		frmValidateOrder.getContentPane().add(cbExpectedStatus);
		
		txtOrderNumber = new JTextField();
		txtOrderNumber.setBounds(31, 92, 110, 20);
		frmValidateOrder.getContentPane().add(txtOrderNumber);
		txtOrderNumber.setColumns(10);
		
		JLabel lblNewLabel = new JLabel("ESHOP Order Number");
		lblNewLabel.setBounds(31, 67, 126, 14);
		frmValidateOrder.getContentPane().add(lblNewLabel);
		
		JLabel lblNewLabel_1 = new JLabel("Environment");
		lblNewLabel_1.setBounds(31, 11, 110, 14);
		frmValidateOrder.getContentPane().add(lblNewLabel_1);
		
		final JButton btnValidate = new JButton("Validate");
		btnValidate.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				
				// The listener runs on the event thread and blocks it until the check returns, so
				// paintImmediately is needed to clear the old results before that wait; repaint
				// alone only queues a paint.
				taResults.setText("");
				taResults.repaint();
				taResults.paintImmediately(0, 0, taResults.getWidth(), taResults.getHeight());
				
				// The text is trimmed and uppercased, so " ab12345678 " becomes "AB12345678" and
				// passes the length test below.
				String orderNumber = txtOrderNumber.getText().trim().toUpperCase();
				String env = cbEnv.getSelectedItem().toString().trim();
				String orderType = cbOrderType.getSelectedItem().toString().trim();
				boolean hasPOTS = chckbxPOTS.isSelected();
				boolean hasHSI = chckbxHSI.isSelected();
				boolean hasCVOIP = chckbxCVOIP.isSelected();
				boolean hasShipments = chckbxShipment.isSelected();
				String expectedStatus = cbExpectedStatus.getSelectedItem().toString().trim();
				
				// Only the character count is checked, so any 10 characters are accepted, and the
				// check call is skipped otherwise.
				if (orderNumber.length() != 10) {
					JOptionPane.showMessageDialog(null, "Please enter a 10 digit order number", "Error", JOptionPane.ERROR_MESSAGE);
					return;
				}
				
				// Each combo label is reduced to the short name found inside it, for example "BM
				// PP2 - TOM Test2" becomes "Test2". All six labels match a branch, so the full
				// label is never passed on.
				if (env.contains("Dev1")) env = "Dev1";
				else if (env.contains("Dev2")) env = "Dev2";
				else if (env.contains("Dev3")) env = "Dev3";
				else if (env.contains("Test1")) env = "Test1";
				else if (env.contains("Test2")) env = "Test2";
				else if (env.contains("E2E")) env = "E2E";
				
				// The positions are fixed: 0 is POTS, 1 is HSI and 2 is CVOIP, so reordering these
				// adds changes what each index carries.
				ArrayList<Boolean> accountType = new ArrayList<Boolean>();
				accountType.add(hasPOTS);
				accountType.add(hasHSI);
				accountType.add(hasCVOIP);
				
				// This call runs synchronously on the event thread, and the window does not
				// respond until it returns.
				List<String> results = BMUtils.checkOrderCreation(env, orderNumber, orderType, accountType, hasShipments, expectedStatus, true);
				
				String stResults = "";
				// Each line is echoed to the console and joined with a newline, which leaves a
				// trailing newline. An empty list clears the area.
				for (String result : results) {
					System.out.println(result);
					stResults += result + "\n";
				}
				
				taResults.setText(stResults);
				taResults.repaint();
				taResults.paintImmediately(0, 0, taResults.getWidth(), taResults.getHeight());
				
			}
		});
		btnValidate.setBounds(193, 182, 120, 23);
		frmValidateOrder.getContentPane().add(btnValidate);
		
		JLabel lblOrderType = new JLabel("Order Type");
		lblOrderType.setBounds(31, 160, 126, 14);
		frmValidateOrder.getContentPane().add(lblOrderType);
	}
}
