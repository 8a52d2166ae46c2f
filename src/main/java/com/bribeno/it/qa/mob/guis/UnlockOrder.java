/*
 * Shows a small Swing window where the user picks an environment from a fixed list and types an
 * order number. Pressing the button checks the trimmed order number's length, then passes it,
 * upper-cased, with the environment name to MOBUtils.UnlockOrder and reports the outcome in a
 * dialog. The frame and text field are fields so that the button listener can read the field when
 * it is clicked.
 */
package com.bribeno.it.qa.mob.guis;

import com.bribeno.it.qa.mob.utils.MOBUtils;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

public class UnlockOrder {

	private JFrame frame;
	private JTextField txtOrderNumber;

	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		// Builds the window on the Swing event thread; an exception during construction is only
		// printed, so the window simply does not appear.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				try {
					UnlockOrder window = new UnlockOrder();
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
	public UnlockOrder() {
		initialize();
	}

	/**
	 * Initialize the contents of the frame.
	 */
	private void initialize() {
		frame = new JFrame();
		frame.setBounds(100, 100, 450, 300);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		// With a null layout, every component is placed by the absolute bounds set below.
		frame.getContentPane().setLayout(null);
		
		JComboBox cbEnv = new JComboBox();
		cbEnv.setModel(new DefaultComboBoxModel(new String[] {"Test 1", "Test 2", "Break Fix", "E2E", "Dev 1", "Dev 2", "Dev Int 1"}));
		cbEnv.setBounds(159, 38, 86, 20);
		frame.getContentPane().add(cbEnv);
		
		JButton btnUnlock = new JButton("Unlock FACS");
		btnUnlock.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The listener reads txtOrderNumber when clicked, which works because initialize
				// assigns that field before the frame is shown. Only the length is checked: "
				// ab1234567 " becomes "AB1234567" and passes.
				String orderNumber = txtOrderNumber.getText().trim().toUpperCase();
				String environment = cbEnv.getSelectedItem().toString().trim();
				if (orderNumber.length() != 9)
				{
					JOptionPane.showMessageDialog(null, "Please enter a 9 digit order number", "Error", JOptionPane.ERROR_MESSAGE);
				}
				else
				{
					// The confirmation dialog appears only if this call returns without throwing.
					MOBUtils.UnlockOrder(orderNumber, environment);
					JOptionPane.showMessageDialog(null, "Message sent.", "Unlock Order", JOptionPane.INFORMATION_MESSAGE);
				}
			}
		});
		btnUnlock.setBounds(159, 145, 110, 23);
		frame.getContentPane().add(btnUnlock);
		
		txtOrderNumber = new JTextField();
		txtOrderNumber.setBounds(159, 92, 86, 20);
		frame.getContentPane().add(txtOrderNumber);
		txtOrderNumber.setColumns(10);
		
		JLabel lblNewLabel = new JLabel("Order Number");
		lblNewLabel.setBounds(158, 66, 90, 14);
		frame.getContentPane().add(lblNewLabel);
		
		JLabel lblNewLabel_1 = new JLabel("Environment");
		lblNewLabel_1.setBounds(159, 11, 110, 14);
		frame.getContentPane().add(lblNewLabel_1);
	}
}
