/*
 * Shows a window where one button looks up four event names in the EVENT_INSTANCE table, built
 * from the text field's value, and colours four status labels blue for found or red for not found.
 * main builds the window on the Swing event thread, and the constructor lays out components at
 * fixed positions. On each click the listener creates a helper, connects it, and runs
 * parameterised LIKE queries. The validation lookup decides whether the other three run.
 */
import java.awt.Color;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

import tara.myfirstclass;

public class SwingApp {

	private JFrame frame;
	private JTextField txtApon;
	private JLabel lblStatus1;
	private JLabel lblStatus2;
	private JLabel lblStatus3;
	private JLabel lblStatus4;

	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
	
		// Creating and showing the window is queued onto the Swing event thread. An exception
		// during construction is printed, and no window appears.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				try {
					SwingApp window = new SwingApp();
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
	public SwingApp() {
		initialize();
	}

	/**
	 * Initialize the contents of the frame.
	 */
	private void initialize() {
		frame = new JFrame();
		frame.setBounds(100, 100, 450, 300);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		// With a null layout, each component is placed only by its own setBounds rectangle inside
		// the 450x300 frame.
		frame.getContentPane().setLayout(null);
		
		JButton btnClickMe = new JButton("Click Me");
		btnClickMe.setBounds(10, 98, 89, 23);
		frame.getContentPane().add(btnClickMe);
		
		txtApon = new JTextField();
		txtApon.setForeground(Color.BLACK);
		// The field starts with "abc", so clicking without typing searches for that value.
		txtApon.setText("abc");
		txtApon.setBounds(10, 67, 86, 20);
		frame.getContentPane().add(txtApon);
		txtApon.setColumns(10);
		
		// The four status labels sit in one column at x=140 and start red with "New label" until a
		// click rewrites them.
		lblStatus1 = new JLabel("New label");
		lblStatus1.setForeground(Color.RED);
		lblStatus1.setBounds(140, 70, 259, 14);
		frame.getContentPane().add(lblStatus1);
		
		lblStatus2 = new JLabel("New label");
		lblStatus2.setForeground(Color.RED);
		lblStatus2.setBounds(140, 102, 259, 14);
		frame.getContentPane().add(lblStatus2);
		
		lblStatus3 = new JLabel("New label");
		lblStatus3.setForeground(Color.RED);
		lblStatus3.setBounds(140, 137, 259, 14);
		frame.getContentPane().add(lblStatus3);
		
		lblStatus4 = new JLabel("New label");
		lblStatus4.setForeground(Color.RED);
		lblStatus4.setBounds(140, 172, 259, 14);
		frame.getContentPane().add(lblStatus4);
		
		btnClickMe.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e)
			{
				// A new helper is built on every click, and connectToDB is called after useMe and
				// before the first queryDB.
				myfirstclass helper = new myfirstclass();
				// the value is bound as a parameter, with the LIKE wildcards escaped so it matches only itself
				String apon=txtApon.getText().replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_");
				helper.useMe();
				helper.connectToDB();
				// Example: with the default text "abc", the bound pattern is the validation prefix
				// followed by "abc%", so names that continue past the value also match.
				String match = helper.queryDB("select * from EVENT_INSTANCE where EVENT_NAME like ? escape '\\'", "DSP_TO_MOB_CSOF_NOTIFICATION_VALIDATION_" + apon + "%");
				// Labels 2 to 4 are written only inside this branch, so when the validation lookup
				// misses they keep whatever earlier clicks left in them.
				if (match!="")
				{
					lblStatus1.setForeground(Color.BLUE);
					lblStatus1.setText("Found DSP Validation");
					// The same escaped value is used here, but it sits between a prefix and the
					// _UNIL1_ORDER suffix, with the % only after the suffix.
					match = helper.queryDB("select * from EVENT_INSTANCE where EVENT_NAME like ? escape '\\'", "DPEA_WEBSERVICE_APON_" + apon + "_UNIL1_ORDER%");		
					if (match!="")
					{
						lblStatus2.setForeground(Color.BLUE);
						lblStatus2.setText("Found DPEA");
					}
					else
					{
						lblStatus2.setForeground(Color.RED);
						lblStatus2.setText("Did not find DPEA");
					}
					match = helper.queryDB("select * from EVENT_INSTANCE where EVENT_NAME like ? escape '\\'", "DSP_TO_MOB_CSOF_NOTIFICATION_FOC_" + apon + "%");
					if (match!="")
					{
						lblStatus3.setForeground(Color.BLUE);
						lblStatus3.setText("Found DSP FOC");
					}
					else
					{
						lblStatus3.setForeground(Color.RED);
						lblStatus3.setText("Did not find FOC");
					}
					match = helper.queryDB("select * from EVENT_INSTANCE where EVENT_NAME like ? escape '\\'", "DSP_TO_MOB_CSOF_NOTIFICATION_COMPLETION_" + apon + "%");
					if (match!="")
					{
						lblStatus4.setForeground(Color.BLUE);
						lblStatus4.setText("Found DSP Completion");
					}
					else
					{
						lblStatus4.setForeground(Color.RED);
						lblStatus4.setText("Did not find Completion");
					}
					
				}
				else
				{
					lblStatus1.setForeground(Color.RED);
					lblStatus1.setText("Did not find Validation");
				}
				
				return;
			}
		});
		
	}
}
