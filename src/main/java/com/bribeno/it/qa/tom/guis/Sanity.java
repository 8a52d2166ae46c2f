package com.bribeno.it.qa.tom.guis;

import com.bribeno.it.qa.mob.utils.MOBUtils;
import com.bribeno.it.qa.tom.utils.TOMMessage;
import com.bribeno.it.qa.tom.utils.TOMMessages;
import com.bribeno.it.qa.tom.utils.TOMUtils;
import com.bribeno.it.qa.utils.GeneralUtils;
import com.bribeno.it.qa.utils.JsonUtils;
import com.bribeno.it.qa.utils.TestResult;
import com.bribeno.it.qa.utils.TestResults;
import com.bribeno.it.qa.utils.WebServicesUtils;

import java.awt.BorderLayout;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;

/**
 * Runs the whole sanity check inside the constructor, before the frame is shown. The request is
 * sent, compared, summarised, logged and emailed there, and the frame is disposed at the end.
 */
public class Sanity {

	private JFrame frame;

	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		// Construction runs on the event dispatch thread, so the two sleeps and all network and
		// file work in initialize block that thread until the run finishes.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				try {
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

		JButton btnNewButton = new JButton("Run Sanity");

		String env = "E2E";
		String emailAddress = "qa.tester@mail.example";

		// Sanity test parameters
		String url = "http://tom-dev.example/mdw/services/tom/serviceOrder";
		// Only the exact value "E2E" switches the endpoint; any other env value uses the dev URL.
		if(env.equals("E2E")) {url = "http://tom-e2e.example/mdw/services/tom/serviceOrder";}
		// specify location and name of file containing the json template for the TOM request
		String templateFile = "\\\\fileserver.example\\SOPCompares\\TOM\\Regression\\Repository\\Sanity.txt";
		// the path for where to place the compare report and other files created by the test
		String compareResultsDir = "\\\\fileserver.example\\SOPCompares\\TOM\\Regression\\Results\\Sanity\\";
		// compareResultsDir ends with a backslash, so every path built from it is plain
		// concatenation.
		String logFile = compareResultsDir + "sanity.log";
		// Specify where to create the updated request file so that the variables have real values
		String updatedRequestFile = compareResultsDir + "Request";
		// Specify where the create the reply file
		String replyFile = compareResultsDir + "Reply";
		// this file lists the tags to ignore when comparing
		String ignoreTagFile = "\\\\share.example\\sites\\ftstest\\TOM\\TestTool\\config\\tagnames_to_ignore.txt";
		// Specify the baseline reply file that we will compare the reply to
		String baselineReplyFile = compareResultsDir + "baseline\\Initial_Reply";
		String baselineCreateUSOMSFile = compareResultsDir + "baseline\\CreateUSOMS_Reply.json";
		// Specify the temp CreateUSOMS file that we will compare with the baseline
		String tempCreateUSOMSFile = compareResultsDir + "CreateUSOMsg_Reply.json";

		// this will hold results that will be emailed
		String resultsToLog = "";

		// this object will keep track of results
		TestResults trs = new TestResults();

		String message = "";

		// Read the json file containing the variables for the request message
		try {
			message = GeneralUtils.readFileIntoString(templateFile);

		} catch(IOException e) {
			e.printStackTrace();
			// Returning here ends the run with no log file and no email.
			return;
		}

		HashMap<String,String> values = new HashMap<String,String>();
		// MYDUEDATE is replaced with an empty string.
		values.put("MYDUEDATE", "");

		String messageUpdate = "";
		// Get the variables in the file and replace them with new variables
		try {
			messageUpdate = MOBUtils.ReplaceAllVariables(message, values, "");
		} catch(IOException ioe) {
			System.out.println("Cannot access file");
			resultsToLog += "Cannot access file" + System.lineSeparator();
			// This return happens before the log is written or the email is sent, so the text
			// added to resultsToLog is discarded.
			return;
		}

		// Save the updated request
		GeneralUtils.WriteStringToFile(messageUpdate, updatedRequestFile, false);

