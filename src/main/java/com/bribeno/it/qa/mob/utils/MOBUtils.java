package com.bribeno.it.qa.mob.utils;

import com.bribeno.it.qa.utils.GeneralUtils;
import com.bribeno.it.qa.utils.MQUtils;
import com.bribeno.it.qa.utils.OracleUtils;
import com.bribeno.it.qa.utils.WebServicesUtils;
import com.bribeno.it.qa.utils.XMLDoc;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;

import javax.swing.JOptionPane;
import javax.swing.table.DefaultTableModel;

import org.codehaus.jackson.map.ObjectMapper;

/**
 * Static helpers that fill template files with placeholder values, send them over REST or MQ, and
 * read process variables and documents from the Oracle tables. The class keeps no state.
 */
public class MOBUtils {

	/**
	 * Returns a test string containing the string that was passed in
	 * 
	 * @param testString
	 *            The string that is sent in
	 * @return The string that is returned to the calling program
	 */
	public static String testJavaMethod(String testString) {
		return "This is a test with string " + testString;
	}

	/**
	 * Creates a connection to the database using the config information of the environment
	 * 
	 * @param env
	 *            The environment to be using
	 * @return Connection object to be used for queries for calling program
	 */
	public static Connection connectToDB(String env) {
		// Returns null when the config cannot be loaded or the connection fails, so callers must
		// check for null.
		Connection conn = null;

		try {
			Properties prop = GetConfigInfo(env);

			conn = OracleUtils.connectToDB(prop.getProperty("dbuser"), prop.getProperty("dbpswd"),
					prop.getProperty("dbsid"), prop.getProperty("dbhost"), prop.getProperty("dbport"));
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}

		return conn;
	}

	/**
	 * Replaces the variables in the input file, writes the result to an output file and sends it to the URL
	 * 
	 * @param inputFile
	 *            The file wanted to be used for input
	 * @param values
	 *            HashMap holding values to replace for key values in input file
	 * @param url
	 *            The URL to send the request to
	 * @return The response if there is one in String format
	 * @throws IOException
	 *             If an IOException occurs
	 */
	public static String ReplaceAllVariablesAndSend(HashMap<String, String> values, String inputFile, String url)
			throws IOException {

		// Set output file location
		String outputFile = "C:\\temp\\request.txt";

		// Go through all the variables and replace them in the file and write output file
		ReplaceAllVariables(values, inputFile, outputFile);

		// Print to console the data that is going to be sent
		try {
			// Every call writes to the same fixed output path, so concurrent callers overwrite
			// each other's request. A failure to echo the file to the console is ignored.
			System.out.println(GeneralUtils.readFileIntoString(outputFile));
		} catch (Exception e) {
			// Do nothing with it
		}

		// Send the request to the REST server and return the response
		String response = WebServicesUtils.sendRESTMessage(outputFile, url);

		// The response is whatever sendRESTMessage returns for the file as last written.
		return response;
	}

	/**
	 * Reads the input file, calls the ReplaceAllVariables function with an empty config file location and writes the
	 * result to the output file
	 * 
	 * @param values
	 *            HashMap holding values to replace for key values in input file
	 * @param inputFile
	 *            The file wanted to be used for input
	 * @param outputFile
	 *            The file wanted to be used for output
	 * @throws IOException
	 *             If an IOException occurs
	 */
	public static void ReplaceAllVariables(HashMap<String, String> values, String inputFile, String outputFile)
			throws IOException {

		// Get the data from the input file
		String data = "";

		try {
			// If the input cannot be read, data stays empty.
			data = GeneralUtils.readFileIntoString(inputFile);
		} catch (Exception e) {
			// Do nothing
		}

		// Replace all variables in the input
		data = ReplaceAllVariables(data, values, "");

		FileWriter summaryWriter = null;

		try {
			// Write failures are ignored, and the writer is closed only when the write succeeded.
			summaryWriter = new FileWriter(outputFile);
			summaryWriter.write(data);
			summaryWriter.close();
		} catch (Exception e) {

			// do nothing
		}
	}

	/**
	 * Replaces the variables passed in the values hashmap and the date placeholders in the data
	 * 
	 * @param data
	 *            A string holding the contents of the input file to have the variables replaced in it
	 * @param values
	 *            HashMap holding values to replace for key values in input file
	 * @return The string containing the contents of the data string with replacements done
	 */
	public static String ReplaceAllVariables(String data, HashMap<String, String> values) {

		// Declare and initialize some things to be used during the replacing
		String newData = data;
		String sDueDate = "";
		String numberOfDays = "";
		// All date tokens and MYTIMESTAMP in one call come from this single instant, so they
		// always agree with each other. MYTIMESTAMP uses yyMMddHHmmss: 12 digits, two-digit year
		// first, 24-hour clock.
		Date todaysDate = new Date();
		Calendar cal = Calendar.getInstance();

		cal.setTime(todaysDate);

		// Initial due date defaulted to the values set above in case numberOfDays or sDueDate are not set
		Date myDueDate = todaysDate;
		// SimpleDateFormat is lenient by default, so an out-of-range value such as month 13 rolls
		// into the following year instead of failing.
		DateFormat inputDateFormat = new SimpleDateFormat("yyyy-MM-dd");

		// Do all the replacing of extra variables passed in the values hashmap
		if ((values != null) && !values.isEmpty()) {
			// The keyed and MYDUEDATE replacements must run before the bare date tokens further
			// down. Otherwise "YYYY-MM-DD" inside MYDUEDATE10:YYYY-MM-DD would be swapped for
			// today's date and the due-date placeholder would no longer match.
			Set setReplace = new TreeMap<String, String>(values).descendingMap().entrySet();
			Iterator iteratorReplace = setReplace.iterator();

			// The keys go in reverse sorted order, so a key that starts with another key, such as
			// MYKEY2 and MYKEY, is replaced before the shorter one can spoil it.
			while (iteratorReplace.hasNext()) {

				// Get the next key and value from the hashmap
				Map.Entry nameReplace = (Map.Entry) iteratorReplace.next();

				// A key such as MYDUEDATE10 sets a due date ten days out and replaces
				// MYDUEDATE10:<format> for the six formats below. A plain MYDUEDATE key takes its
				// date from the value, parsed as yyyy-MM-dd.
				if (nameReplace.getKey().toString().startsWith("MYDUEDATE")) {

					// Get the number of dates to add to the current date to get the due date
					numberOfDays = nameReplace.getKey().toString().replace("MYDUEDATE", "");

					sDueDate = nameReplace.getValue().toString();

					if (!numberOfDays.equals("")) {
						// An offset of four or more characters is ignored, and myDueDate keeps the
						// date from an earlier MYDUEDATE entry.
						if (numberOfDays.length() < 4) {
							try {
								myDueDate = GeneralUtils.addDate(Integer.parseInt(numberOfDays));
							} catch (Exception e) {
								System.out.println("Could not understand MYDUEDATE value");
								myDueDate = todaysDate;
							}
						}
					} else {
						if (!sDueDate.equals("")) {
							try {
								myDueDate = inputDateFormat.parse(sDueDate);
							} catch (ParseException e) {
								System.out.println("Could not understand MYDUEDATE value");
								myDueDate = todaysDate;
							}
						}
					}

					// Replace the variable with the attached format in the string
					newData = newData.replace("MYDUEDATE" + numberOfDays + ":YYYY/MM/DD",
							new SimpleDateFormat("yyyy/MM/dd").format(myDueDate));
					newData = newData.replace("MYDUEDATE" + numberOfDays + ":MM/DD/YYYY",
							new SimpleDateFormat("MM/dd/yyyy").format(myDueDate));
					newData = newData.replace("MYDUEDATE" + numberOfDays + ":YYYY-MM-DD",
							new SimpleDateFormat("yyyy-MM-dd").format(myDueDate));
					newData = newData.replace("MYDUEDATE" + numberOfDays + ":MM-DD-YYYY",
							new SimpleDateFormat("MM-dd-yyyy").format(myDueDate));
					newData = newData.replace("MYDUEDATE" + numberOfDays + ":YYYYMMDD",
							new SimpleDateFormat("yyyyMMdd").format(myDueDate));
					newData = newData.replace("MYDUEDATE" + numberOfDays + ":MMDDYYYY",
							new SimpleDateFormat("MMddyyyy").format(myDueDate));

				} else {

					// Just replace the key with the value
					newData = newData.replace(nameReplace.getKey().toString(), nameReplace.getValue().toString());
				}
			}
		}

		// Replace the default variables in the input file
		// Replace YYYY/MM/DD with the current year, month and day with slashes in between on the string
		newData = newData.replace("YYYY/MM/DD", new SimpleDateFormat("yyyy/MM/dd").format(todaysDate));

		// Replace MM/DD/YYYY with the current year, month and day with slashes in between on the string
		newData = newData.replace("MM/DD/YYYY", new SimpleDateFormat("MM/dd/yyyy").format(todaysDate));

		// Replace YYYY-MM-DD with the current year, month and day with dashes in between on the string
		newData = newData.replace("YYYY-MM-DD", new SimpleDateFormat("yyyy-MM-dd").format(todaysDate));

		// Replace MM-DD-YYYY with the current year, month and day with dashes in between on the string
		newData = newData.replace("MM-DD-YYYY", new SimpleDateFormat("MM-dd-yyyy").format(todaysDate));

		// Replace YYYYMMDD with the current year, month and day on the string with no delimiters in
		// between
		newData = newData.replace("YYYYMMDD", new SimpleDateFormat("yyyyMMdd").format(todaysDate));

		// Replace MMDDYYYY with the current year, month and day on the string with no delimiters in
		// between
		newData = newData.replace("MMDDYYYY", new SimpleDateFormat("MMddyyyy").format(todaysDate));

		// Replace MYTIMESTAMP with the current year, month, day, hour, minute and second on the string with no
		// delimiters in between
		newData = newData.replace("MYTIMESTAMP", new SimpleDateFormat("yyMMddHHmmss").format(todaysDate));

		return newData;
	}

