/*
 * Provides a window that sends a sanity add ASR for a generated key and then fakes DSP replies up
 * to a chosen stage. The Send handler starts its own thread, which reads the environment, search
 * days and stage and maps the stage text to a one-letter code. It derives the key from the current
 * time, then sends the ASR using the environment's config file. After a 30-second wait, it asks
 * MOBUtils to produce the fake replies for the APON built from the same key. The APON field and
 * the status label are never read or updated in this flow.
 */
package com.bribeno.it.qa.mob.guis;

import com.bribeno.it.qa.mob.utils.MOBUtils;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

/************************************************************
 * GUI that sends a sanity ASR and then simulates DSP replies
 * up to the chosen stage.
 *
 ************************************************************/
public class Simulate_DSP_Replies {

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
					Simulate_DSP_Replies window = new Simulate_DSP_Replies();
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
	public Simulate_DSP_Replies() {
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

		final JComboBox cbStage = new JComboBox();
		// The handler maps these labels to the stage codes A, B and C by substring test, so
		// renaming an entry can change the code it maps to.
		cbStage.setModel(new DefaultComboBoxModel(new String[] {"Validation Only", "FOC and DPEA","Through Completion"}));
		cbStage.setBounds(134, 120, 196, 20);
		frame.getContentPane().add(cbStage);

		final JLabel label = new JLabel("");
		label.setBounds(10, 191, 410, 14);
		frame.getContentPane().add(label);

		JLabel lblSearchDays = new JLabel("Search Days");
		lblSearchDays.setBounds(49, 92, 79, 14);
		frame.getContentPane().add(lblSearchDays);

		txtDays = new JTextField();
		// The default "7" is passed on as entered; unlike getSummary, a blank field is not
		// replaced here.
		txtDays.setText("7");
		txtDays.setBounds(134, 89, 86, 20);
		frame.getContentPane().add(txtDays);
		txtDays.setColumns(10);




		JButton btnSend = new JButton("Send");
		btnSend.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The sends and waits go on in a thread of their own, so the window answers meanwhile.
				new Thread(() -> {
				String env = cbEnv.getSelectedItem().toString().trim();
				String numberOfDays = txtDays.getText().trim();
				String stageDesc = cbStage.getSelectedItem().toString().trim();
				
				//Get the config file.
				String filePathString =  "bin\\com\\ctl\\it\\qa\\mob\\cfg\\mob." + env + ".cfg";
				File f = new File(filePathString);
				
				//Process the form
				String stage = "";
				// "Validation Only" gives A, "FOC and DPEA" gives B, and any other text, including
				// "Through Completion", gives C.
				if (stageDesc.contains("Validation")) { stage = "A"; }
				else if (stageDesc.contains("DPEA")) { stage = "B"; }
				else { stage = "C"; }
				
				
				
				//Generate the values: the time of day, so sends in other minutes get other orders
				DateFormat df = new SimpleDateFormat("HHmmss");
				// At 14:05:09, for example, the key is "140509", and the APON below becomes
				// EVC_N_140509_TLK.
				String key = df.format(new Date());
				// The APON is built from the same key as the ASR, so the replies target the order
				// just sent.
				String APON = "EVC_N_" + key + "_TLK";
				
				//Send the ASR
				MOBUtils.SendSanityAddASR(key, env, f);
				
				// sleep a time.
				try { Thread.sleep(30000); } catch (Exception e2) { }
				
				if (APON.equals("")) return;
				
				try {
					// The fixed 15000 argument and the stage code are passed through to
					// FakeDSPReplies as they stand.
					MOBUtils.FakeDSPReplies(APON, env, stage, 15000, numberOfDays);
				} catch (IOException e1) {
					// A config access failure ends the thread with a console message only; the
					// window shows nothing.
					System.out.println("Cannot access config info");
					return;
				}
				
				}).start();
			}
		});
		btnSend.setBounds(134, 157, 128, 23);
		frame.getContentPane().add(btnSend);

	}
}