		// Send the Request to TOM
		System.out.println("Sending TOM Request");
		resultsToLog += "Sending TOM Request" + System.lineSeparator();
		String reply = WebServicesUtils.sendRESTMessage(updatedRequestFile, url);
		System.out.println("Waiting for the request to be processed....");
		resultsToLog += "Waiting for the request to be processed...." + System.lineSeparator();
		try {
			// Waits 180000 ms (3 minutes) after the synchronous reply so downstream processing can
			// finish before dumpFiles reads the stored messages.
			Thread.sleep(180000);
		}catch(InterruptedException e) {
			e.printStackTrace();
		}
		System.out.println("Checking the initial reply");
		resultsToLog += System.lineSeparator() + System.lineSeparator() + "Checking the initial reply" +
			System.lineSeparator();
		// Save the reply in the replyFile
		GeneralUtils.WriteStringToFile(reply, replyFile, false);

		// Since the reply returned, we can retrieve all the data associated with the request from the DB
		System.out.println("Retrieving results from database");
		resultsToLog += "Retrieving results from database" + System.lineSeparator();

		String transactionId = JsonUtils.GetJsonValue("transactionId",messageUpdate);
		// Also writes the retrieved message files under compareResultsDir.
		TOMMessages tms = TOMUtils.dumpFiles(transactionId,env,compareResultsDir,"3");
		String csno = tms.getCustomerServiceOrderNumber();

		String orderNumber = tms.getUSOOrderNumber();
		resultsToLog += "Order number: " + orderNumber + System.lineSeparator();

		// get all the variable values so we can replace them in the files
		ArrayList <String[]> replaceTheseValues = new ArrayList<String[]>();

		// Each entry is {actual value, placeholder}. A new array is created before every add
		// because the list keeps the reference, and reusing one array would change earlier
		// entries.
		String[] pair = new String[2];
		if(csno != null && csno.length() > 0) {
			pair[0] = csno;
			pair[1] = "MYCSNO";
			replaceTheseValues.add(pair);
		}

		// The derived placeholders apply only to 9-character order numbers. For "A12345678",
		// MYORDERNUMBERONLY is "12345678" and the CUS value is "CUS  678".
		if(orderNumber.length()==9) {
			pair = new String[2];
			pair[0] = orderNumber;
			pair[1] = "MYORDERNUMBER";
			replaceTheseValues.add(pair);

			pair = new String[2];
			pair[0] = orderNumber.substring(1);
			pair[1] = "MYORDERNUMBERONLY";
			replaceTheseValues.add(pair);

			pair = new String[2];
			// The two spaces after CUS are part of the matched text on both sides.
			pair[0] = "CUS  " + orderNumber.substring(6);
			pair[1] = "CUS  MYCUS";
			replaceTheseValues.add(pair);
		}

		pair = new String[2];
		pair[0] = transactionId;
		pair[1] = "MYTRANSACTIONID";
		replaceTheseValues.add(pair);

		// need the current date
		Date todaysDate = new Date();
		Calendar cal = Calendar.getInstance();
		cal.setTime(todaysDate);

		// Gives eight digits, year then month then day, which AddDateToIgnore uses to add date
		// entries to the replacement list.
		SimpleDateFormat sd = new SimpleDateFormat("yyyyMMdd");
		String execDate = sd.format(todaysDate);
		System.out.println("Exec date is " + execDate);

		// Use current date to build date variables
		replaceTheseValues = GeneralUtils.AddDateToIgnore(execDate, replaceTheseValues);

		List<String> ignoreTags;
		try {
			// get a list of tags to ignore from the file
			ignoreTags = GeneralUtils.ReadFileIntoList(ignoreTagFile);
		} catch(IOException e) {
			e.printStackTrace();
			// Ends the run with no log file and no email.
			return;
		}

		// Now compare the initial reply
		File baselineReplyFileObj = new File(baselineReplyFile);
		File replyFileObj = new File(replyFile);