	/**
	 * Replaces the variables in the data with the values passed in, the due dates, the default values read from the
	 * config file and the date placeholders. When the config file location is empty, only the values and the date
	 * placeholders are replaced, as ReplaceAllVariables(data, values) does
	 * 
	 * @param values
	 *            HashMap holding values to replace for key values in input file
	 * @param data
	 *            String containing the input data before replacements
	 * @param configFile
	 *            The default replacements configFile location
	 * @return String containing the new data with all the replacements done
	 * @throws IOException
	 *             If an IOException occurs
	 */
	public static String ReplaceAllVariables(String data, HashMap<String, String> values, String configFile)
			throws IOException {

		// Declare and initialize some things to be used during the replacing
		String newData = data;
		String sDueDate = "";
		String numberOfDays = "";
		String varConfigFile = configFile;

		if (configFile == "") {
			return ReplaceAllVariables(data, values);
		}

		Date todaysDate = new Date();
		Calendar cal = Calendar.getInstance();

		cal.setTime(todaysDate);

		// Initial due date defaulted to the values set above in case numberOfDays or sDueDate are not set
		Date myDueDate = todaysDate;
		DateFormat inputDateFormat = new SimpleDateFormat("yyyy-MM-dd");

		// Replace the variables with values in the passed in hashmap in the data that was read in before
		HashMap<String, String> allVariables = new HashMap<String, String>();

		try {
			// If the config file cannot be read, allVariables stays empty. Only MYDUEDATE
			// placeholders and the bare date tokens are then replaced.
			allVariables = GeneralUtils.readFileIntoHashMap(varConfigFile);
		} catch (Exception e) {

			// if the default variable config file is not found just do nothing
		}

		// Iterate through all the key values replacing them one at a time
		Set setAll = allVariables.entrySet();
		Iterator iteratorAll = setAll.iterator();

		// In this overload a key from values is applied only when the same key also appears in the
		// config file map. Its value then wins over the config default. When the config file
		// cannot be read the map is empty, this loop never runs, and values has no effect at all.
		while (iteratorAll.hasNext()) {

			// Get the next key/value from the default hashmap
			Map.Entry nameAll = (Map.Entry) iteratorAll.next();

			// Do all the replacing of extra variables passed in the values hashmap
			if ((values != null) && !values.isEmpty()) {
				Set setReplace = values.entrySet();
				Iterator iteratorReplace = setReplace.iterator();

				while (iteratorReplace.hasNext()) {

					// Get the next key and value from the hashmap
					Map.Entry nameReplace = (Map.Entry) iteratorReplace.next();

					// && binds tighter than ||. The branch runs when both keys start with
					// MYDUEDATE, or when the two keys are identical.
					if (nameAll.getKey().toString().startsWith("MYDUEDATE")
							&& nameReplace.getKey().toString().startsWith("MYDUEDATE")
							|| nameAll.getKey().toString().equals(nameReplace.getKey().toString())) {

						if (nameReplace.getKey().toString().startsWith("MYDUEDATE")) {

							// Look for all the MYDUEDATE entries and do replacements for each one it finds
							// This is done so you can have more than one MYDUEDATE value in the input file
							Boolean madeAnUpdate;

							// Each pass handles every occurrence of the first placeholder's offset
							// in every known format. The loop repeats while a pass replaced
							// something, so several MYDUEDATE placeholders with different offsets
							// are all resolved.
							do {
								if (newData.contains("MYDUEDATE")) {

									// Get the number of dates to add to the current date to get the due date
									numberOfDays = "0";

									// The text between the first "MYDUEDATE" and the next ":" is
									// the day offset. MYDUEDATE5:YYYY-MM-DD gives "5", so the due
									// date is five days from today, written as yyyy-MM-dd.
									int indexOfMYDUEDATE = newData.indexOf("MYDUEDATE");
									int indexOfSemiColon = 0;

									// A placeholder at position 0 of the data is not parsed, and
									// numberOfDays stays "0". The same holds in the loop further
									// down.
									if (indexOfMYDUEDATE > 0) {
										indexOfSemiColon = indexOfMYDUEDATE
												+ newData.substring(indexOfMYDUEDATE).indexOf(":");
										numberOfDays = newData.substring(indexOfMYDUEDATE, indexOfSemiColon).replace(
												"MYDUEDATE", "");
									}

									// The value from values is used only when the offset is empty,
									// as in MYDUEDATE:YYYY-MM-DD. It is parsed as yyyy-MM-dd, and
									// an empty value means today.
									sDueDate = nameReplace.getValue().toString();

									if (!numberOfDays.equals("")) {
										// An offset of four or more characters, such as "1000", is
										// not parsed. myDueDate then keeps whatever date an
										// earlier placeholder produced.
										if (numberOfDays.length() < 4) {
											try {
												myDueDate = GeneralUtils.addDate(Integer.parseInt(numberOfDays));
											} catch (Exception e) {
												System.out.println("Could not understand MYDUEDATE value");
												myDueDate = todaysDate;
											}
										}
									} else {
										if (!sDueDate.equals("")) {
											try {
												myDueDate = inputDateFormat.parse(sDueDate);
											} catch (ParseException e) {
												System.out.println("Could not understand MYDUEDATE value");
												myDueDate = todaysDate;
											}
										} else {
											myDueDate = todaysDate;
										}
									}

									// Replace the variable with the attached format in the string
									madeAnUpdate = false;

									if (newData.contains("MYDUEDATE" + numberOfDays + ":YYYY/MM/DD")) {
										newData = newData.replace("MYDUEDATE" + numberOfDays + ":YYYY/MM/DD",
												new SimpleDateFormat("yyyy/MM/dd").format(myDueDate));
										madeAnUpdate = true;
									}

									if (newData.contains("MYDUEDATE" + numberOfDays + ":MM/DD/YYYY")) {
										newData = newData.replace("MYDUEDATE" + numberOfDays + ":MM/DD/YYYY",
												new SimpleDateFormat("MM/dd/yyyy").format(myDueDate));
										madeAnUpdate = true;
									}

									if (newData.contains("MYDUEDATE" + numberOfDays + ":YYYY-MM-DD")) {
										newData = newData.replace("MYDUEDATE" + numberOfDays + ":YYYY-MM-DD",
												new SimpleDateFormat("yyyy-MM-dd").format(myDueDate));
										madeAnUpdate = true;
									}

									if (newData.contains("MYDUEDATE" + numberOfDays + ":MM-DD-YYYY")) {
										newData = newData.replace("MYDUEDATE" + numberOfDays + ":MM-DD-YYYY",
												new SimpleDateFormat("MM-dd-yyyy").format(myDueDate));
										madeAnUpdate = true;
									}

									if (newData.contains("MYDUEDATE" + numberOfDays + ":YYYYMMDD")) {
										newData = newData.replace("MYDUEDATE" + numberOfDays + ":YYYYMMDD",
												new SimpleDateFormat("yyyyMMdd").format(myDueDate));
										madeAnUpdate = true;
									}

									if (newData.contains("MYDUEDATE" + numberOfDays + ":MMDDYYYY")) {
										newData = newData.replace("MYDUEDATE" + numberOfDays + ":MMDDYYYY",
												new SimpleDateFormat("MMddyyyy").format(myDueDate));
										madeAnUpdate = true;
									}

									// ":MM-DD-YY" is a prefix of ":MM-DD-YYYY", so the longer form
									// must be replaced first. In the other order,
									// MYDUEDATE3:MM-DD-YYYY would become a two-digit-year date
									// followed by a leftover "YY".
									if (newData.contains("MYDUEDATE" + numberOfDays + ":MM-DD-YY")) {
										newData = newData.replace("MYDUEDATE" + numberOfDays + ":MM-DD-YY",
												new SimpleDateFormat("MM-dd-yy").format(myDueDate));
										madeAnUpdate = true;
									}
								} else {
									break;
								}
							} while (madeAnUpdate);
						} else {

							// Just replace the key with the value
							if (newData.indexOf(nameAll.getKey().toString()) >= 0) {
								newData = newData.replace(nameAll.getKey().toString(),
										nameReplace.getValue().toString());
							}
						}
					}
				}
			}
		}

		// This pass resolves MYDUEDATE placeholders that had no MYDUEDATE entry in both maps. Here
		// an empty offset always means today.
		while (newData.contains("MYDUEDATE")) {

			// Get the number of dates to add to the current date to get the due date
			numberOfDays = "0";

			int indexOfMYDUEDATE = newData.indexOf("MYDUEDATE");
			int indexOfSemiColon = 0;

			if (indexOfMYDUEDATE > 0) {
				indexOfSemiColon = indexOfMYDUEDATE + newData.substring(indexOfMYDUEDATE).indexOf(":");
				numberOfDays = newData.substring(indexOfMYDUEDATE, indexOfSemiColon).replace("MYDUEDATE", "");
			}

			if (!numberOfDays.equals("")) {
				if (numberOfDays.length() < 4) {
					try {
						myDueDate = GeneralUtils.addDate(Integer.parseInt(numberOfDays));
					} catch (Exception e) {
						System.out.println("Could not understand MYDUEDATE value");
						myDueDate = todaysDate;
					}
				}
			} else {
				myDueDate = todaysDate;
			}

			// Replace the variable with the attached format in the string
			Boolean madeAnUpdate = false;

			if (newData.contains("MYDUEDATE" + numberOfDays + ":YYYY/MM/DD")) {
				newData = newData.replace("MYDUEDATE" + numberOfDays + ":YYYY/MM/DD",
						new SimpleDateFormat("yyyy/MM/dd").format(myDueDate));
				madeAnUpdate = true;
			}

			if (newData.contains("MYDUEDATE" + numberOfDays + ":MM/DD/YYYY")) {
				newData = newData.replace("MYDUEDATE" + numberOfDays + ":MM/DD/YYYY",
						new SimpleDateFormat("MM/dd/yyyy").format(myDueDate));
				madeAnUpdate = true;
			}

			if (newData.contains("MYDUEDATE" + numberOfDays + ":YYYY-MM-DD")) {
				newData = newData.replace("MYDUEDATE" + numberOfDays + ":YYYY-MM-DD",
						new SimpleDateFormat("yyyy-MM-dd").format(myDueDate));
				madeAnUpdate = true;
			}

			if (newData.contains("MYDUEDATE" + numberOfDays + ":MM-DD-YYYY")) {
				newData = newData.replace("MYDUEDATE" + numberOfDays + ":MM-DD-YYYY",
						new SimpleDateFormat("MM-dd-yyyy").format(myDueDate));
				madeAnUpdate = true;
			}

			if (newData.contains("MYDUEDATE" + numberOfDays + ":YYYYMMDD")) {
				newData = newData.replace("MYDUEDATE" + numberOfDays + ":YYYYMMDD",
						new SimpleDateFormat("yyyyMMdd").format(myDueDate));
				madeAnUpdate = true;
			}

			if (newData.contains("MYDUEDATE" + numberOfDays + ":MMDDYYYY")) {
				newData = newData.replace("MYDUEDATE" + numberOfDays + ":MMDDYYYY",
						new SimpleDateFormat("MMddyyyy").format(myDueDate));
				madeAnUpdate = true;
			}

			if (newData.contains("MYDUEDATE" + numberOfDays + ":MM-DD-YY")) {
				newData = newData.replace("MYDUEDATE" + numberOfDays + ":MM-DD-YY",
						new SimpleDateFormat("MM-dd-yy").format(myDueDate));
				madeAnUpdate = true;
			}

			// Without a match, the first remaining placeholder has an unknown format, such as
			// MYDUEDATE5:DD.MM.YYYY. Stopping here avoids looping forever. Any MYDUEDATE
			// placeholder after it is left as it stands.
			if (!madeAnUpdate) {
				break;
			}
		}

		// Replace all the default values in the Entry Set setAll
		Set setDefault = allVariables.entrySet();
		Iterator iteratorDefault = setDefault.iterator();

		// This pass and both MYDUEDATE passes must run before the bare date tokens below.
		// Replacing YYYY-MM-DD first would strip the format tail from MYDUEDATE5:YYYY-MM-DD, and
		// the placeholder would never match. MYDUEDATE keys are skipped because the passes above
		// already resolved them.
		while (iteratorDefault.hasNext()) {

			// Get the key/value from the default hashmap
			Map.Entry nameDefault = (Map.Entry) iteratorDefault.next();

			// Run through the default values and replace them if they are still in the string
			// "MYDUEDATE" keys are skipped here
			if ((newData.indexOf(nameDefault.getKey().toString()) >= 0)
					&& !nameDefault.getKey().toString().startsWith("MYDUEDATE")) {
				newData = newData.replace(nameDefault.getKey().toString(), nameDefault.getValue().toString());
			}
		}

		// Replace the default variables in the input file
		// Replace YYYY/MM/DD with the current year, month and day with slashes in between on the string
		newData = newData.replace("YYYY/MM/DD", new SimpleDateFormat("yyyy/MM/dd").format(todaysDate));

		// Replace MM/DD/YYYY with the current year, month and day with slashes in between on the string
		newData = newData.replace("MM/DD/YYYY", new SimpleDateFormat("MM/dd/yyyy").format(todaysDate));

		// Replace YYYY-MM-DD with the current year, month and day with dashes in between on the string
		newData = newData.replace("YYYY-MM-DD", new SimpleDateFormat("yyyy-MM-dd").format(todaysDate));

		// Replace MM-DD-YYYY with the current year, month and day with dashes in between on the string
		newData = newData.replace("MM-DD-YYYY", new SimpleDateFormat("MM-dd-yyyy").format(todaysDate));

		// Replace YYYYMMDD with the current year, month and day on the string with no delimiters in
		// between
		newData = newData.replace("YYYYMMDD", new SimpleDateFormat("yyyyMMdd").format(todaysDate));

		// Replace MMDDYYYY with the current year, month and day on the string with no delimiters in
		// between
		newData = newData.replace("MMDDYYYY", new SimpleDateFormat("MMddyyyy").format(todaysDate));

		// Replace MYTIMESTAMP with the current year, month, day, hour, minute and second on the string with no
		// delimiters in between
		newData = newData.replace("MYTIMESTAMP", new SimpleDateFormat("yyMMddHHmmss").format(todaysDate));

		return newData;
	}

