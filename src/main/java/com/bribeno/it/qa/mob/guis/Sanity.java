/*
 * Provides a window like the summary tool's, with environment, APON, search-days and rules-only
 * fields, whose Get Summary button runs MOB_Summary.getSummary on them. Before building the
 * window, main looks up a service URL for a fixed environment name through a chain of string
 * comparisons. If the name matches no branch, main shows an error dialog and returns, so the
 * window never opens.
 */
package com.bribeno.it.qa.mob.guis;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

/** <pre>
 *  Simple GUI with environment, APON and search days fields.
 * </pre>
 *
 ************************************************************/
public class Sanity {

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
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				try {
					// The environment name is fixed here rather than taken from the form.
					String env = "Test 1";
					//get the proper URL
					String url = "";

					// The == tests compare references; they match here because env and each
					// branch's literal are compile-time constants, which Java interns to the same
					// object. "Test 1" therefore selects the fifth branch.
					if ( env == "Old Test 1")  { url = "http://appsrv-a.example:10201/MDWWeb/Services/REST"; }
					else if (env == "Old Test 1b")  { url = "http://appsrv-b.example:10201/MDWWeb/Services/REST"; }
					else if (env == "Old Test 1a")  { url = "http://appsrv-a.example:10201/MDWWeb/Services/REST"; }

					else if (env == "Old Test 2")  { url = "http://appsrv-c.example:10203/MDWWeb/Services/REST"; }
					else if (env == "Test 1")  { url = "http://gateway-one.example/MDWWeb/Services/REST"; }
					else if (env == "Test 1a")  { url = "http://node-a.example:8012/MDWWeb/Services/REST"; }
					else if (env == "Test 1b")  { url = "http://node-b.example:8012/MDWWeb/Services/REST"; }

					else if (env == "Test 2")  { url = "http://gateway-two.example/MDWWeb/Services/REST"; }
					else if (env == "Test 2a")  { url = "http://node-a.example:8008/MDWWeb/Services/REST"; }
					else if (env == "Test 2b")  { url = "http://node-b.example:8008/MDWWeb/Services/REST"; }

					else if (env == "Test 3")  { url = "http://gateway-three.example/MDWWeb/Services/REST"; }
					else if (env == "Test 3a")  { url = "http://node-c.example:8013/MDWWeb/Services/REST"; }
					else if (env == "Test 3b")  { url = "http://node-d.example:8013/MDWWeb/Services/REST"; }

					else if (env == "Test 4")  { url = "http://gateway-four.example/MDWWeb/Services/REST"; }
					else if (env == "Test 4a")  { url = "http://node-c.example:8014/MDWWeb/Services/REST"; }
					else if (env == "Test 4b")  { url = "http://node-d.example:8014/MDWWeb/Services/REST"; }

					else if (env == "E2E")  { url = "http://gateway-five.example/MDWWeb/Services/REST"; }
					else if (env == "E2E4") { url = "http://node-e.example:8015/MDWWeb/Services/REST"; }
					else if (env == "E2E5") { url = "http://node-f.example:8015/MDWWeb/Services/REST"; }
					else if (env == "E2E6") { url = "http://node-g.example:8015/MDWWeb/Services/REST"; }

					else if (env == "Dev 1")  { url = "http://devhost-a.example:8004/MDWWeb/Services/REST"; }
					else if (env == "Dev 2")  { url = "http://devhost-b.example:8006/MDWWeb/Services/REST"; }
					else if (env == "Dev 3")  { url = "http://devhost-a.example:8008/MDWWeb/Services/REST"; }

					else if (env == "Old Dev 1")  { url = "http://olddev.example:30017/MDWWeb/Services/REST"; }
					else if (env == "Old Dev 2")  { url = "http://olddev.example:30018/MDWWeb/Services/REST"; }
					else if (env == "Dev Int 1")  { url = "http://olddev.example:10015/MDWWeb/Services/REST"; }

					else if (env == "Break Fix")  { url = "http://legacy-d.example:10203/MDWWeb/Services/REST"; }

					else if (env == "Old E2E")  { url = "http://legacy-e.example:10201/MDWWeb/Services/REST"; }
					else if (env == "Old E2E4")  { url = "http://legacy-f.example:10201/MDWWeb/Services/REST"; }
					else if (env == "Old E2E5")  { url = "http://legacy-g.example:10201/MDWWeb/Services/REST"; }
					else if (env == "Old E2E6")  { url = "http://legacy-e.example:10201/MDWWeb/Services/REST"; }

					else { JOptionPane.showMessageDialog(null, "Unknown Environment", "Error", JOptionPane.ERROR_MESSAGE); url = ""; return; }
					// Reached only after a branch matched, since the final else returns before
					// creating the window.
					Sanity window = new Sanity();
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
	public Sanity() {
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
		// Uses the seven-name array directly, so this list has no "Test 4".
		JComboBox cbEnv = new JComboBox(env);
		cbEnv.setBounds(134, 30, 128, 20);
		frame.getContentPane().add(cbEnv);

		txtApon = new JTextField();
		txtApon.setBounds(134, 61, 196, 20);
		frame.getContentPane().add(txtApon);
		txtApon.setColumns(10);

		JLabel lblNewLabel = new JLabel("APON");
		lblNewLabel.setBounds(82, 64, 46, 14);
		frame.getContentPane().add(lblNewLabel);

		// Not declared final, but it is never reassigned, so the listener can still capture it.
		JLabel label = new JLabel("");
		label.setBounds(134, 196, 325, 14);
		frame.getContentPane().add(label);

		// Unselected by default, so getSummary receives false for rules-only unless the user ticks
		// it.
		JCheckBox chckbxOnlyGetRules = new JCheckBox("Only Get Rules");
		chckbxOnlyGetRules.setBounds(134, 127, 97, 23);
		frame.getContentPane().add(chckbxOnlyGetRules);

		// Starts empty; getSummary then substitutes "7".
		txtDays = new JTextField();
		txtDays.setBounds(134, 164, 86, 20);
		frame.getContentPane().add(txtDays);
		txtDays.setColumns(10);




		JButton btnGetSummary = new JButton("Get Summary");
		btnGetSummary.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Hands this window's components to the shared static method, so the outcome
				// appears in this window's label.
				MOB_Summary.getSummary(txtApon, cbEnv, txtDays, chckbxOnlyGetRules, label);
			}
		});
		// The button sits above the checkbox and days field, unlike the summary tool's layout.
		btnGetSummary.setBounds(134, 92, 128, 23);
		frame.getContentPane().add(btnGetSummary);


		JLabel lblSearchDays = new JLabel("Search Days");
		lblSearchDays.setBounds(63, 167, 65, 14);
		frame.getContentPane().add(lblSearchDays);


	}
}