		// need to make sure both files exist
		if(baselineReplyFileObj.exists() && replyFileObj.exists()) {
			// The same replacement list is passed for both files, and compare output goes to a
			// per-transaction folder under compareResultsDir.
			TestResult tr = GeneralUtils.CompareFiles(baselineReplyFile, replyFile, compareResultsDir + transactionId + "\\", "Sanity", replaceTheseValues, replaceTheseValues, ignoreTags, null);
			trs.addResult(tr);
			if(tr.getFailureCount() > 0) {
				resultsToLog += "FAILED: Compare of initial response had " + tr.getFailureCount() + " differences" + System.lineSeparator();
				System.out.println("FAILED: Compare of initial response had " + tr.getFailureCount() + " differences");
				resultsToLog += "FAILED: " + compareResultsDir + transactionId + "\\compares\\Sanity_Compare_Output.htm" + System.lineSeparator();
			} else {
				resultsToLog += "PASSED: Compare of initial response had " + tr.getFailureCount() + " differences" + System.lineSeparator();
				System.out.println("PASSED: Compare of initial response had " + tr.getFailureCount() + " differences");
			}
		}  else {
			if(!baselineReplyFileObj.exists()) {
				System.out.println("Could not find files to compare. " + baselineReplyFileObj.getPath() + " does not exist");
				resultsToLog += "Could not find files to compare. " + baselineReplyFileObj.getPath() + " does not exist" + System.lineSeparator();
			} else {
				resultsToLog += "Could not find files to compare. " + replyFileObj.getPath() + " does not exist" + System.lineSeparator();
				System.out.println("Could not find files to compare. " + replyFileObj.getPath() + " does not exist");
			}
		}
		// Now check the CreateUSOMS
		try {
			// Pauses 10 s before reading the CreateUSOMS and RSOLAR messages held in tms.
			Thread.sleep(10000);
		} catch(InterruptedException e) {
			e.printStackTrace();
		}
		resultsToLog += System.lineSeparator() + System.lineSeparator() + "Checking the Rules Response" + System.lineSeparator();
		System.out.println("Checking the Rules Response");

		// get the CreateUSOMS from the TOMMessages object, note it might be null
		TOMMessage CreateUSOMsg = tms.getMessageByType(TOMMessage.TOMMessageType.CreateUSOMS);
		// When CreateUSOMS is absent, both the CreateUSOMS compare and the RSOLAR check are
		// skipped and a failure is recorded.
		if (CreateUSOMsg != null) {
			// Save the reply message (CreateUSO) that rules sent back
			GeneralUtils.WriteStringToFile(CreateUSOMsg.getReplyMessage(), tempCreateUSOMSFile, false);

			File baselineCreateUSOMSFileObj = new File(baselineCreateUSOMSFile);
			File tempCreateUSOMSFileObj = new File(tempCreateUSOMSFile);

			HashMap<String,String> allVariables = new HashMap<String,String>();
			if(orderNumber.length() == 9) {
				allVariables.put(orderNumber, "MYORDERNUMBER");
				String cusCode = orderNumber.substring(6);
				allVariables.put(cusCode, "MYCUS");
			}

			// As above, a missing file adds nothing to trs.
			if(baselineCreateUSOMSFileObj.exists() && tempCreateUSOMSFileObj.exists()) {
			//Do the compare
			TestResult tr = GeneralUtils.CompareFiles(baselineCreateUSOMSFile, tempCreateUSOMSFile, compareResultsDir + transactionId + "\\", "Sanity_CreateUSOMS", replaceTheseValues, replaceTheseValues, ignoreTags, null);
			trs.addResult(tr);
			if(tr.getFailureCount() > 0) {
				System.out.println("FAILED: Compare of CreateUSOMS response had " + tr.getFailureCount() + " differences");
				resultsToLog += "FAILED: Compare of CreateUSOMS response had " + tr.getFailureCount() + " differences" + System.lineSeparator();
				resultsToLog += "FAILED: " + compareResultsDir + transactionId + "\\compares\\Sanity_CreateUSOMS_Compare_Output.htm" + System.lineSeparator();
			} else {
				System.out.println("PASSED: Compare of CreateUSOMS response had " + tr.getFailureCount() + " differences");
				resultsToLog += "PASSED: Compare of CreateUSOMS response had " + tr.getFailureCount() + " differences" + System.lineSeparator();
			}
			} else {
				if(!baselineCreateUSOMSFileObj.exists()) {
					System.out.println("Could not find files to compare. " + baselineCreateUSOMSFileObj.getPath() + " does not exist");
					resultsToLog += "Could not find files to compare. " + baselineCreateUSOMSFileObj.getPath() + " does not exist" + System.lineSeparator();
				} else {
					System.out.println("Could not find files to compare. " + tempCreateUSOMSFileObj.getPath() + " does not exist");
					resultsToLog += "Could not find files to compare. " + tempCreateUSOMSFileObj.getPath() + " does not exist" + System.lineSeparator();
				}
			}

			System.out.println("Checking the RSOLAR Response");
			resultsToLog += System.lineSeparator() + System.lineSeparator() + "Checking the RSOLAR Response" + System.lineSeparator();
			TOMMessage RSOLARMessage = tms.getMessageByType(TOMMessage.TOMMessageType.RSOLAR);
			if(RSOLARMessage != null) {
				// The return code is read from the reply, while the function codes are read from
				// the request message.
				if(RSOLARMessage.getReplyMessage().contains("ReturnCode=00")) {
					// Adds one passing item. If the request also contains FunctionCode=NT, a
					// second, failing item is added, giving two items and one failure.
					if(RSOLARMessage.getMessage().contains("FunctionCode=EN")) {
						System.out.println("PASSED: Order " + orderNumber + " successfully created");
						resultsToLog += "PASSED: Order " + orderNumber + " successfully created" + System.lineSeparator();
						trs.addResult(new TestResult("", "", "PASSED", 0, 1, ""));
						if(RSOLARMessage.getMessage().contains("FunctionCode=NT")) {
							System.out.println("FAILED: Order " + orderNumber + " created with RSOE errors");
							resultsToLog += "FAILED: Order " + orderNumber + " created with RSOE errors" + System.lineSeparator();
							trs.addResult(new TestResult("", "", "FAILED", 1, 1, ""));
						}
					}
				} else {
					System.out.println("FAILED: Order " + orderNumber + " was not created successfully. RSOLAR ReturnCode is not 00");
					resultsToLog += "FAILED: Order " + orderNumber + " was not created successfully. RSOLAR ReturnCode is not 00" + System.lineSeparator();
					trs.addResult(new TestResult("", "", "FAILED", 1, 1, ""));
				}
			} else {
				System.out.println("FAILED: Order " + orderNumber + " was not created successfully. Cannot find RSOLAR response.");
				resultsToLog += "FAILED: Order " + orderNumber + " was not created successfully. Cannot find RSOLAR response." + System.lineSeparator();
				trs.addResult(new TestResult("", "", "FAILED", 1, 1, ""));
			}
		} else {
			System.out.println("FAILED: Order was not created successfully. Cannot find CreateUSO response");
			resultsToLog += "FAILED: Order was not created successfully. Cannot find CreateUSO response" + System.lineSeparator();
			trs.addResult(new TestResult("", "", "FAILED", 1, 1, ""));
		}