	/**
	 * Sends the sanity ASR file to the URL of the environment with the given key, if the file exists
	 * 
	 * @param key
	 *            The key to be sent in the ASR
	 * @param env
	 *            The environment to send the ASR to
	 * @param configFile
	 *            Not used
	 */
	public static void SendSanityAddASR(String key, String env, File configFile) {
		String sanityFile = "C:\\mob\\input\\EVC_N\\ASR";

		try {
			File f = new File(sanityFile);

			// Without the sanity input file nothing is sent and no error is reported.
			if (!f.exists()) {
				return;
			}

			// Set up the hashmap to run through the values
			Properties prop = GetConfigInfo(env);
			String url = prop.getProperty("url");
			HashMap<String, String> values = new HashMap<String, String>();

			values.put("MYKEY", key);
			ReplaceAllVariablesAndSend(values, sanityFile, url);
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
	}

	/**
	 * Does nothing at this point
	 * 
	 * @param apon
	 *            The APON to send the ADD and RID Message with
	 * @param env
	 *            The environment to send the messages to
	 * @param waitTime
	 *            How long to wait between steps
	 * @param searchDays
	 *            How many days to query in the database
	 */
	public static void TriggerFOC(String apon, String env, int waitTime, String searchDays) {

		// The file to be used to create a fake ADD
		String addFilename = "C:\\mob\\input\\CPG_ADD";

		// The file to be used to create a fake RID
		String ridFilename = "C:\\mob\\input\\CPG_RID";
	}

	/**
	 * Sends fake DSP replies and USO ADD, RID and OCOD CP messages for the orders found for the APON that is passed in
	 * 
	 * @param apon
	 *            The APON to send the messages with
	 * @param env
	 *            The environment to send the messages to
	 * @param stage
	 *            How far to progress through the stages (A = Validation, B = FOC, C = Completion)
	 * @param waitTime
	 *            How long to wait between steps
	 * @param searchDays
	 *            How many days to query in the database
	 * @throws IOException
	 *             If an IOException occurs
	 */
	public static void FakeDSPReplies(String apon, String env, String stage, int waitTime, String searchDays)
			throws IOException {

		// The file to be used to create a fake InitAck
		String filename = "C:\\mob\\input\\DSP-MOB_InitAck_1";

		// The file to be used to create a fake DPEA
		String dpeaFileName = "C:\\mob\\input\\DSP-MOB_DPEA_N";

		// The file to be used to create a fake DPEA without a USO order
		String lionDpeaFileName = "C:\\mob\\input\\DSP-MOB_DPEA_Lion";

		// The file to be used to create a fake network ready
		String networkReadyFileName = "C:\\mob\\input\\DSP-MOB_Network_Ready";

		// The file to be used to create a fake second DPEA
		String secondDpeaFileName = "C:\\mob\\input\\DSP-MOB_DPEA_2";

		// The file to be used to create a fake FOC
		String focFileName = "C:\\mob\\input\\DSP-MOB_FOC";

		// The file to be used to create a fake completion
		String completionFileName = "C:\\mob\\input\\DSP-MOB_Completion";

		// The file to be used to create a fake second completion
		String secondCompletionFileName = "C:\\mob\\input\\DSP-MOB_Completion_2";

		// The file to be used to create a fake ADD
		String addFilename = "C:\\mob\\input\\CPG_ADD";

		// The file to be used to create a fake RID
		String ridFilename = "C:\\mob\\input\\CPG_RID";

		// The file to be used to create a fake OCOD CP
		String ocodCPFilename = "C:\\mob\\input\\OCOD_CP";

		// Initialize the needed variables
		Properties prop = GetConfigInfo(env);
		String url = prop.getProperty("url");

		System.out.println(url);

		// Nothing is sent when the environment has an empty url. The method returns before any
		// database work.
		if (url.equals("")) {
			return;
		}

		Connection conn = null;
		DefaultTableModel OSRInfo = null;

		try {
			// The finally block closes the connection. The inner catch also absorbs the
			// NullPointerException when the connection was never opened.
			conn = OracleUtils.connectToOSRDB(prop.getProperty("osr_dbuser"), prop.getProperty("osr_dbpswd"),
					prop.getProperty("osr_dbsid"), prop.getProperty("osr_host"), prop.getProperty("osr_port"));

			// Query the OSR database for the order information
			OSRInfo = OSRUtils.GetSummaryInfo(conn, apon);
		} catch (Exception e) {

			// Do nothing
		} finally {
			try {
				conn.close();
			} catch (Exception eee) {
				// Do nothing
			}
		}

		String requestType = "";
		String currentOrderNumber = "";
		String type = "";
		String objectId = "";
		String action = "";
		String circuitId = "";
		String usoNumber = "";
		String prev_order_format = "";
		String order_format = "";
		String secondType = "";
		String secondObjectId = "";
		String secondAction = "";
		String secondCircuitId = "";
		String secondUsoNumber = "";
		String serviceType = "";

		// Go through the results in the TableModel and set the objectID, circuitId, usoNumber and type
		for (int j = 0; (OSRInfo != null) && (j < OSRInfo.getRowCount()); j++) {
			prev_order_format = order_format;

			String order_number;

			order_number = OSRInfo.getValueAt(j, 0).toString();
			order_format = OSRInfo.getValueAt(j, 1).toString();

			String value;

			value = OSRInfo.getValueAt(j, 2).toString();

			// requestType comes from the first row only, with CSOF mapped to SPR. A later Type row
			// fills it only while it is still empty.
			if ((j < 1)) {

				// Get the requestType and determine behavior with that
				if (order_format.equals("CSOF")) {
					requestType = "SPR";
				} else {
					requestType = order_format;
				}
			}

			if (!currentOrderNumber.equals(order_number)) {

				// if the current number is different from the past look at the values to determine what to do with them
				if (currentOrderNumber != "") {

					// This is just to print out information to the user
					System.out.println(order_format);

					// This is to send USO add if we have CSOF information or USO information
					// or both
					if (prev_order_format.equals("USO")) {
						// prev_order_format is used because order_format already holds the format
						// of the row that started the new group.
						System.out.println("Sending ADD for USO " + usoNumber);

						// Initialize the required variables for sending an ADD USO message
						HashMap<String, String> values = new HashMap<String, String>();

						values.put("MYAPON", objectId);
						values.put("MYKEY", "123456");
						values.put("MYORDERNUMBER", usoNumber);
						values.put("MYCIRCUITID", circuitId);
						// The first character of the USO number is the order type and the rest is
						// the number. C12345678 gives "C" and "12345678". An empty usoNumber makes
						// substring throw StringIndexOutOfBoundsException.
						values.put("MYORDERTYPE", usoNumber.substring(0, 1));
						values.put("MYORDERNBRONLY", usoNumber.substring(1));

						// Send the ADD Message to the REST URL and we will get the response
						String response = ReplaceAllVariablesAndSend(values, addFilename, url);

						// Wait for specified amount of time to send the RID next
						try {
							Thread.sleep(waitTime);
						} catch (Exception e) {
							// do nothing
						}

						// Send USO RID next
						response = ReplaceAllVariablesAndSend(values, ridFilename, url);

						// Wait for specified amount of time to send the OCOD CP next
						try {
							Thread.sleep(waitTime);
						} catch (Exception e) {
							// do nothing
						}

						// Send OCOD CP next
						if ("C".equals(stage)) {
							response = ReplaceAllVariablesAndSend(values, ocodCPFilename, url);

							try {
								// waitTime is in milliseconds. Above Integer.MAX_VALUE / 5
								// (429496729) the product overflows to a negative number.
								// Thread.sleep then throws IllegalArgumentException, which the
								// catch absorbs, so no wait happens.
								Thread.sleep(waitTime * 5);
							} catch (Exception e) {
								// do nothing
							}
						}
					}

					if (prev_order_format.equals("CSOF")) {

						// Set the filename to the InitAck with 2 CSOF or one with just 1
						if (!secondType.equals("")) {
							// filename is never reset, so once a group switches to the two-CSOF
							// InitAck, later groups use it too.
							filename = "C:\\mob\\input\\DSP-MOB_InitAck_2";
						}

						// Set the objectID to the APON that was passed in if nothing was found in
						// the database
						if (objectId.equals("")) {
							objectId = apon;
						}

						// Change the Type to HSI if we have an PSR order otherwise set it to UNIL1
						// if the CSOF is a UNI and the action is a N or C
						if (requestType.equals("PSR")) {
							// The UNI mapping applies only to non-PSR requests. UNI with action N
							// or C becomes UNIL1, and every PSR type becomes HSI.
							type = "HSI";
						} else {
							if (type.equals("UNI")) {
								if (action.equals("N") || action.equals("C")) {
									type = "UNIL1";
								} else {
									type = "UNI";
								}
							}
						}

						// secondType is mapped with the same action as type, because action and
						// secondAction are always set together.
						if (secondType.equals("UNI")) {
							if (action.equals("N") || action.equals("C")) {
								secondType = "UNIL1";
							} else {
								secondType = "UNI";
							}
						}

						// Initialize the required variables for sending the DSP messages
						HashMap<String, String> values = new HashMap<String, String>();

						values.put("MYAPON", objectId);
						values.put("MYKEY", "123456");
						values.put("MYDSPTYPE1", type);
						values.put("MYDSPTYPE2", secondType);
						values.put("MYORDERNUMBER", usoNumber);
						values.put("MYCIRCUITID", circuitId);
						values.put("MYDSPSTATUS", "COMPLETION");

						System.out.println(url);

						String response = "";

						// Now lets go into the database to find the values of the DSP key and
						// replace
						// it with the new message
						List<ClientRequest> crList = new ArrayList<ClientRequest>();

						try {
							System.out.println(prop.getProperty("dbuser"));
							System.out.println(prop.getProperty("dbsid"));
							conn = OracleUtils.connectToDB(prop.getProperty("dbuser"), prop.getProperty("dbpswd"),
									prop.getProperty("dbsid"), prop.getProperty("dbhost"), prop.getProperty("dbport"));

							ClientRequests crs = new ClientRequests(apon);

							// If connecting or querying fails, crList stays empty and MYKEY2 and
							// MYKEY3 are never set.
							crList = crs.getAllRequestIds(apon, conn, true, searchDays);
						} catch (Exception e) {

							// Do nothing
						} finally {
							try {
								conn.close();
							} catch (Exception eee) {
								// Do nothing
							}
						}

						String id1 = "";

						for (int q = 0; q < crList.size(); q++) {
							String idToSearchForInitAck = objectId;

							// When objectId fell back to the APON, each client request id is
							// searched instead. Otherwise every pass of the loop searches the same
							// objectId.
							if (objectId.equals(apon)) {
								idToSearchForInitAck = crList.get(q).getId();
							}

							List<String> pieces = getDSPValidationID(idToSearchForInitAck, env);

							if (pieces.size() > 0) {
								int i = 0;

								// The pieces come in id, type pairs
								for (i = 0; i < pieces.size(); i += 2) {
									String id = pieces.get(i);
									String senttype = pieces.get(i + 1);

									if (i < 1) {
										values.put("MYKEY2", id);
										values.put("MYDSPTYPE1", senttype);
										type = senttype;
									} else {
										values.put("MYKEY3", id);
										values.put("MYDSPTYPE2", senttype);
										secondType = senttype;
									}
								}
							}
						}

						if (id1.equals("")) {
							values.put("MYDSPTYPE1", type);
							values.put("MYDSPTYPE2", secondType);

							// Send the InitAck Message to the REST URL and we will get the response
							if (stage.equals("A") || stage.equals("B") || stage.equals("C")) {
								response = ReplaceAllVariablesAndSend(values, filename, url);
							}
						}

						// Wait for the specified amount of time
						try {
							Thread.sleep(waitTime);
						} catch (Exception e) {
							// do nothing
						}

						// Send the DPEA, FOC or network ready message now
						if (stage.equals("B") || stage.equals("C")) {
							// UNIL1 without a USO number uses the DPEA template without a USO
							// order. EVC with action N sends a FOC for non-SPR requests and a
							// network-ready for SPR. Any other type sends nothing at this step.
							if (type.equals("UNIL1") && usoNumber.equals("")) {
								response = ReplaceAllVariablesAndSend(values, lionDpeaFileName, url);
							} else if (type.equals("UNIL1")) {
								response = ReplaceAllVariablesAndSend(values, dpeaFileName, url);
							} else if (!requestType.equals("SPR") && type.equals("EVC") && action.equals("N")) {
								response = ReplaceAllVariablesAndSend(values, focFileName, url);
							} else if ((requestType.equals("SPR")) && type.equals("EVC") && action.equals("N")) {
								response = ReplaceAllVariablesAndSend(values, networkReadyFileName, url);
							}

							// Wait for the specified amount of time
							try {
								Thread.sleep(waitTime);
							} catch (Exception e) {
								// do nothing
							}

							// Send the second DPEA message now
							if (secondType.equals("UNIL1")) {
								response = ReplaceAllVariablesAndSend(values, secondDpeaFileName, url);
							}
						}

						// Wait for the specified amount of time
						try {
							Thread.sleep(waitTime);
						} catch (Exception e) {
							// do nothing
						}

						if (stage.equals("C")) {
							ReplaceAllVariablesAndSend(values, completionFileName, url);

							if (!secondType.equals("")) {
								response = ReplaceAllVariablesAndSend(values, secondCompletionFileName, url);
							}
						}
					}
				}

				// Only per-order fields are cleared. action, secondAction and requestType carry
				// over into the next order.
				type = "";
				objectId = "";
				circuitId = "";
				usoNumber = "";
				secondType = "";
				secondObjectId = "";
				secondCircuitId = "";
				secondUsoNumber = "";
			}

			currentOrderNumber = order_number;

			// OSR values look like Key_value, so Type_UNI gives "UNI". The first Type row fills
			// type, and any later row in the same order fills secondType.
			if (value.startsWith("Type")) {
				if (!type.equals("")) {
					secondType = value.replace("Type_", "");
					System.out.println(type);
				} else {
					type = value.replace("Type_", "");
					System.out.println(type);
				}

				if (requestType.equals("")) {
					requestType = type;
				}
			}

			// A serviceType row overwrites type even when a Type row already set it.
			if (value.startsWith("serviceType")) {
				type = value.replace("serviceType_", "");
			}

			if (value.startsWith("CircuitID")) {
				if (circuitId.equals("")) {
					circuitId = value.replace("CircuitID_", "");
					System.out.println(circuitId);
				} else {
					secondCircuitId = value.replace("CircuitID_", "");
					System.out.println(secondCircuitId);
				}
			}

			if (value.startsWith("objectID") && objectId.equals("")) {
				objectId = value.replace("objectID_", "");
				System.out.println(objectId);
			}

			// ACT and UACT rows both overwrite action and secondAction, so the last such row in
			// the data wins.
			if (value.startsWith("ACT")) {
				action = value.replace("ACT_", "");
				secondAction = value.replace("ACT_", "");
				System.out.println(action);
			}

			if (value.startsWith("UACT")) {
				secondAction = value.replace("UACT_", "");
				action = value.replace("UACT_", "");
				System.out.println(action);
			}

			// The first USO number of the order goes to usoNumber and any later one to
			// secondUsoNumber. Both prefixes are stripped, whichever one is present.
			if (value.startsWith("USOOrderNumber") || value.startsWith("USONumber")) {
				if (usoNumber.equals("")) {
					usoNumber = value.replace("USOOrderNumber_", "");
					usoNumber = usoNumber.replace("USONumber_", "");
					System.out.println(usoNumber);
				} else {
					secondUsoNumber = value.replace("USOOrderNumber_", "");
					secondUsoNumber = secondUsoNumber.replace("USONumber_", "");
					System.out.println(secondUsoNumber);
				}
			}
		}

		// This is to send USO add if we have CSOF information or USO information
		// or both
		if (order_format.equals("USO")) {
			// The final group never sees an order-number change inside the loop, so its USO
			// messages are sent here using its own order_format.
			System.out.println("Sending ADD for USO " + usoNumber);

			// Initialize the required variables for sending an ADD USO message
			HashMap<String, String> values = new HashMap<String, String>();

			values.put("MYAPON", objectId);
			values.put("MYKEY", "123456");
			values.put("MYORDERNUMBER", usoNumber);
			values.put("MYCIRCUITID", circuitId);
			values.put("MYORDERTYPE", usoNumber.substring(0, 1));
			values.put("MYORDERNBRONLY", usoNumber.substring(1));

			// Send the ADD Message to the REST URL and we will get the response
			String response = ReplaceAllVariablesAndSend(values, addFilename, url);

			// Wait for specified amount of time to send the RID next
			try {
				Thread.sleep(waitTime);
			} catch (Exception e) {
				// do nothing
			}

			// Send USO RID next
			response = ReplaceAllVariablesAndSend(values, ridFilename, url);

			// Wait for specified amount of time to send the OCOD CP next
			try {
				Thread.sleep(waitTime);
			} catch (Exception e) {
				// do nothing
			}

			// Send OCOD CP next
			if ("C".equals(stage)) {
				response = ReplaceAllVariablesAndSend(values, ocodCPFilename, url);

				try {
					Thread.sleep(waitTime * 5);
				} catch (Exception e) {
					// do nothing
				}
			}
		}

		// The final group's CSOF messages are sent here, in the same way as the block inside the
		// loop.
		if (order_format.equals("CSOF")) {

			// Set the filename to the InitAck with 2 CSOF or one with just 1
			if (!secondType.equals("")) {
				filename = "C:\\mob\\input\\DSP-MOB_InitAck_2";
			}

			// Set the objectID to the APON that was passed in if nothing was found in
			// the database
			if (objectId.equals("")) {
				objectId = apon;
			}

			// Change the Type to HSI if we have an PSR order otherwise set it to UNIL1
			// if the CSOF is a UNI and the action is a N or C
			if (requestType.equals("PSR")) {
				type = "HSI";
			} else {
				if (type.equals("UNI")) {
					if (action.equals("N") || action.equals("C")) {
						type = "UNIL1";
					} else {
						type = "UNI";
					}
				}
			}

			if (secondType.equals("UNI")) {
				if (action.equals("N") || action.equals("C")) {
					secondType = "UNIL1";
				} else {
					secondType = "UNI";
				}
			}

			// Initialize the required variables for sending the DSP messages
			HashMap<String, String> values = new HashMap<String, String>();

			values.put("MYAPON", objectId);
			values.put("MYKEY", "123456");
			values.put("MYDSPTYPE1", type);
			values.put("MYDSPTYPE2", secondType);
			values.put("MYORDERNUMBER", usoNumber);
			values.put("MYCIRCUITID", circuitId);
			values.put("MYDSPSTATUS", "COMPLETION");

			System.out.println(url);

			String response = "";

			// Now lets go into the database to find the values of the DSP key and replace
			// it with the new message
			List<ClientRequest> crList = new ArrayList<ClientRequest>();

			try {
				System.out.println(prop.getProperty("dbuser"));
				System.out.println(prop.getProperty("dbsid"));
				conn = OracleUtils.connectToDB(prop.getProperty("dbuser"), prop.getProperty("dbpswd"),
						prop.getProperty("dbsid"), prop.getProperty("dbhost"), prop.getProperty("dbport"));

				ClientRequests crs = new ClientRequests(apon);

				crList = crs.getAllRequestIds(apon, conn, true, searchDays);
			} catch (Exception e) {

				// Do nothing
			} finally {
				try {
					conn.close();
				} catch (Exception eee) {
					// Do nothing
				}
			}

			String id1 = "";

			for (int q = 0; q < crList.size(); q++) {
				String idToSearchForInitAck = objectId;

				if (objectId.equals(apon)) {
					idToSearchForInitAck = crList.get(q).getId();
				}

				List<String> pieces = getDSPValidationID(idToSearchForInitAck, env);

				if (pieces.size() > 0) {
					int i = 0;

					// The pieces come in id, type pairs
					for (i = 0; i < pieces.size(); i += 2) {
						String id = pieces.get(i);
						String senttype = pieces.get(i + 1);

						if (i < 1) {
							values.put("MYKEY2", id);
							values.put("MYDSPTYPE1", senttype);
							type = senttype;
						} else {
							values.put("MYKEY3", id);
							values.put("MYDSPTYPE2", senttype);
							secondType = senttype;
						}
					}
				}
			}

			if (id1.equals("")) {
				values.put("MYDSPTYPE1", type);
				values.put("MYDSPTYPE2", secondType);

				// Send the InitAck Message to the REST URL and we will get the response
				if (stage.equals("A") || stage.equals("B") || stage.equals("C")) {
					response = ReplaceAllVariablesAndSend(values, filename, url);
				}
			}

			// Wait for the specified amount of time
			try {
				Thread.sleep(waitTime);
			} catch (Exception e) {
				// do nothing
			}

			if (requestType == "CSOF") {
				requestType = "SPR";
			}

			// Send the DPEA, FOC or network ready message now
			if (stage.equals("B") || stage.equals("C")) {
				if (type.equals("UNIL1") && usoNumber.equals("")) {
					response = ReplaceAllVariablesAndSend(values, lionDpeaFileName, url);
				} else if (type.equals("UNIL1")) {
					response = ReplaceAllVariablesAndSend(values, dpeaFileName, url);
				} else if (!requestType.equals("SPR") && type.equals("EVC") && action.equals("N")) {
					response = ReplaceAllVariablesAndSend(values, focFileName, url);
				} else if ((requestType.equals("SPR")) && type.equals("EVC") && action.equals("N")) {
					response = ReplaceAllVariablesAndSend(values, networkReadyFileName, url);
				}

				// Wait for the specified amount of time
				try {
					Thread.sleep(waitTime);
				} catch (Exception e) {
					// do nothing
				}

				// Send the second DPEA message now
				if (secondType.equals("UNIL1")) {
					response = ReplaceAllVariablesAndSend(values, secondDpeaFileName, url);
				}
			}

			// Wait for the specified amount of time
			try {
				Thread.sleep(waitTime);
			} catch (Exception e) {
				// do nothing
			}

			if (stage.equals("C")) {
				ReplaceAllVariablesAndSend(values, completionFileName, url);

				if (!secondType.equals("")) {
					response = ReplaceAllVariablesAndSend(values, secondCompletionFileName, url);
				}
			}
		}
	}

	/**
	 * Gets the CSOF IDs for an APON by looking for the CSOF Orders attached to it
	 * 
	 * @param conn
	 *            The connection of the database to query
	 * @param apon
	 *            The APON to order the SQL on
	 * @return The CSOF IDs in a TableModel format
	 */
	public static DefaultTableModel GetCSOFIds(Connection conn, String apon) {

		// Get the CSOF IDs from the database
		System.out.println("Getting CSOFIds");

		String sql = "select distinct VI1.variable_value from variable_instance VI1, "
				+ "variable_instance VI2 where VI2.variable_value in ('" + toSqlLiteral(apon)
				+ "') and VI2.variable_name='asrapon' and " + "VI1.process_inst_id = VI2.process_inst_id and "
				+ "VI1.variable_name = 'OSROrderNumberCSOF'";

		// Any query failure returns null instead of a table.
		try {
			return OracleUtils.queryDB(sql, conn);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Gets the subcomponent ID for an CSOF ID by looking for the subcomponent ID attached to it
	 * 
	 * @param conn
	 *            The connection of the database to query
	 * @param csofId
	 *            The CSOF ID to order the SQL on
	 * @return A String containing the subcomponent ID for a CSOF ID
	 */
	public static String GetSubcomponentId(Connection conn, String csofId) {
		String sql = "select distinct VI1.variable_value from variable_instance VI1, "
				+ "variable_instance VI2 where VI2.variable_value in ('" + toSqlLiteral(csofId) + "') and "
				+ "VI2.variable_name='OSROrderNumberCSOF' and " + "VI1.process_inst_id = VI2.process_inst_id and "
				+ "VI1.variable_name = 'subComponentId'";

		try {
			return OracleUtils.queryDBSingle(sql, conn);
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * Puts a fixed service order message on a fixed queue. Queue failures are ignored.
	 */
	public static void FTSOrder() {
		String messageText = "ServiceOrder=00000200000103S ID" + "\n" + "00000300000203L TN 555 010-0001" + "\n"
				+ "00000400000203L CUS 123" + "\n" + "00000500000203L CD 05-10-16" + "\n"
				+ "00000600000203L EXCH" + "\n" + "00000700000203L APPDT12-09" + "\n" + "00000800000203L APPTM12A"
				+ "\n" + "00000900000203L ORDT C" + "\n" + "00001000000203L ORDN 97354759" + "\n"
				+ "00001100000203L CS 1FB" + "\n" + "00001200000203L SLS tuser1" + "\n" + "00001300000203L DD 05-10"
				+ "\n" + "00001400000105S LIST" + "\n" + "00001500001405L LN (OCLS) SMITH; JOHN" + "\n"
				+ "00001600001405L LA 1234 MAIN ST, DENVER" + "\n" + "00001700001405L SIC 9031" + "\n"
				+ "00001800000109S BILL" + "\n" + "00001900001809L BN1 JOHN SMITH" + "\n"
				+ "00002000001809L BA1 1234 MAIN" + "\n" + "00002100001809L PO 80001 DENVER CO" + "\n"
				+ "00002200001809LOCCON JOHN SMITH, 555 010-0102" + "\n" + "00002300001809L MCN XXXBCXXXXXP" + "\n"
				+ "00002400001809L CSN 05" + "\n" + "00002500001809L CBE ((N))" + "\n" + "00002600001809L CJM" + "\n"
				+ "00002700000110S S&E" + "\n" + "00002800002710UIXCBSV1" + "\n" + "00002900002710UR1FB 1" + "\n"
				+ "00003000002910F TN 555 010-0001" + "\n" + "00003100002910F PIC 0236" + "\n"
				+ "00003200002910F LPIC 5123" + "\n" + "00003300002910F NMC" + "\n" + "00003400002710UR9LM 1" + "\n"
				+ "00003500003410F TN 555 010-0001" + "\n" + "00003600002710UR9ZR231" + "\n"
				+ "00003700003610F TN 555 010-0001" + "\n" + "00003800002710URWAB 1" + "\n"
				+ "00003900003810F TN 555 010-0002" + "\n" + "00004000003810F TBE A" + "\n"
				+ "00004100003810F WLRN 555 010-0002" + "\n" + "00004200003810F WSP MTW" + "\n"
				+ "00004300003810F PIC 0718" + "\n" + "00004400003810F LPIC 9199" + "\n" + "00004500002710URWPEQ71"
				+ "\n" + "00004600004510F TN 555 010-0002" + "\n" + "00004700004510F WSP MTW" + "\n"
				+ "00004800002710URWPEQ81" + "\n" + "00004900004810F TN 555 010-0002" + "\n"
				+ "00005000004810F WSP MTW" + "\n" + "00005100002710URWPEZP1" + "\n" + "00005200005110F TN 555 010-0002"
				+ "\n" + "00005300005110F WSP MTW" + "\n" + "00005400002710URWPPYA1" + "\n"
				+ "00005500005410F TN 555 010-0002" + "\n" + "00005600005410F WSP MTW" + "\n" + "00005700002710URWWC 1"
				+ "\n" + "00005800005710F TN 555 010-0002" + "\n" + "00005900005710F WSP MTW" + "\n"
				+ "00006000002710URWVMAX1" + "\n" + "00006100006010F TN 555 010-0002" + "\n"
				+ "00006200006010F WW 555 010-0001" + "\n" + "00006300006010F WSP MTW" + "\n"
				+ "00006400006010F CFN 555 010-8888" + "\n" + "00006500006010F RCYC 4" + "\n" + "00006600000111S RMKS"
				+ "\n" + "00006700006611L RMK ORDER CONSTRUCTED BY FTS" + "\n"
				+ "00006800006611L RMK VCSR R51323900 PD DD 09-17-15" + "\n"
				+ "00006900006611L RMK ADD USOC FOR VZW COMBINED" + "\n" + "00007000006911N BILLING" + "\n"
				+ "00007100006611L RMKR DEP PD FB VISA APPRVL CODE" + "\n" + "00007200007111N 090127 06-22-05 5550100167"
				+ "\n" + "00007300007111N 620 1669 NOS 3 TOTAL EXCLUDING" + "\n" + "00007400007111N TAX 36.47 NOS 3"
				+ "\n"
				+ "\u00ffFunctionCode=EN\u00ffUserID=TUSER01\u00ffOWN=L\u00ffOrderType=C\u00ffOrderNumber=97354759"
				+ "\u00ffNPANXX=555010\u00ffLSRID=5807803\u00ff" + "\n";

		String queueManager = "";
		String queueName = "";
		String channel = "CLIENT.MOB";
		int port = 999;
		String host = "";
		boolean qDefOption = false;

		queueManager = "SUOMT74IQM2";
		queueName = "DSOI_ICADS_EN";
		channel = "SYSTEM.DEF.SVRCONN";
		port = 1415;
		host = "mq1.example";
		qDefOption = false;

		try {
			MQUtils.putMessage(queueManager, queueName, channel, port, host, messageText, qDefOption);
		} catch (Exception e) {
			// do nothing
		}
	}

	/**
	 * Sends an unlock message for one USO order to the queue of the named environment.
	 */
	public static void UnlockOrder(String orderNumber, String env) {
		System.out.println("Unlocking order " + orderNumber + " in " + env);

		// The first character of orderNumber is the order type and the rest is the number. An
		// empty orderNumber throws StringIndexOutOfBoundsException before the environment is
		// checked.
		String messageText = "NPANXX=702399\u00ffOWN=1\u00ffFunctionCode=NL\u00ffUserID=TUSER02\u00ffOrderType="
				+ orderNumber.substring(0, 1) + "\u00ffOrderNumber=" + orderNumber.substring(1)
				+ "\u00ffLockTyp=FACS\u00ffLSRID=913758805\u00ff";

		String queueManager = "";
		String queueName = "";
		String channel = "CLIENT.MOB";
		int port = 999;
		String host = "";
		boolean qDefOption = false;

		if (env.equals("Dev 1")) {
			queueManager = "CTLCLIENTDV";
			queueName = "RSOLAR_DATA_GR";
			channel = "CLIENT.MOB";
			port = 1520;
			host = "mq2.example";
			qDefOption = false;
		} else if (env.equals("Dev 2")) {
			queueManager = "CTLCLIENTDV";
			queueName = "RSOLAR_DATA_GR";
			channel = "CLIENT.MOB";
			port = 1520;
			host = "mq2.example";
			qDefOption = false;
		} else if (env.equals("Old Dev")) {
			queueManager = "SUOMD72IQM3";
			queueName = "QR.MOB.RSOLAR.DATA.GV";
			channel = "CLIENT.MOB";
			port = 1416;
			host = "mq3.example";
			qDefOption = false;
		} else if (env.equals("Dev Int 1")) {
			queueManager = "SUOMD72IQM3";
			queueName = "QR.MOB.RSOLAR.DATA.GV";
			channel = "CLIENT.MOB";
			port = 1416;
			host = "mq3.example";
			qDefOption = false;
		} else if (env.equals("Test 1")) {
			queueManager = "CTLCLIENTPT1";
			queueName = "MOB_RSOLAR_DATA_TEST";
			channel = "CLIENT.MOB";
			port = 1535;
			host = "mq2.example";
			qDefOption = false;
		} else if (env.equals("Test 2")) {
			queueManager = "CTLCLIENTPT2";
			queueName = "MOB_RSOLAR_DATA_TEST";
			channel = "CLIENT.MOB";
			port = 1540;
			host = "mq2.example";
			qDefOption = false;
		} else if (env.equals("Break Fix")) {
			queueManager = "CTLCLIENTBF";
			queueName = "MOB_RSOLAR_DATA_BFIX";
			channel = "CLIENT.MOB";
			port = 1580;
			host = "mq2.example";
			qDefOption = false;
		} else if (env.equals("E2E")) {
			queueManager = "CTLCLIENTE2E";
			queueName = "MOB_RSOLAR_DATA";
			channel = "CLIENT.MOB";
			port = 1555;
			host = "mq2.example";
			qDefOption = false;
		} else {
			// An environment not listed here sends nothing.
			return;
		}

		try {
			MQUtils.putMessage(queueManager, queueName, channel, port, host, messageText, qDefOption);
		} catch (Exception e) {
			// do nothing
		}
	}

	/**
	 * Gets the subcomponent type for an CSOF ID by looking for the subcomponent type attached to it
	 * 
	 * @param conn
	 *            The connection of the database to query
	 * @param csofId
	 *            The CSOF ID to order the SQL on
	 * @return A String containing the subcomponent type for a CSOF ID
	 */
	public static String GetSubcomponentType(Connection conn, String csofId) {
		// csofId must be numeric text, because TO_NUMBER in the database rejects anything else.
		// Any failure returns "".
		String sql = "select distinct VI1.variable_value from variable_instance VI1, "
				+ "variable_instance VI2 where VI2.variable_value = TO_NUMBER('" + toSqlLiteral(csofId) + "') and "
				+ "VI2.variable_name='OSROrderNumberCSOF' and " + "VI1.process_inst_id = VI2.process_inst_id and "
				+ "VI1.variable_name = 'subComponentType'";

		try {
			return OracleUtils.queryDBSingle(sql, conn);
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * Gets the number of validation responses for a service order, >0 if received
	 * 
	 * @param conn
	 *            The connection of the database to query
	 * @param csofId
	 *            The CSOF ID to order the SQL on
	 * @return An integer containing the number of validation responses for a service order 0 if not received
	 */
	public static int ReceivedValidation(Connection conn, String csofId) {
		int numberOfDocuments = 0;
		String sql = "select count(*) from variable_instance VI1, "
				+ "variable_instance VI2 where VI2.variable_value in ('" + toSqlLiteral(csofId) + "') and "
				+ "VI2.variable_name='OSROrderNumberCSOF' and " + "VI1.process_inst_id = VI2.process_inst_id and "
				+ "VI1.variable_name = 'validationResp' and VI1.variable_value like '%DOCUMENT%'";

		// A failure also returns 0, so it cannot be told apart from no validation received.
		try {
			String sNumberOfDocuments = OracleUtils.queryDBSingle(sql, conn);

			numberOfDocuments = Integer.parseInt(sNumberOfDocuments);

			return numberOfDocuments;
		} catch (Exception e) {
			return numberOfDocuments;
		}
	}

	/**
	 * Gets the completion number for a service order to see if it is finished >0 if finished
	 * 
	 * @param conn
	 *            The connection of the database to query
	 * @param csofId
	 *            The CSOF ID to order the SQL on
	 * @return An integer containing the number of completion for a service order 0 if not received
	 */
	public static int ReceivedCompletion(Connection conn, String csofId) {
		int numberOfDocuments = 0;
		String sql = "select count(*) from variable_instance VI1, variable_instance VI2 where VI2.variable_value in ('"
				+ toSqlLiteral(csofId) + "') and " + "VI2.variable_name='OSROrderNumberCSOF' and "
				+ "VI1.process_inst_id = VI2.process_inst_id and " + "VI1.variable_name = 'completionResp' and "
				+ "VI1.variable_value like '%DOCUMENT%'";

		try {
			String sNumberOfDocuments = OracleUtils.queryDBSingle(sql, conn);

			numberOfDocuments = Integer.parseInt(sNumberOfDocuments);

			return numberOfDocuments;
		} catch (Exception e) {
			return numberOfDocuments;
		}
	}

	/**
	 * Gets the number of ADD waits still open by ADD Uso Orders for an orderNumber
	 * 
	 * @param conn
	 *            The connection of the database to query
	 * @param orderNumber
	 *            The orderNumber of the USO order to check
	 * @return An Integer containing the number of open wait steps for an orderNumber of a USO Order or -1 if the ADD
	 *         reply arrival is logged
	 */
	public static int AreADDWaitsOpen(Connection conn, String orderNumber) {
		int numberOfWaits = 0;
		String ADDsql = "select count(*) from EVENT_INSTANCE where event_name  = 'USO_ET_ADD_MOB_REPLY_"
				+ toSqlLiteral(orderNumber) + "'";

		try {
			String sNumberOfWaits = OracleUtils.queryDBSingle(ADDsql, conn);

			numberOfWaits = Integer.parseInt(sNumberOfWaits);

			// The finish-wait count replaces the reply count only when reply events exist. The
			// arrival-log result overwrites both, and any positive value becomes -1. If a step
			// throws, the count reached before it is returned.
			if (numberOfWaits > 0) {
				ADDsql = "select count(*) from EVENT_INSTANCE where event_name  = "
						+ "'EVENT_TRACKER_ADD_FINISH_WAIT_USO_" + toSqlLiteral(orderNumber) + "'";
				sNumberOfWaits = OracleUtils.queryDBSingle(ADDsql, conn);
				numberOfWaits = Integer.parseInt(sNumberOfWaits);
			}

			ADDsql = "select * from EVENT_LOG where event_name  = 'USO_ET_ADD_MOB_REPLY_" + toSqlLiteral(orderNumber)
					+ "' and EVENT_SUB_CATEGORY = 'Arrival'";
			sNumberOfWaits = OracleUtils.queryDBSingle(ADDsql, conn);
			numberOfWaits = Integer.parseInt(sNumberOfWaits);

			if (numberOfWaits > 0) {
				numberOfWaits = -1;
			}
		} catch (Exception e) {
			// do nothing
		}

		return numberOfWaits;
	}

	/**
	 * Gets the number of DPEA waits still open by APON
	 * 
	 * @param conn
	 *            The connection of the database to query
	 * @param APON
	 *            The APON of the service order to check
	 * @return AnInteger containing the number of open wait steps for an APON of a service order
	 */
	public static int AreDPEAWaitsOpen(Connection conn, String APON) {
		int numberOfWaits = 0;
		String dpeaSql = "select count(*) from EVENT_INSTANCE where CONSUME_DT is null and event_name  " + "like '"
				+ "DPEA_WEBSERVICE_APON_" + toSqlLiteral(APON) + "_UNIL1_ORDER%'";

		try {
			String sNumberOfWaits = OracleUtils.queryDBSingle(dpeaSql, conn);

			numberOfWaits = Integer.parseInt(sNumberOfWaits);
		} catch (Exception e) {
			// do nothing
		}

		return numberOfWaits;
	}

	/**
	 * Gets the number of FOC waits still open by APON
	 * 
	 * @param conn
	 *            The connection of the database to query
	 * @param APON
	 *            The APON of the service order to check
	 * @return AnInteger containing the number of open wait steps for an APON of a service order
	 */
	public static int AreFOCWaitsOpen(Connection conn, String APON) {
		int numberOfWaits = 0;
		String focSql = "select count(*) from EVENT_INSTANCE where CONSUME_DT is null and event_name " + "like 'DSP_TO_MOB_CSOF_"
				+ "NOTIFICATION_FOC_" + toSqlLiteral(APON) + "%'";

		try {
			String sNumberOfWaits = OracleUtils.queryDBSingle(focSql, conn);

			numberOfWaits = Integer.parseInt(sNumberOfWaits);
		} catch (Exception e) {
			// do nothing
		}

		return numberOfWaits;
	}

	/**
	 * Gets the CSOF rules from the database for an APON
	 * 
	 * @param id
	 *            The APON to search the database for to get the CSOF rules
	 * @param requestType
	 *            The requestType of the order
	 * @param SUP
	 *            The SUP of the order
	 * @param conn
	 *            The connection of the database to query
	 * @return The CSOF rules in a TableModel format
	 */
	public static DefaultTableModel GetCSOFRules(String id, String requestType, String SUP, Connection conn) {

		// Get the CSOFRules from the database
		System.out.println("Getting CSOFRules");

		String processName = "MOB_Layer2and3OrdProcess";
		String supProcessName = "MOB_SUP234_For_Layer23Process";

		// ASR uses the SUP1 process when SUP contains a "1" anywhere. An unknown requestType keeps
		// the ASR process names.
		if (requestType.equals("ASR")) {
			processName = "MOB_Layer2and3OrdProcess";
			supProcessName = "MOB_SUP234_For_Layer23Process";

			if (SUP.contains("1")) {
				supProcessName = "MOB_SUP1OrdProcess";
			}
		} else if (requestType.equals("PSR")) {
			processName = "MOB_PSR_Original_Order_flow";
			supProcessName = "MOB_PSR_SUP23_Order_flow";
		} else if (requestType.equals("SPR")) {
			processName = "MOB_SPR_Original_Order_flow";
			supProcessName = "MOB_SPR_SUP23_Order_Flow";
		} else if (requestType.equals("MPSR")) {
			processName = "MOB_MARTENS_Order_flow";
			supProcessName = "MOB_MARTENS_Order_flow";
		}

		String csofRulesSql = "select content, TO_CHAR(create_dt, 'YYYYMMDD_HH24MISS') from document where "
				+ "document_id in ( select distinct substr(variable_value,instr(variable_value,"
				+ "':')+1,length(variable_value)) from variable_instance where variable_name in"
				+ "('MOBRulesRequest', 'CSOFMOBRulesResp') and variable_value like 'DOCUMENT:%' "
				+ "and process_inst_id in ( select distinct process_instance_id from process_instance PI "
				+ " where process_id in ( select rule_set_id from rule_set where rule_set_name in ('"
				+ processName + "', '" + supProcessName + "'))) and process_inst_id in (select "
				+ "distinct process_inst_id from variable_instance where variable_value='" + toSqlLiteral(id)
				+ "' and variable_name='asrapon'))";

		return OracleUtils.queryDB(csofRulesSql, conn);
	}

	/**
	 * Gets the listener requests from the database for an APON and returns them in a list
	 * 
	 * @param cr
	 *            The ClientRequest object containing APON to search the database for requests
	 * @param conn
	 *            The connection of the database to query
	 * @return The list of requests in a MOBMessage format
	 */
	public static List<MOBMessage> GetListenerRequests(ClientRequest cr, Connection conn) {

		// Get the Listener Requests from the database
		System.out.println("Getting ListenerRequests");

		List<MOBMessage> XMLs = new ArrayList<MOBMessage>();

		// OCOD and CPG messages are looked up per USO order number. ELITE and DSP messages further
		// down are looked up by the client request id.
		for (String orderNumber : cr.getUSOOrderNumbers()) {

			// Get OCOD messages
			String ocodSql = "select content, TO_CHAR(create_dt, 'YYYYMMDD_HH24MISS') from document where "
					+ "document_id in ( select distinct substr(variable_value,instr(variable_value,'"
					+ ":')+1,length(variable_value)) from variable_instance where variable_name in('"
					+ "FTEResponse') and variable_value like 'DOCUMENT:%' and process_inst_id in ( "
					+ "select distinct process_instance_id from process_instance PI  where process_id "
					+ "in ( select rule_set_id from rule_set where rule_set_name = 'OCODToMOB_Listner"
					+ "')) and process_inst_id in (select distinct process_inst_id from variable_ins"
					+ "tance where variable_value='" + toSqlLiteral(orderNumber) + "' and variable_name='OrderNumber'))";

			DefaultTableModel dtOCODResults = OracleUtils.queryDB(ocodSql, conn);

			for (int i = 0; i < dtOCODResults.getRowCount(); i++) {
				String messageContents = dtOCODResults.getValueAt(i, 0).toString();
				String messageDate = dtOCODResults.getValueAt(i, 1).toString();

				new XMLDoc(messageContents).getElementValue("Status");
				String OrderNumber = new XMLDoc(messageContents).getElementValue("OrderNumber");

				XMLs.add(new MOBMessage("OCOD", "MOB", messageContents, messageDate,
						MOBMessage.MOBMessageType.OCOD, OrderNumber));
			}

			// Get CPG Messages
			String cpgSql = "select content, TO_CHAR(create_dt, 'YYYYMMDD_HH24MISS') from document where "
					+ "document_id in ( select distinct substr(variable_value,instr(variable_value,'"
					+ ":')+1,length(variable_value)) from variable_instance where variable_name in('"
					+ "Message') and variable_value like 'DOCUMENT:%' and process_inst_id in ( select "
					+ "distinct process_instance_id from process_instance PI  where process_id in ( "
					+ "select rule_set_id from rule_set where rule_set_name = 'EventTrackerToMOB_Listn"
					+ "er')) and process_inst_id in (select distinct process_inst_id from variable_ins"
					+ "tance where variable_value='" + toSqlLiteral(orderNumber) + "' and variable_name='OrderNumber'))";

			DefaultTableModel dtCPGResults = OracleUtils.queryDB(cpgSql, conn);

			for (int i = 0; i < dtCPGResults.getRowCount(); i++) {
				String messageContents = dtCPGResults.getValueAt(i, 0).toString();
				String messageDate = dtCPGResults.getValueAt(i, 1).toString();

				// The CPG payload sits in the CDATA of the Body element and is parsed as a second
				// document.
				String CDATA = new XMLDoc(messageContents).getCDATAValue("Body");

				String Event = new XMLDoc(CDATA).getElementValue("EVENT");
				String Type = new XMLDoc(CDATA).getElementValue("DATENAME");
				String JEPS = new XMLDoc(CDATA).getElementValue("JEPS");
				String OrderNumber = new XMLDoc(CDATA).getElementValue("ORD");
				List<String> CircuitIds = new XMLDoc(CDATA).getElementValues("CKT");

				// An ADD event becomes an ADD object before the JEPS and POST checks are reached.
				if (Event.equals("ADD")) {
					ADD a = new ADD(messageContents, messageDate, OrderNumber, CircuitIds);

					XMLs.add(a);
				} else {
					if (JEPS != "") {
						XMLs.add(new MOBMessage("CPG", "MOB", messageContents, messageDate,
								MOBMessage.MOBMessageType.JEP, Type + "_" + OrderNumber));
					} else if (Event.equals("POST")) {
						if (Type.equals("RID")) {
							RID a = new RID(messageContents, messageDate, OrderNumber, CircuitIds);

							XMLs.add(a);
						} else if (Type.equals("ADD")) {
							XMLs.add(new MOBMessage("CPG", "MOB", messageContents, messageDate,
									MOBMessage.MOBMessageType.ADD, OrderNumber));
						} else if (Type.equals("LAM")) {
							XMLs.add(new MOBMessage("CPG", "MOB", messageContents, messageDate,
									MOBMessage.MOBMessageType.LAM, OrderNumber));
						} else if (Type.equals("RID")) {
							XMLs.add(new MOBMessage("CPG", "MOB", messageContents, messageDate,
									MOBMessage.MOBMessageType.RID, OrderNumber));
						} else {
							XMLs.add(new MOBMessage("CPG", "MOB", messageContents, messageDate,
									MOBMessage.MOBMessageType.Unknown, OrderNumber));
						}
					} else if (Event.equals("ADD")) {
						XMLs.add(new MOBMessage("CPG", "MOB", messageContents, messageDate,
								MOBMessage.MOBMessageType.ADD, OrderNumber));
					} else if (Event.equals("LAM")) {
						XMLs.add(new MOBMessage("CPG", "MOB", messageContents, messageDate,
								MOBMessage.MOBMessageType.LAM, OrderNumber));
					} else if (Event.equals("RID")) {
						XMLs.add(new MOBMessage("CPG", "MOB", messageContents, messageDate,
								MOBMessage.MOBMessageType.RID, OrderNumber));
					} else {
						XMLs.add(new MOBMessage("CPG", "MOB", messageContents, messageDate,
								MOBMessage.MOBMessageType.Unknown, OrderNumber));
					}
				}
			}
		}

		// Get the Elite messages
		String eliteSql = "select content, TO_CHAR(create_dt, 'YYYYMMDD_HH24MISS') from document where "
				+ "document_id in ( select distinct substr(variable_value,instr(variable_value,'"
				+ ":')+1,length(variable_value)) from variable_instance where variable_name in"
				+ "('request') and variable_value like 'DOCUMENT:%' and process_inst_id in ( "
				+ "select distinct process_instance_id from process_instance PI  where "
				+ "process_id in ( select rule_set_id from rule_set where rule_set_name = 'ELITEToMOB"
				+ "')) and process_inst_id in (select distinct process_inst_id from variable_instance"
				+ " where variable_value='" + toSqlLiteral(cr.getId()) + "' and variable_name='APON'))";

		DefaultTableModel dtELITEResults = OracleUtils.queryDB(eliteSql, conn);

		for (int i = 0; i < dtELITEResults.getRowCount(); i++) {
			String messageContents = dtELITEResults.getValueAt(i, 0).toString();
			String messageDate = dtELITEResults.getValueAt(i, 1).toString();

			// ELITE messages are classified by substring. A design-complete message is also
			// recorded on the client request's trunks order.
			if (messageContents.contains("STATUS>DESIGN_COMPLETE")) {
				cr.getTrunksOrder().addDesignComplete(new ELITEDesignComplete(messageContents, messageDate));
				XMLs.add(new MOBMessage("ELITE", "MOB", messageContents, messageDate,
						MOBMessage.MOBMessageType.ELITE_DESIGN_COMPLETE));
			} else if (messageContents.contains("STATUS>CRITICAL_DATE_COMPLETE")) {
				XMLs.add(new MOBMessage("ELITE", "MOB", messageContents, messageDate,
						MOBMessage.MOBMessageType.ELITE_DD_COMPLETE));
			} else if (messageContents.contains("ActionType>TIRKS_DLR")) {
				XMLs.add(new MOBMessage("ELITE", "MOB", messageContents, messageDate,
						MOBMessage.MOBMessageType.ELITE_DLR));
			} else {
				XMLs.add(new MOBMessage("ELITE", "MOB", messageContents, messageDate,
						MOBMessage.MOBMessageType.ELITE_MSG));
			}
		}

		// Get the DSP Messages
		String dspSql = "select content, TO_CHAR(create_dt, 'YYYYMMDD_HH24MISS') from document where "
				+ "document_id in ( select distinct substr(variable_value,instr(variable_value,"
				+ "':')+1,length(variable_value)) from variable_instance where variable_name in"
				+ "('request') and variable_value like 'DOCUMENT:%' and process_inst_id in ( "
				+ "select distinct process_instance_id from process_instance PI  where "
				+ "process_id in ( select rule_set_id from rule_set where rule_set_name = "
				+ "'DPEAToMOB_WebServiceProcess')) and process_inst_id in (select distinct "
				+ "process_inst_id from variable_instance where variable_value like '" + toSqlLiteral(cr.getId())
				+ "%' and variable_name='AponValue'))";

		// AponValue is matched by prefix, so every value that starts with the client request id is
		// included.
		DefaultTableModel dtDSPResults = OracleUtils.queryDB(dspSql, conn);

		for (int i = 0; i < dtDSPResults.getRowCount(); i++) {
			String messageContents = dtDSPResults.getValueAt(i, 0).toString();
			String messageDate = dtDSPResults.getValueAt(i, 1).toString();

			// A ResourceOrderRequest is treated as a DPEA and attached to every CSOF order of the
			// client request.
			if (messageContents.contains("ResourceOrderRequest")) {
				DSPMessage DPEA = new DSPMessage(messageContents, messageDate, MOBMessage.MOBMessageType.DPEA);
				XMLs.add(DPEA);

				List<CSOF> cc = cr.getCSOFOrders();

				for (CSOF c : cc) {
					c.addDPEA(DPEA);
				}
			} else {
				XMLDoc msg = new XMLDoc(messageContents);
				String messageType = msg.getElementValue("messageType");
				String messageID = msg.getElementValue("messageID");

				MOBMessage.MOBMessageType mobMsgType = MOBMessage.MOBMessageType.Unknown;

				if (messageType.equals("FOC")) {
					mobMsgType = MOBMessage.MOBMessageType.FOC;
				} else if (messageType.equals("COMPLETION")) {
					mobMsgType = MOBMessage.MOBMessageType.COMPLETION;
				} else if (messageType.equals("DPEA")) {
					mobMsgType = MOBMessage.MOBMessageType.DPEA;
				} else if (messageType.equals("VALIDATION")) {
					mobMsgType = MOBMessage.MOBMessageType.VALIDATION;
				}

				DSPMessage dspMsg = new DSPMessage(messageContents, messageDate, mobMsgType);
				XMLs.add(dspMsg);

				List<CSOF> cc = cr.getCSOFOrders();

				// Other DSP messages are attached only to the CSOF whose second id equals the
				// messageID element. DPEA-typed messages in this branch are listed but never
				// attached.
				for (CSOF c : cc) {
					if (c.getCSOFId2().equals(messageID)) {
						if (messageType.equals("FOC")) {
							c.addFOC(dspMsg);
						} else if (messageType.equals("COMPLETION")) {
							c.addCP(dspMsg);
						} else if (messageType.equals("VALIDATION")) {
							c.addInitAck(dspMsg);
						}
					}
				}
			}
		}

		return XMLs;
	}

	/**
	 * Gets the id and type pieces from the first DSP validation message for an object id
	 * 
	 * @param objectId
	 *            The object id to search the database for
	 * @param env
	 *            The environment to use to get the connection
	 * @return The list of pieces of id:type for the correlation of our message
	 */
	public static List<String> getDSPValidationID(String objectId, String env) {
		Connection conn = null;
		String[] splitOne = null;
		List<String> pieces = new ArrayList<String>();

		try {
			// This opens its own connection from the environment config, and the finally block
			// closes it.
			conn = MOBUtils.connectToDB(env);

			String dspSql = "select content, create_dt from document where document_id in ( select"
					+ " substr(VI1.variable_value,instr(VI1.variable_value,':')+1"
					+ ",length(variable_value)) from "
					+ " variable_instance VI1 where VI1.process_inst_id in (select PI.process"
					+ "_instance_id from process_instance PI where process_id in "
					+ "(select rule_set_id from rule_set where rule_set_name = "
					+ "'DPEAToMOB_WebServiceProcess')) and VI1.variable_name ='request' and "
					+ "exists ( select 1 from variable_instance VI2 "
					+ "where VI2.process_inst_id=VI1.process_inst_id and VI2.variable_name ='Liste"
					+ "ned_Msg_Type' and VI2.variable_value ='Notify_VALIDATION') and exists ( select "
					+ "1 from variable_instance VI3 where VI3.process_inst_id=VI1.process_inst_id and "
					+ "VI3.variable_name ='AponValue' and VI3.variable_value ='" + toSqlLiteral(objectId) + "'))"
					+ " order by create_dt";
			DefaultTableModel dtDSPResults = OracleUtils.queryDB(dspSql, conn);

			// Only the oldest validation message counts, because the rows are ordered by
			// create_dt.
			if (dtDSPResults.getRowCount() > 0) {
				String messageContents = dtDSPResults.getValueAt(0, 0).toString();
				dtDSPResults.getValueAt(0, 1).toString();

				XMLDoc msg = new XMLDoc(messageContents);
				List<String> ids = msg.getElementValues("ID");

				for (int i = 0; i < ids.size(); i++) {
					String id = ids.get(i);

					// Each ID element is "id:type", so 123:UNIL1 gives "123" then "UNIL1", and
					// text after a second colon is ignored. An ID without a colon throws after its
					// first half was added. The exception is printed and the list is returned as
					// built so far.
					splitOne = id.split(":");

					pieces.add(splitOne[0]);
					pieces.add(splitOne[1]);
				}
			}
		} catch (Exception e) {
			System.out.println(e);
		} finally {
			try {
				conn.close();
			} catch (Exception ee) {
				// do nothing
			}
		}

		return pieces;
	}

	/**
	 * Gets the adapter and listener requests with their responses from the database for a master request id and
	 * returns them in a list
	 * 
	 * @param MRID
	 *            The Master Request Id to search the database for requests
	 * @param numberOfDays
	 *            The number of days to go back in the database to search for messages
	 * @param cr
	 *            The ClientRequest object to update with the found orders
	 * @param conn
	 *            The connection of the database to query
	 * @return The list of requests in a MOBMessage format
	 */
	public static List<MOBMessage> GetAdapterRequest(String MRID, String numberOfDays, ClientRequest cr, Connection conn) {

		// Get the Adapter Requests and Responses from the database
		System.out.println("Getting Adapter Requests");

		List<MOBMessage> XMLs = new ArrayList<MOBMessage>();

		// Get the requests for a master request id
		String requestSql = "select content, TO_CHAR(create_dt, 'YYYYMMDD_HH24MISS'), process_inst_id, owner_id from document where process_inst_id in "
				+ "(select process_instance_id from process_instance where master_request_id ="
				+ " '" + toSqlLiteral(MRID) + "' and create_dt > (sysdate - TO_NUMBER('" + toSqlLiteral(numberOfDays)
				+ "') )) and owner_type in "
				+ "('ADAPTOR_REQUEST', 'LISTENER_REQUEST') and create_dt > (sysdate - TO_NUMBER('"
				+ toSqlLiteral(numberOfDays) + "') )";

		// numberOfDays must be numeric text, because TO_NUMBER in the database rejects anything
		// else. The day window is applied both to the process instance and to the document.
		DefaultTableModel dtResults = OracleUtils.queryDB(requestSql, conn);

		// Go through each request and get a response for them
		for (int i = 0; i < dtResults.getRowCount(); i++) {
			String messageContents = dtResults.getValueAt(i, 0).toString();
			String messageDate = dtResults.getValueAt(i, 1).toString();
			String process_inst_id = dtResults.getValueAt(i, 2).toString();
			String owner_id = dtResults.getValueAt(i, 3).toString();

			// A response is matched by the same process instance and owner id. Only its first row
			// is used, and replyMessage stays empty when there is none.
			String responseSql = "select content, TO_CHAR(create_dt, 'YYYYMMDD_HH24MISS') from document where "
					+ "process_inst_id = '" + toSqlLiteral(process_inst_id) + "' and owner_id = '"
					+ toSqlLiteral(owner_id) + "' "
					+ "and owner_type in ('ADAPTOR_RESPONSE', 'LISTENER_RESPONSE')";
			DefaultTableModel respDt = OracleUtils.queryDB(responseSql, conn);

			String replyMessage = "";
			String replyDate = "";

			if (respDt.getRowCount() > 0) {
				replyMessage = respDt.getValueAt(0, 0).toString();
				replyDate = respDt.getValueAt(0, 1).toString();
			}

			// Check the contents of the message to see if it is something we know about
			if (messageContents.contains("SearchResourceRequest")) {
				// Markers are tested in this order and the first match wins, so a message with
				// several markers takes the earliest branch. A SearchResourceRequest naming
				// neither Location nor Circuit is not added to the list.
				if (messageContents.contains("entity>Location")) {
					XMLs.add(new MOBMessage("MOB", "LOSDB", messageContents, replyMessage, messageDate, replyDate,
							MOBMessage.MOBMessageType.BSVC_LOSDB, ""));
				} else if (messageContents.contains("entity>Circuit")) {
					XMLs.add(new MOBMessage("MOB", "ICL", messageContents, replyMessage, messageDate, replyDate,
							MOBMessage.MOBMessageType.BSVC_ICL, ""));
				}
			} else if (messageContents.contains("StdIntervalBusinessSvcRequest")) {
				XMLs.add(new MOBMessage("MOB", "SIBS", messageContents, replyMessage, messageDate, replyDate,
						MOBMessage.MOBMessageType.BSVC_SIBS, ""));
			} else if (messageContents.contains("GET_ID_LIST")) {
				XMLs.add(new MOBMessage("MOB", "CPG", messageContents, replyMessage, messageDate, replyDate,
						MOBMessage.MOBMessageType.BSVC_CLM, ""));
			} else if (messageContents.contains("GET_LAST_USED_PREFIX")) {
				XMLs.add(new MOBMessage("MOB", "CPG", messageContents, replyMessage, messageDate, replyDate,
						MOBMessage.MOBMessageType.BSVC_CLF, ""));
			} else if (messageContents.contains("DSLAMINFOREQUEST")) {
				XMLs.add(new MOBMessage("MOB", "CPG", messageContents, replyMessage, messageDate, replyDate,
						MOBMessage.MOBMessageType.DSLAMINFOREQUEST, ""));
			} else if (messageContents.contains("DSLAMINFOREQUEST")) {
				XMLs.add(new MOBMessage("MOB", "CPG", messageContents, replyMessage, messageDate, replyDate,
						MOBMessage.MOBMessageType.DSLAMINFOREQUEST, ""));
			} else if (messageContents.contains("GET_PORT_ASSIGNMENT_INFO")) {
				XMLs.add(new MOBMessage("MOB", "CPG", messageContents, replyMessage, messageDate, replyDate,
						MOBMessage.MOBMessageType.GET_PORT_ASSIGNMENT_INFO, ""));
			} else if (messageContents.contains("LegacyCodeTranslationRequest")) {
				XMLs.add(new MOBMessage("MOB", "PDS", messageContents, replyMessage, messageDate, replyDate,
						MOBMessage.MOBMessageType.LegacyCodeTranslationRequest, ""));
			} else if (messageContents.contains("getDetailVMSByTN")) {
				XMLs.add(new MOBMessage("MOB", "LOSDB", messageContents, replyMessage, messageDate, replyDate,
						MOBMessage.MOBMessageType.getDetailVMSByTN, ""));
			} else if (messageContents.contains("GetTNInfoRequest")) {
				XMLs.add(new MOBMessage("MOB", "LOSDB", messageContents, replyMessage, messageDate, replyDate,
						MOBMessage.MOBMessageType.GetTNInfoRequest, ""));
			} else if (messageContents.contains("CustomerIdentificationService")) {
				XMLs.add(new MOBMessage("MOB", "DVARPO", messageContents, replyMessage, messageDate, replyDate,
						MOBMessage.MOBMessageType.BSVC_DVARPO, ""));
			} else if (messageContents.contains("CREATE_ASR_RECORD")) {
				MOBMessage trunksOrder = new MOBMessage("MOB", "ELITE", messageContents, replyMessage, messageDate,
						replyDate, MOBMessage.MOBMessageType.CREATE_ASR_RECORD, "");
				
				cr.getTrunksOrder().setCreateASRRecord(trunksOrder);
				
				XMLs.add(trunksOrder);
			} else if (messageContents.contains("PROVISION_TRUNKS")) {
				MOBMessage trunksOrderPT = new MOBMessage("MOB", "ELITE", messageContents, replyMessage, messageDate,
						replyDate, MOBMessage.MOBMessageType.PROVISION_TRUNKS, "");
				
				cr.getTrunksOrder().setProvisionTrunks(trunksOrderPT);
				XMLs.add(trunksOrderPT);
			} else if (messageContents.contains("SUP_ASR_RECORD")) {
				XMLs.add(new MOBMessage("MOB", "ELITE", messageContents, replyMessage, messageDate, replyDate,
						MOBMessage.MOBMessageType.SUP_ASR_RECORD, ""));
			} else if (messageContents.contains("CONFIRMATION")) {
				XMLs.add(new MOBMessage("MOB", "EASE", messageContents, replyMessage, messageDate, replyDate,
						MOBMessage.MOBMessageType.CONFIRMATION, ""));
			} else if (messageContents.contains("JEOPARDY_NOTIFY")) {
				XMLs.add(new MOBMessage("MOB", "EASE", messageContents, replyMessage, messageDate, replyDate,
						MOBMessage.MOBMessageType.JEOPARDY_NOTIFY, ""));
			} else if (messageContents.contains("DESIGN_NOTIFY")) {
				XMLs.add(new MOBMessage("MOB", "EASE", messageContents, replyMessage, messageDate, replyDate,
						MOBMessage.MOBMessageType.DESIGN_NOTIFY, ""));
			} else if (messageContents.contains("ERROR_CLARIFICATION")) {
				if (messageContents.contains("ASR Accepted")) {
					XMLs.add(new MOBMessage("MOB", "EASE", messageContents, replyMessage, messageDate, replyDate,
							MOBMessage.MOBMessageType.ERROR_CLARIFICATION_ASR_ACCEPTED, ""));
				} else if (messageContents.contains("PROVISION TRUNK FAILURE")) {
					XMLs.add(new MOBMessage("MOB", "EASE", messageContents, replyMessage, messageDate, replyDate,
							MOBMessage.MOBMessageType.ERROR_CLARIFICATION_PROVISION_TRUNKS, ""));
				} else if (messageContents.contains("ORDER CREATED FAILED RSOE EDIT")) {
					XMLs.add(new MOBMessage("MOB", "EASE", messageContents, replyMessage, messageDate, replyDate,
							MOBMessage.MOBMessageType.ERROR_CLARIFICATION_RSOE_ERROR, ""));
				} else {
					XMLs.add(new MOBMessage("MOB", "EASE", messageContents, replyMessage, messageDate, replyDate,
							MOBMessage.MOBMessageType.ERROR_CLARIFICATION, ""));
				}
			} else if (messageContents.contains("ORDER_INFO_NOTIFY")) {
				XMLs.add(new MOBMessage("MOB", "EASE", messageContents, replyMessage, messageDate, replyDate,
						MOBMessage.MOBMessageType.ORDER_INFO_NOTIFY, ""));
			} else if (messageContents.contains("OrderRepositoryServiceRequest")) {
				XMLs.add(new MOBMessage("MOB", "OSR", messageContents, replyMessage, messageDate, replyDate,
						MOBMessage.MOBMessageType.OSR, ""));
			} else if (messageContents.contains("StartServiceOrderRequestByValueRequest")) {
				// The CSOF id is taken from the request's OrderNumber element and also registered
				// as a CSOF order on the client request.
				String csofId = new XMLDoc(messageContents).getElementValue("OrderNumber");
				cr.addCSOFId(csofId);
				
				XMLs.add(new MOBMessage("MOB", "DSP", messageContents, replyMessage, messageDate, replyDate,
						MOBMessage.MOBMessageType.CSOF, csofId));
				CSOF c = new CSOF(messageContents, messageDate);
				cr.addCSOFOrder(c);
			} else if (messageContents.contains("SERVICE_ORDER_COMPLETION")) {
				XMLs.add(new MOBMessage("MOB", "DSP", messageContents, replyMessage, messageDate, replyDate,
						MOBMessage.MOBMessageType.NOTIFY_DSP_OF_CP, ""));
			} else if (messageContents.contains("USO_DESIGN_COMPLETION")) {
				XMLs.add(new MOBMessage("MOB", "DSP", messageContents, replyMessage, messageDate, replyDate,
						MOBMessage.MOBMessageType.EoCU_USO_DESIGN_COMPLETION, ""));
			} else if (messageContents.contains("USO_ORDER_CREATION")) {
				XMLs.add(new MOBMessage("MOB", "DSP", messageContents, replyMessage, messageDate, replyDate,
						MOBMessage.MOBMessageType.USO_ORDER_CREATION, ""));
			} else if (messageContents.contains("crof:Notify") && messageContents.contains("ORD_CREATED")) {
				XMLs.add(new MOBMessage("MOB", "SOF", messageContents, replyMessage, messageDate, replyDate,
						MOBMessage.MOBMessageType.ORD_CREATED, ""));
			} else if (messageContents.contains("crof:Notify") && messageContents.contains("MOB_ORD_CLOSE")) {
				XMLs.add(new MOBMessage("MOB", "SOF", messageContents, replyMessage, messageDate, replyDate,
						MOBMessage.MOBMessageType.MOB_ORD_CLOSE, ""));
			} else if (messageContents.contains("crof:Notify") && messageContents.contains("NETWORK_READY")) {
				XMLs.add(new MOBMessage("MOB", "SOF", messageContents, replyMessage, messageDate, replyDate,
						MOBMessage.MOBMessageType.NETWORK_READY, ""));
			} else if (messageContents.contains("crof:Notify") && messageContents.contains("ORD_REJECT")) {
				XMLs.add(new MOBMessage("MOB", "SOF", messageContents, replyMessage, messageDate, replyDate,
						MOBMessage.MOBMessageType.ORD_REJECT, ""));
			} else if (messageContents.contains("crof:Notify") && messageContents.contains("USO_ORD_ERROR")) {
				XMLs.add(new MOBMessage("MOB", "SOF", messageContents, replyMessage, messageDate, replyDate,
						MOBMessage.MOBMessageType.USO_ORD_ERROR, ""));
			} else if (messageContents.contains("provUpdateRequest")) {
				String status = new XMLDoc(messageContents).getElementValue("transactionType");

				if (status != "") {
					XMLs.add(new MOBMessage("MOB", "HYDRA", messageContents, replyMessage, messageDate, replyDate,
							MOBMessage.MOBMessageType.Status, status));
				} else {
					XMLs.add(new MOBMessage("MOB", "HYDRA", messageContents, replyMessage, messageDate, replyDate,
							MOBMessage.MOBMessageType.Status, ""));
				}
			} else if (messageContents.startsWith("FunctionCode=OS")) {
				XMLs.add(new MOBMessage("MOB", "RSOLAR", messageContents, replyMessage, messageDate, replyDate,
						MOBMessage.MOBMessageType.BSVC_ONS, ""));

				// 10 and 12 are the lengths of "OrderType=" and "OrderNumber=". The order type is
				// one character and the number is exactly eight.
				int beginIndex = messageContents.indexOf("OrderType=") + 10;
				int beginIndex2 = messageContents.indexOf("OrderNumber=") + 12;

				String orderType = messageContents.substring(beginIndex, beginIndex + 1);
				String orderNumber = messageContents.substring(beginIndex2, beginIndex2 + 8);

				cr.addUSOOrderNumbers(orderType + orderNumber);

				// Add the following order numbers of the range too
				int rangeIndex = messageContents.indexOf("RANGE=") + 6;
				// RANGE= must be followed by two digits. RANGE=03 adds the next two consecutive
				// numbers, and 00 or 01 adds none, as does a message without RANGE=.
				int range = messageContents.contains("RANGE=")
						? Integer.parseInt(messageContents.substring(rangeIndex, rangeIndex + 2)) : 1;

				for (int ii = 1; ii < range; ii++) {
					// The number keeps its eight digits, so order C00001234 with an offset of 1
					// is added as C00001235.
					int iOrderNumber = Integer.parseInt(orderNumber) + ii;
					String newOrderNumber = orderType + String.format("%08d", iOrderNumber);
					
					cr.addUSOOrderNumbers(newOrderNumber);
				}
			} else if (messageContents.startsWith("FunctionCode=EN")) {
				int startIndexType = messageContents.indexOf("ORDT ");
				int startIndexNumber = messageContents.indexOf("ORDN ");

				String orderType = "";
				String orderNumber = "";

				if (messageContents.length() > 9) {
					// The order type is the one character after "ORDT ", and the number is the
					// eight characters after "ORDN ".
					orderType = messageContents.substring(startIndexType + 5, startIndexType + 6);
					orderNumber = messageContents.substring(startIndexNumber + 5, startIndexNumber + 13);
				}

				XMLs.add(new MOBMessage("MOB", "RSOE_RSOLAR", messageContents, replyMessage, messageDate, replyDate,
						MOBMessage.MOBMessageType.RSOLAR_Issue, orderType + orderNumber));

				USO u = new USO(messageContents, messageDate);
				
				// A USO order is added only once per order number, even when several messages name
				// it.
				if (cr.getUSO(u.getUSOOrderNumber()) == null) {
					cr.addUSOOrder(u);
				}
			} else if (messageContents.startsWith("FunctionCode=NT")) {
				int startIndexType = messageContents.indexOf("ORDT ");
				int startIndexNumber = messageContents.indexOf("ORDN ");

				String orderType = "";
				String orderNumber = "";

				if (messageContents.length() > 9) {
					orderType = messageContents.substring(startIndexType + 5, startIndexType + 6);
					orderNumber = messageContents.substring(startIndexNumber + 5, startIndexNumber + 13);
				}

				XMLs.add(new MOBMessage("MOB", "RSOLAR", messageContents, replyMessage, messageDate, replyDate,
						MOBMessage.MOBMessageType.RSOLAR_Issue, orderType + orderNumber));

				USO u = new USO(messageContents, messageDate);
				
				if (cr.getUSO(u.getUSOOrderNumber()) == null) {
					cr.addUSOOrder(u);
				}
			} else if (messageContents.startsWith("FunctionCode=RP")) {
				XMLs.add(new MOBMessage("MOB", "RSOLAR", messageContents, replyMessage, messageDate, replyDate,
						MOBMessage.MOBMessageType.RSOLAR_Replace, ""));
			} else if (messageContents.startsWith("FunctionCode=UP")) {
				XMLs.add(new MOBMessage("MOB", "RSOLAR", messageContents, replyMessage, messageDate, replyDate,
						MOBMessage.MOBMessageType.RSOLAR_Lock, ""));
			} else if (messageContents.startsWith("FunctionCode=UN")) {
				XMLs.add(new MOBMessage("MOB", "RSOLAR", messageContents, replyMessage, messageDate, replyDate,
						MOBMessage.MOBMessageType.RSOLAR_Unlock, ""));
			} else if (messageContents.contains("FunctionCode=CK")) {
				XMLs.add(new MOBMessage("MOB", "RSOLAR", messageContents, replyMessage, messageDate, replyDate,
						MOBMessage.MOBMessageType.BSVC_CLS, ""));

				// Get Circuit Identifier
				int beginIndex = replyMessage.indexOf("CircuitIdentifier=") + 18;

				if (replyMessage.length() > 20) {
					// The circuit id is the text after "CircuitIdentifier=" with the last two
					// characters of the reply removed.
					String cktId = replyMessage.substring(beginIndex, replyMessage.length() - 2);

					String type = "";
					String fCktId = "";
					int pieceNumber = 0;

					// Split the circuit id into its letter and digit pieces separated by slashes
					for (int z = 0; z < cktId.length(); z++) {
						// Each letter run that starts after a digit or at the start, and each
						// digit run that follows letters, begins a new piece marked with "/". The
						// third piece is marked with "//". When the fourth piece ends, at the end
						// of the id or before a letter, the text so far is added as a circuit and
						// building restarts. AB12CD34 adds "/AB/12//CD/34".
						if (Character.isLetter(cktId.charAt(z))) {
							if ((type == "") || (type == "d")) {
								pieceNumber++;

								if (pieceNumber != 3) {
									fCktId = fCktId + "/" + cktId.charAt(z);
								} else {
									fCktId = fCktId + "//" + cktId.charAt(z);
								}
							} else {
								fCktId = fCktId + cktId.charAt(z);
							}

							type = "c";
						} else {
							if ((type == "c") && (pieceNumber != 4)) {
								fCktId = fCktId + "/" + cktId.charAt(z);
								pieceNumber++;
							} else {
								fCktId = fCktId + cktId.charAt(z);
							}

							type = "d";
						}

						if ((pieceNumber == 4) && ((z + 1 == cktId.length()) || Character.isLetter(cktId.charAt(z + 1)))) {
				
							cr.addCircuit(fCktId);
							pieceNumber = 0;
							fCktId = "";
							type = "";
						}
					}
				}
			} else if (messageContents.contains("FunctionCode=OE")) {
				XMLs.add(new MOBMessage("RSOLAR", "MOB", messageContents, replyMessage, messageDate, replyDate,
						MOBMessage.MOBMessageType.RSOLAR_Reply, ""));
			} else if (messageContents.contains("USO_RSOLAR_MOB_REPLY")) {
				XMLs.add(new MOBMessage("RSOLAR", "MOB", messageContents, replyMessage, messageDate, replyDate,
						MOBMessage.MOBMessageType.RSOLAR_Reply, ""));
			} else if (messageContents.contains("MOB_ASR_Import") || messageContents.contains("sendMOBObject")) {
				// These requests are recognised but deliberately not added to the list.
				System.out.println("Not writing out extra ASR");
			} else if (messageContents.contains("Expedite Notification")) {
				XMLs.add(new MOBMessage("MOB", "Pager", messageContents, replyMessage, messageDate, replyDate,
						MOBMessage.MOBMessageType.Expedite_Notification, ""));
			} else if (messageContents.contains("ProvServiceRequest")) {
				// The uom-prefixed element is tried first, and the unprefixed one is used only
				// when the prefixed one is empty.
				String SUP = new XMLDoc(messageContents).getElementValue("uom:supType");

				if (SUP.equals("")) {
					SUP = new XMLDoc(messageContents).getElementValue("supType");
				}

				MOBMessage psr;
				psr = new MOBMessage("EASE", "MOB", messageContents, messageDate, MOBMessage.MOBMessageType.PSR);

				// Set the ASR object for the rule set and return it
				if (SUP != "") {
					cr.setSUP(SUP);
					psr = new MOBMessage("EASE", "MOB", messageContents, messageDate, MOBMessage.MOBMessageType.PSR);
				}

				cr.setASR(psr);

				XMLs.add(psr);
			} else if (messageContents.contains("mOBMartensPSR")) {
				String SUP = new XMLDoc(messageContents).getElementValue("uom:sup").replace("\n", "").trim();

				if (SUP.equals("")) {
					SUP = new XMLDoc(messageContents).getElementValue("sup").replace("\n", "").trim();
				}

				MOBMessage psr;
				psr = new MOBMessage("EASE", "MOB", messageContents, messageDate, MOBMessage.MOBMessageType.MPSR);

				// Set the ASR object for the rule set and return it
				if (SUP != "") {
					cr.setSUP(SUP);
					psr = new MOBMessage("EASE", "MOB", messageContents, messageDate, MOBMessage.MOBMessageType.MPSR);
				}

				cr.setASR(psr);

				XMLs.add(psr);

				// Now update the client request with the correlation id for the request
				XMLDoc requestXML = new XMLDoc(messageContents);

				if (requestXML.getElementValue("uom:srNumber") != "") {
					
					cr.setCorrId(requestXML.getElementValue("uom:srNumber"));
				} else if (requestXML.getElementValue("srNumber") != "") {
					
					cr.setCorrId(requestXML.getElementValue("srNumber"));
				}

				if (!(requestXML.getElementValue("uom:dueDateMonth") + requestXML.getElementValue("uom:dueDateDay")
						+ requestXML.getElementValue("uom:dueDateYear")).equals("")) {
					
					// Month, day and year are joined with no separator in that order, so the due
					// date reads in MMDDYYYY style.
					cr.setDueDate(requestXML.getElementValue("uom:dueDateMonth")
							+ requestXML.getElementValue("uom:dueDateDay") + requestXML.getElementValue("uom:dueDateYear"));
				} else if (!(requestXML.getElementValue("dueDateMonth") + requestXML.getElementValue("dueDateDay")
						+ requestXML.getElementValue("dueDateYear")).equals("")) {
					
					cr.setDueDate(requestXML.getElementValue("dueDateMonth") + requestXML.getElementValue("dueDateDay")
							+ requestXML.getElementValue("dueDateYear"));
				}
			} else if (messageContents.contains("ServiceProvisioningRequest")) {
				String SUP = new XMLDoc(messageContents).getElementValue("uom:sup");

				if (SUP.equals("")) {
					SUP = new XMLDoc(messageContents).getElementValue("sup");
				}

				MOBMessage psr;
				psr = new MOBMessage("EASE", "MOB", messageContents, messageDate, MOBMessage.MOBMessageType.SPR);

				// Set the ASR object for the rule set and return it
				if (SUP != "") {					
					cr.setSUP(SUP);
					psr = new MOBMessage("EASE", "MOB", messageContents, messageDate, MOBMessage.MOBMessageType.SPR);
				}

				cr.setASR(psr);

				XMLs.add(psr);

				// Now update the client request with the correlation id for the request
				XMLDoc requestXML = new XMLDoc(messageContents);

				if (requestXML.getElementValue("uom:id") != "") {
					cr.setCorrId(requestXML.getElementValue("uom:id"));
				} else if (requestXML.getElementValue("id") != "") {
					cr.setCorrId(requestXML.getElementValue("id"));
				}

				if (requestXML.getElementValue("uom:dueDate") != "") {
					cr.setDueDate(requestXML.getElementValue("uom:dueDate"));
				} else if (requestXML.getElementValue("dueDate") != "") {
					cr.setDueDate(requestXML.getElementValue("dueDate"));
				}
			} else {
				XMLs.add(new MOBMessage(messageContents, messageDate, MOBMessage.MOBMessageType.Unknown));
			}
		}
		
		// Get the CLR messages
		String clrSql = "select content, TO_CHAR(create_dt, 'YYYYMMDD_HH24MISS') from document where "
				+ "document_id in ( select distinct substr(variable_value,instr(variable_value,':')+1"
				+ ",length(variable_value)) from variable_instance where variable_name in"
				+ "('CLR_REQUEST', 'CLR_RESPONSE') and variable_value like 'DOCUMENT:%' and process"
				+ "_inst_id in ( select distinct process_instance_id from process_instance PI  where"
				+ " process_id in ( select rule_set_id from rule_set where rule_set_name = 'BSVC_CLR"
				+ "')) and process_inst_id in (select distinct process_inst_id from variable_instanc"
				+ "e where variable_value='" + toSqlLiteral(cr.getId())
				+ "' and variable_name='asrapon')) order by create_dt";

		DefaultTableModel clrResults = OracleUtils.queryDB(clrSql, conn);


		// With rows ordered by create_dt, the first row is taken as the CLR request and the second
		// as its reply. Any further rows are ignored.
		if (clrResults.getRowCount() > 0) {
			String messageContents = clrResults.getValueAt(0, 0).toString();
			String messageDateTime = clrResults.getValueAt(0, 1).toString();
			String replyContents = "";
			String replyDateTime = "";

			if (clrResults.getRowCount() > 1) {
				replyContents = clrResults.getValueAt(1, 0).toString();
				replyDateTime = clrResults.getValueAt(1, 1).toString();
			}

			XMLs.add(new MOBMessage("MOB", "CPG", messageContents, replyContents, messageDateTime, replyDateTime,
					MOBMessage.MOBMessageType.BSVC_CLR, ""));
		}
		
		// Get the prism messages
		String prismSql = "select content, TO_CHAR(create_dt, 'YYYYMMDD_HH24MISS') from document where "
				+ "document_id in ( select distinct substr(variable_value,instr(variable_value,':')+1"
				+ ",length(variable_value)) from variable_instance where variable_name in"
				+ "('FTSOC_REQUEST', 'dvarOMRequest') and variable_value like 'DOCUMENT:%' and process"
				+ "_inst_id in ( select distinct process_instance_id from process_instance PI  where"
				+ " process_id in ( select rule_set_id from rule_set where rule_set_name = 'MOB_PSR_FTSOC_RequestProcess')) and process_inst_id in (select distinct process_inst_id from variable_instance where"
				+ " variable_value like '%" + toSqlLiteral(cr.getId())
				+ "%' and variable_name='transactionId')) order by create_dt";

		DefaultTableModel prismResults = OracleUtils.queryDB(prismSql, conn);

		// The LIKE '%id%' match picks up any transactionId containing the id. A message holding
		// both markers is added twice, and no reply is read for these messages.
		for (int i = 0; i < prismResults.getRowCount(); i++) {
			String messageContents = prismResults.getValueAt(i, 0).toString();
			String messageDateTime = prismResults.getValueAt(i, 1).toString();
			String replyContents = "";
			String replyDateTime = "";

			if (messageContents.contains("provUpdateRequest")) {
				XMLs.add(new MOBMessage("MOB", "DVAR", messageContents, replyContents, messageDateTime, replyDateTime,
						MOBMessage.MOBMessageType.Status, ""));
			}
			
			if (messageContents.contains("USW_REQUEST")) {
				XMLs.add(new MOBMessage("MOB", "FTS", messageContents, replyContents, messageDateTime, replyDateTime,
						MOBMessage.MOBMessageType.OC, ""));
			}
		}

		return XMLs;
	}

	/**
	 * Returns the rules documents of the main process for an APON. The process names depend on
	 * requestType, and an unknown type keeps MOB_MainProcess.
	 */
	public static DefaultTableModel GetSummaryRules(String id, String requestType, Connection conn) {

		// Get the SummaryRules from the database
		System.out.println("Getting SummaryRules");

		String mainProcessName = "MOB_MainProcess";
		String sup2ProcessName = "";
		String usoProcessName = "";

		if (requestType.equals("ASR")) {
			mainProcessName = "MOB_MainProcess";
			sup2ProcessName = "";
			usoProcessName = "MOB_Layer2and3OrdProcess";
		} else if (requestType.equals("PSR")) {
			mainProcessName = "MOB_PSR_Original_Order_flow";
			sup2ProcessName = "MOB_PSR_SUP23_Order_flow";
		} else if (requestType.equals("PRISM_PSR")) {
			mainProcessName = "MOB_PSR_PRISM_Order_flow";
			sup2ProcessName = "";
		} else if (requestType.equals("SPR")) {
			mainProcessName = "MOB_SPR_Original_Order_flow";
			sup2ProcessName = "MOB_SPR_SUP23_Order_Flow";
		} else if (requestType.equals("ROR")) {
			mainProcessName = "MOB_ROR_Original_Order_flow";
			sup2ProcessName = "";
		} else if (requestType.equals("MPSR")) {
			mainProcessName = "MOB_MARTENS_Order_flow";
			sup2ProcessName = "";
		} else if (requestType.equals("E2T_PSR")) {
			mainProcessName = "MOB_PSR_USO_Order_flow";
			sup2ProcessName = "";
		}

		String asrSql = "select content, TO_CHAR(create_dt, 'YYYYMMDD_HH24MISS') from document where "
				+ "document_id in ( select distinct substr(variable_value,instr(variable_value,"
				+ "':')+1,length(variable_value)) from variable_instance where variable_name in"
				+ "('MOBRulesRequest', 'MOBRulesReq', 'MOBRulesResp', 'MOBRulesSummaryReq', "
				+ "'MOBRulesSummaryResp') and variable_value like 'DOCUMENT:%' and process_inst_id"
				+ " in ( select distinct process_instance_id from process_instance PI "
				+ " where process_id in ( select rule_set_id from rule_set where rule_set_name = '"
				+ mainProcessName + "')) and process_inst_id in ( select distinct process_inst_id "
				+ "from variable_instance where variable_value='" + toSqlLiteral(id) + "' and variable_name='asrapon'))";

		// ASR adds the Layer2and3 process and the DPEA response variable. PSR and SPR add their
		// SUP23 flow. Every other type keeps the base query, which also reads the summary request
		// and response variables.
		if (!sup2ProcessName.equals("") && !usoProcessName.equals("")) {
			asrSql = "select content, TO_CHAR(create_dt, 'YYYYMMDD_HH24MISS') from document where "
					+ "document_id in ( select distinct substr(variable_value,instr(variable_value,"
					+ "':')+1,length(variable_value)) from variable_instance where variable_name in"
					+ "('MOBRulesRequest', 'MOBRulesReq', 'MOBRulesResp') and variable_value like "
					+ "'DOCUMENT:%' and process_inst_id in ( select distinct process_instance_id "
					+ "from process_instance PI  where process_id in ( select rule_set_id from rule_"
					+ "set where rule_set_name in ('" + mainProcessName + "', '" + usoProcessName + "', '"
					+ sup2ProcessName + "'))) and process_inst_id in ( select distinct process"
					+ "_inst_id from variable_instance where variable_value='" + toSqlLiteral(id) + "' and variable_"
					+ "name='asrapon'))";

		} else if (!sup2ProcessName.equals("")) {
			asrSql = "select content, TO_CHAR(create_dt, 'YYYYMMDD_HH24MISS') from document where "
					+ "document_id in ( select distinct substr(variable_value,instr(variable_value,"
					+ "':')+1,length(variable_value)) from variable_instance where variable_name in"
					+ "('MOBRulesRequest', 'MOBRulesReq', 'MOBRulesResp') and variable_value like "
					+ "'DOCUMENT:%' and process_inst_id in ( select distinct process_instance_id "
					+ "from process_instance PI  where process_id in ( select rule_set_id from rule_"
					+ "set where rule_set_name in ('" + mainProcessName + "', '" + sup2ProcessName + "'))) "
					+ "and process_inst_id in ( select distinct process"
					+ "_inst_id from variable_instance where variable_value='" + toSqlLiteral(id) + "' and variable_"
					+ "name='asrapon'))";
		} else if (!usoProcessName.equals("")) {
			asrSql = "select content, TO_CHAR(create_dt, 'YYYYMMDD_HH24MISS') from document where "
					+ "document_id in ( select distinct substr(variable_value,instr(variable_value,"
					+ "':')+1,length(variable_value)) from variable_instance where variable_name in"
					+ "('MOBRulesRequest', 'MOBRulesReq', 'MOBRulesResp', 'MOBRulesResp_for_DPEA') "
					+ "and variable_value like 'DOCUMENT:%' and process_inst_id in ( select distinct"
					+ " process_instance_id from process_instance PI  where process_id in ( select rule"
					+ "_set_id from rule_set where rule_set_name in ('" + mainProcessName + "', '" + usoProcessName + "'))) and process_inst_id in ( "
					+ "select distinct process"
					+ "_inst_id from variable_instance where variable_value='" + toSqlLiteral(id) + "' and variable_"
					+ "name='asrapon'))";
		}

		System.out.println(asrSql);

		DefaultTableModel summaryRulesResults = OracleUtils.queryDB(asrSql, conn);

		System.out.println("Finished getting SummaryRules");

		return summaryRulesResults;
	}

	/**
	 * Creates an OSR summary file in a directory on C: with the request format, action, type, APON, the CSOF and USO
	 * order numbers and the circuit ids found in the OSR database for an id
	 * 
	 * @param id
	 *            The id of the order to search for
	 * @param mainDirectoryKey
	 *            The information to create the directory name for creating the summary file in
	 * @param env
	 *            The environment to use for connecting to the database
	 * @throws IOException
	 *             If an IOException occurs
	 */
	public static void GetOSRSummary(String id, String mainDirectoryKey, String env) throws IOException {

		// Create a directory for the summary
		String mainDirectory = "C:" + mainDirectoryKey.replace(":", "_").substring(2);
		// The first two characters of the key are replaced by "C:", and any other colon becomes an
		// underscore. C:\results\a:b gives C:\results\a_b. The key must have at least two
		// characters.
		File file = new File(mainDirectory);

		if (!file.exists()) {
			// mkdir creates only the last level, so the parent directory must already exist.
			new File(mainDirectory).mkdir();
		}

		if (!mainDirectory.endsWith("\\")) {
			mainDirectory = mainDirectory + "\\";
		}

		Properties prop = GetConfigInfo(env);
		Connection osrConn = OracleUtils.connectToOSRDB(prop.getProperty("osr_dbuser"), prop.getProperty("osr_dbpswd"),
				prop.getProperty("osr_dbsid"), prop.getProperty("osr_host"), prop.getProperty("osr_port"));

		String sql = "select order_number, order_format, value from osr_app_user.order_index where order_number in "
				+ "(select order_number from osr_app_user.order_content where master_order_id in "
				+ "(select master_order_id from osr_app_user.order_content where order_number "
				+ "in (select distinct order_number from osr_app_user.order_index where value "
				+ "like '%" + toSqlLiteral(id) + "%'))) " + " and key_code in ('CircuitID', 'USOOrderNumber', 'APON', "
				+ "'USONumber', 'Type', 'ACT','UACT') order by order_number";

		DefaultTableModel results = OracleUtils.queryDB(sql, osrConn);

		try {
			String apon = "";
			String format = "";
			String type = "";
			String act = "";
			String csofOrderNumbers = "";
			String usoOrderNumbers = "";
			String circuitIds = "";

			for (int i = 0; i < results.getRowCount(); i++) {
				String order_number = results.getValueAt(i, 0).toString();
				String order_format = results.getValueAt(i, 1).toString();
				String value = results.getValueAt(i, 2).toString();

				// format holds the last order format seen that is neither CSOF nor USO.
				if (!order_format.equals("CSOF") && !order_format.equals("USO")) {
					format = order_format;
				}

				if (value.startsWith("APON_")) {
					apon = value.replace("APON_", "");
				}

				if (value.startsWith("ACT_")) {
					act = value.replace("ACT_", "");
				}

				if (value.startsWith("UACT_")) {
					act = value.replace("UACT_", "");
				}

				if (value.startsWith("Type_")) {
					type = value.replace("Type_", "");
				}

				if (value.startsWith("USONumber_")) {
					String tempUsoOrderNumber = value.replace("USONumber_", "");

					// The duplicate check is a substring test, so a number contained in one
					// already listed is skipped.
					if (!usoOrderNumbers.contains(tempUsoOrderNumber)) {
						usoOrderNumbers = usoOrderNumbers + tempUsoOrderNumber + " ";
					}
				}

				if (value.startsWith("USOOrderNumber_")) {
					String tempUsoOrderNumber = value.replace("USOOrderNumber_", "");

					if (!usoOrderNumbers.contains(tempUsoOrderNumber)) {
						usoOrderNumbers = usoOrderNumbers + tempUsoOrderNumber + " ";
					}
				}

				if (value.startsWith("CircuitID_")) {
					String tempCircuitId = value.replace("CircuitID_", "");
					// Dots in circuit ids are written as slashes in the summary.
					tempCircuitId = tempCircuitId.replace(".", "/");

					if (!circuitIds.contains(tempCircuitId)) {
						circuitIds = circuitIds + tempCircuitId + " ";
					}
				}

				if (order_format.equals("CSOF")) {
					String tempCsofOrderNumber = order_number;

					if (!csofOrderNumbers.contains(tempCsofOrderNumber)) {
						csofOrderNumbers = csofOrderNumbers + tempCsofOrderNumber + " ";
					}
				}
			}

			FileWriter summaryWriter;

			summaryWriter = new FileWriter(mainDirectory + "OSRSummary.txt");

			summaryWriter.write(format + " ACT of " + act + " " + type + " " + apon + "\r\n");
			summaryWriter.write("\r\n");
			summaryWriter.write("CSOF Orders: \r\n");
			summaryWriter.write("\t" + csofOrderNumbers + "\r\n");
			summaryWriter.write("\r\n");
			summaryWriter.write("USO Orders:\r\n");
			summaryWriter.write("\t" + usoOrderNumbers + "\r\n");
			summaryWriter.write("\r\n");
			summaryWriter.write("Circuit IDs:\r\n");
			summaryWriter.write("\t" + circuitIds + "\r\n");
			summaryWriter.close();
			
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
	}

	/**
	 * Returns the USO rules request and response documents for an APON. An unknown requestType
	 * returns an empty table without querying.
	 */
	public static DefaultTableModel GetUSORules(String id, String requestType, String SUP, Connection conn) {

		String processName = "";
		String respVar = "";
		String reqVar = "";

		if (requestType.equals("ASR")) {
			respVar = "USOMOBRulesResp";
			reqVar = "MOBRulesRequest";

			// Several process names joined for the in clause of the query
			processName = "MOB_Layer1OrdProcess', 'MOB_USOOrder_SUP1_LOCK_FlowProcess', "
					+ "'MOB_SUP234_For_Layer1Process";
		} else if (requestType.equals("E2T_PSR")) {
			processName = "MOB_PSR_USO_Order_flow";
			respVar = "USOMOBRulesResp";
			reqVar = "USOMOBRulesRequest";
		} else if (requestType.equals("SPR")) {
			processName = "MOB_SPR_USO_Process";
			respVar = "MOBRulesUSOResp";
			reqVar = "MOBRulesUSOReq";
		}

		DefaultTableModel usoRulesResults = new DefaultTableModel();

		if (!processName.equals("")) {
			// processName goes between quotes as it stands. For ASR it carries its own "', '"
			// separators, so the IN list expands to three names. Passing it through toSqlLiteral
			// would double those quotes.
			String usoRulesSql = "select content, TO_CHAR(create_dt, 'YYYYMMDD_HH24MISS') from "
					+ "document where document_id in ( select distinct substr(variable_value,instr"
					+ "(variable_value,':')+1,length(variable_value)) from variable_instance where"
					+ " variable_name in('" + reqVar + "', '" + respVar + "') and "
					+ "variable_value like 'DOCUMENT:%' and process_inst_id in ( select "
					+ "distinct process_instance_id from process_instance PI  where process_id "
					+ "in ( select rule_set_id from rule_set where rule_set_name in ('" + processName
					+ "'))) and process_inst_id in ( select distinct process_inst_id from variable_insta"
					+ "nce where variable_value='" + toSqlLiteral(id) + "' and variable_name='asrapon'))";

			System.out.println("Getting USORules");
			System.out.println(usoRulesSql);

			usoRulesResults = OracleUtils.queryDB(usoRulesSql, conn);
		}

		return usoRulesResults;
	}

	/**
	 * Loads the config properties file of the given environment
	 * 
	 * @param givenEnv
	 *            The environment for config properties needed
	 * @return The properties with key/values already loaded
	 * @throws IOException
	 *             If an IOException occurs
	 */
	public static Properties GetConfigInfo(String givenEnv) throws IOException {
		// Spaces are removed and the name is lower-cased, so "Test 1" reads mob.test1.cfg.
		String env = givenEnv.replace(" ", "");

		env = env.toLowerCase();
		env = env.replace(" ", "");

		Properties prop = new Properties();
		HashMap<String, String> urls = new HashMap<String, String>();

		InputStream input = null;

		String filePathString = "\\\\share.example\\sites\\ftstest\\TOM\\TestTool"
				+ "\\config\\mob." + env + ".cfg";

		File f = new File(filePathString);

		// A missing file is only reported here. The FileInputStream below then throws
		// FileNotFoundException to the caller.
		if (!f.exists()) {
			System.out.println("Could not find file config file" + f.toString());
		}

		input = new FileInputStream(f.toString());

		// load a properties file
		prop.load(input);
		input.close();
		
		return prop;
	}

	/**
	 * Read and write failures are printed, never thrown.
	 */
	public static void WriteFileToServer(String inputFilePath, String subDirectory, String fileName,
			boolean addExtension) {
		String s = "";

		try {
			s = GeneralUtils.readFileIntoString(inputFilePath);

			WriteStringToServer(s, subDirectory, fileName, addExtension);
		} catch (Exception ee) {
			System.out.println(ee.getMessage());
		}
	}

	/**
	 * Writes s under the results directory, or under a subdirectory of it. XML is written as XML,
	 * and other text is written as plain text.
	 */
	public static void WriteStringToServer(String s, String subDirectory, String fileName, boolean addExtension)
			throws IOException {
		String resultsDir = "\\\\share.example\\sites\\ftstest\\TOM\\TestTool\\results\\";
		String filePathString = resultsDir + fileName;

		// mkdir creates only one level below the results directory.
		if (subDirectory != "") {
			File theDir = new File(resultsDir + subDirectory);

			if (!theDir.exists()) {
				theDir.mkdir();
			}

			filePathString = resultsDir + subDirectory + "\\" + fileName;
		}

		// Check if the result was an xml or not
		XMLDoc x;

		try {
			x = new XMLDoc(s);

			// Text that parses as XML is written by XMLDoc and gets ".xml" when addExtension is
			// set.
			if (x.getCurrent() != null) {
				if (addExtension) {
					filePathString = filePathString + ".xml";
				}

				x.writeToFile(filePathString);
			} else {
				// A .json name is pretty-printed with Jackson and written with a .txt name. If the
				// text does not parse as JSON, the empty outer catch skips writing entirely.
				if (fileName.endsWith(".json")) {
					ObjectMapper mapper = new ObjectMapper();
					Object json = mapper.readValue(s, Object.class);

					s = mapper.writerWithDefaultPrettyPrinter().writeValueAsString(json);
					
					filePathString = filePathString.replace(".json", ".txt");
				}

				if (addExtension) {
					filePathString = filePathString + ".txt";
				}

				try {
					FileWriter sw = new FileWriter(filePathString);
					
					sw.write(s);
					sw.close();
				}
				catch (Exception ee) {
					System.out.println(ee.getMessage());
				}
			}
		} catch (Exception e) {
			
		}
	}

	public static void SetConfigInfo(String env) {
		String url = "";

		if (env == "Old Test 1") {
			url = "http://app01.example:10201/MDWWeb/Services/REST";
		} else if (env == "Old Test 1b") {
			url = "http://app02.example:10201/MDWWeb/Services/REST";
		} else if (env == "Old Test 1a") {
			url = "http://app01.example:10201/MDWWeb/Services/REST";
		} else if (env == "Old Test 2") {
			url = "http://app03.example:10203/MDWWeb/Services/REST";
		} else if (env == "Test 1") {
			url = "http://test1.example/MDWWeb/Services/REST";
		} else if (env == "Test 1a") {
			url = "http://app04.example:8012/MDWWeb/Services/REST";
		} else if (env == "Test 1b") {
			url = "http://app05.example:8012/MDWWeb/Services/REST";
		} else if (env == "Test 2") {
			url = "http://test2.example/MDWWeb/Services/REST";
		} else if (env == "Test 2a") {
			url = "http://app04.example:8008/MDWWeb/Services/REST";
		} else if (env == "Test 2b") {
			url = "http://app05.example:8008/MDWWeb/Services/REST";
		} else if (env == "Test 3") {
			url = "http://test3.example/MDWWeb/Services/REST";
		} else if (env == "Test 3a") {
			url = "http://app06.example:8013/MDWWeb/Services/REST";
		} else if (env == "Test 3b") {
			url = "http://app07.example:8013/MDWWeb/Services/REST";
		} else if (env == "Test 4") {
			url = "http://test4.example/MDWWeb/Services/REST";
		} else if (env == "Test 4a") {
			url = "http://app06.example:8014/MDWWeb/Services/REST";
		} else if (env == "Test 4b") {
			url = "http://app07.example:8014/MDWWeb/Services/REST";
		} else if (env == "E2E") {
			url = "http://e2e.example/MDWWeb/Services/REST";
		} else if (env == "E2E4") {
			url = "http://app08.example:8015/MDWWeb/Services/REST";
		} else if (env == "E2E5") {
			url = "http://app09.example:8015/MDWWeb/Services/REST";
		} else if (env == "E2E6") {
			url = "http://app10.example:8015/MDWWeb/Services/REST";
		} else if (env == "Dev 1") {
			url = "http://dev1.example:8004/MDWWeb/Services/REST";
		} else if (env == "Dev 2") {
			url = "http://dev2.example:8006/MDWWeb/Services/REST";
		} else if (env == "Dev 3") {
			url = "http://dev1.example:8008/MDWWeb/Services/REST";
		} else if (env == "Old Dev 1") {
			url = "http://app11.example:30017/MDWWeb/Services/REST";
		} else if (env == "Old Dev 2") {
			url = "http://app11.example:30018/MDWWeb/Services/REST";
		} else if (env == "Dev Int 1") {
			url = "http://app11.example:10015/MDWWeb/Services/REST";
		} else if (env == "Break Fix") {
			url = "http://app12.example:10203/MDWWeb/Services/REST";
		} else if (env == "Old E2E") {
			url = "http://app13.example:10201/MDWWeb/Services/REST";
		} else if (env == "Old E2E4") {
			url = "http://app14.example:10201/MDWWeb/Services/REST";
		} else if (env == "Old E2E5") {
			url = "http://app15.example:10201/MDWWeb/Services/REST";
		} else if (env == "Old E2E6") {
			url = "http://app13.example:10201/MDWWeb/Services/REST";
		} else {
			JOptionPane.showMessageDialog(null, "Unknown Environment", "Error", JOptionPane.ERROR_MESSAGE);

			url = "";

			return;
		}
	}

	/**
	 * Formats a value for use inside a quoted SQL string literal by doubling its single quotes
	 * 
	 * @param value
	 *            The value to place inside the literal
	 * @return The value with single quotes doubled
	 */
	private static String toSqlLiteral(String value) {
		// Doubling each single quote keeps the value inside one quoted SQL literal, so O'Brien
		// becomes O''Brien. String.valueOf turns a null value into the text "null". Only values
		// from callers pass through here. Process and variable names built in this class are
		// concatenated as they stand.
		return String.valueOf(value).replace("'", "''");
	}
}