		System.out.println("Test Summary: ");
		resultsToLog += System.lineSeparator() + System.lineSeparator() + "Test Summary: " + System.lineSeparator();
		// Failures from every recorded result decide both the summary and the email subject.
		TestResult summary = trs.getOverallTestResults();
		if(summary.getFailureCount() > 0) {
			System.out.println("  SUMMARY: TEST FAILED");
			System.out.println("  SUMMARY: Total Failures: " + summary.getFailureCount());
			resultsToLog += "SUMMARY: TEST FAILED" + System.lineSeparator();
			resultsToLog += "  SUMMARY: Total Failures: " + summary.getFailureCount() + System.lineSeparator();
		} else {
			System.out.println("SUMMARY: TEST PASSED");
			resultsToLog += "SUMMARY: TEST PASSED" + System.lineSeparator();
		}
		System.out.println("SUMMARY: Total Items Checked: " + summary.getTotalCount());
		resultsToLog += "   SUMMARY: Total Items Checked: " + summary.getTotalCount() + System.lineSeparator();

		// Overwrites the previous run's log.
		GeneralUtils.WriteStringToFile(resultsToLog, logFile, false);

		if(summary.getFailureCount() > 0) {
			// The subject starts with env, and the body is the same text written to the log file.
			GeneralUtils.sendEmail(env + " TOM Sanity Failed", resultsToLog, emailAddress);
		} else {
			GeneralUtils.sendEmail(env + " TOM Sanity Passed", resultsToLog, emailAddress);
		}


		btnNewButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
			}
		});
		frame.getContentPane().add(btnNewButton, BorderLayout.CENTER);

		// Disposes the frame once the run has finished.
		frame.dispose();
	}

}
