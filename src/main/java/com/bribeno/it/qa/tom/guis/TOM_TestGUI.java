/*
 * A Swing window for sending JSON request files to a service chosen by environment and service
 * name, showing the reply, and storing each run's data in result folders beside the request files.
 * OPEN DIR fills the static table model through updateTable, and clicking a name loads that file
 * through OpenRqstFile. Send reads microService and transactionId, substitutes variables with
 * MOBUtils, looks up the URL under the key "<env>_<service>" in TOMUtils config, posts through
 * SendRequest, and only then enables Save and Database Info. The handlers share idValue,
 * idValueOrig, workingDir, workingFileRow and msURL, so Save and Database Info act on the last
 * successful Send. RUN and COMPARE repeat this for each checked row, writing to results/<id>/<run
 * id> and comparing against results/<id>/baseline.
 */
package com.bribeno.it.qa.tom.guis;

import com.bribeno.it.qa.mob.utils.MOBUtils;
import com.bribeno.it.qa.tom.utils.TOMUtils;
import com.bribeno.it.qa.utils.GeneralUtils;
import com.bribeno.it.qa.utils.JsonUtils;
import com.bribeno.it.qa.utils.TestResults;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.Objects;
import java.util.Properties;
import java.util.Set;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonProcessingException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;

public class TOM_TestGUI extends JPanel {

	private JTextField openFile;
	private JTextField openDir;
	private JTextField openTranId;
	private JSplitPane splitPane;
	/**
	 * Column indexes are used by number throughout: 0 holds the Boolean checkbox, 1 the request
	 * file name, 2 the run folder name or an ERROR marker, and 3 PASS, FAIL:n or a compare error.
	 */
	Object colNames[] = {"","TEST NAME","LAST RUN","Compare"};
	
	/**
	 * No rows at start; rows are added only by updateTable after a directory is opened.
	 */
	Object[][] dataTC = {};
	/**
	 * Static so that the static updateTable can fill it; each constructor call replaces it, so
	 * updateTable fills the table of the panel built most recently.
	 */
	static DefaultTableModel dtm;
	JTable table;
    /**
     * Index into the alphabetically sorted service names, used for the first selection and the
     * starting msURL.
     */
    int msIndex = 0;
	int envIndex = 3;  //0=Dev1 1=Dev2 2=Dev3 3=Test1 4=Test2 5=E2E
	static String versionValue = "TOM_TestGUI V0.38";
	/**
	 * transactionId of the last request sent, read after variable substitution; Save, Database
	 * Info and the table use it as the run folder name and as the lookup key.
	 */
	String idValue;
	/**
	 * transactionId read from the request before substitution, with "MYTIMESTAMP" removed; it
	 * names the per-test folder under resultsDir that holds baseline and run folders.
	 */
	String idValueOrig;
	/**
	 * Results are laid out as <opened dir>/results/<original id>/<run id or "baseline">, and
	 * updateTable reads the same layout back.
	 */
	String resultsDir = "results";
	String requestOrig = "";
	String requestMod = "";
	/**
	 * Set by a click in the TEST NAME column, and used by Save to write the run id into that row;
	 * -1 while the request was not opened from the table.
	 */
	int workingFileRow = -1;
	/**
	 * Start folder for the file choosers and the base of the Save paths; it stays null until OPEN
	 * DIR, OPEN File or a table click sets it, and a chooser given null opens at its default
	 * folder.
	 */
	private File workingDir;
	/**
	 * Paths here and below are joined with File.separator.
	 */
	private static String user_dir = System.getProperty("user.home")+File.separator+"TOM_GUI";
	/**
	 * Replaced by the URL of the first sorted service once tom_urls.txt loads, and by the selected
	 * service's URL on each selection; a value of "none" disables OPEN MS.
	 */
	String msURL = "http://example.com";
	/**
	 * Each use replaces "dev1" with the selected environment name and appends a transaction id;
	 * the replace is case-sensitive, so choosing Dev1 only changes the case of that text.
	 */
	static String statusURL = "http://workflow-dev1.intranet.example/mdw/services/tom/transactionStatus?transactionId=";
	/**
	 * These controls are fields because handlers other than their own enable, disable or fill
	 * them, such as Send enabling Save and Database Info after a reply.
	 */
	final JButton btnSave = new JButton("Save Data");
	final JButton btnDatabaseInfo = new JButton("Database Info");
	final JButton btnSendMessage = new JButton("Send Message");
	final JTextArea txtReplyMessage = new JTextArea();
	final JTextArea msgInputRqst = new JTextArea();
	final JTextArea msgModifiedRqst = new JTextArea();
	final JButton btnOpenMs = new JButton("OPEN MS");



	/**
	 * Listener for the checkbox header of column 0: checking or unchecking the header sets every
	 * row's checkbox to the same state.
	 */
	class MyItemListener implements ItemListener {
	    public void itemStateChanged(ItemEvent e) {
	      Object source = e.getSource();
	      if (!(source instanceof AbstractButton))
	        return;
	      boolean checked = e.getStateChange() == ItemEvent.SELECTED;
	      // The row count is read once, so the loop covers the rows present when the header was
	      // clicked.
	      int y = table.getRowCount();
	      for(int x = 0; x < y; x++) {
	        table.setValueAt(new Boolean(checked), x, 0);
	      }
	    }
	  }



	/**
	 * The window is built on the event dispatch thread; user_dir is created first because Check Id
	 * and Database Info write into subfolders of it with a single-level mkdir.
	 */
	public static void main(String[] args)  {
	    
	    //Run GUI Codes
	    EventQueue.invokeLater(new Runnable() {
	        @Override
	        public void run() {
	            try {
	            	//Folder where the tool will save data
	            	new File(user_dir).mkdirs();
	                createAndShowGUI();
	            }
	            catch (Exception e) {
	                e.printStackTrace();
	            }
	        }
	    });
	}
	
	/**
	 * Closing the frame exits the JVM, and pack sizes it from the preferred sizes of the top bar
	 * and the table and message panels.
	 */
	private static void createAndShowGUI() 
	{
	     JFrame frame = new JFrame(versionValue);
	     frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	     frame.getContentPane().add(new 	TOM_TestGUI());
	     frame.setLocationByPlatform(true);
	     frame.pack();
	     frame.setVisible(true);
	 }
	 
	
	/**
	 * Builds a top bar with absolute positioning and, below it, a horizontal box with the test
	 * table and the request/reply split pane, then wires every handler. openDir, openFile and
	 * openTranId are assigned partway through, but handlers run only after construction, so every
	 * field they read is set by then.
	 */
	public TOM_TestGUI(){
		JPanel topPanel = new JPanel();
        topPanel.setBackground(Color.LIGHT_GRAY);
		topPanel.setPreferredSize(new Dimension(1050, 150));
		
		Box box=Box.createHorizontalBox();
		
		JPanel testPanel = new JPanel();
		testPanel.setLayout(new  BorderLayout());
		testPanel.setPreferredSize(new Dimension(400,600));
		// Capping the width at the preferred 400 pixels makes the box give any extra width to the
		// message panel.
		testPanel.setMaximumSize(new Dimension(testPanel.getPreferredSize().width,Integer.MAX_VALUE));
		// The titled border set just below replaces this matte border on the same panel.
		testPanel.setBorder(BorderFactory.createMatteBorder(5, 5, 5, 5, Color.black));
	    TitledBorder title = BorderFactory.createTitledBorder ("Test Cases");
	    testPanel.setBorder (title);
        box.add(testPanel);
        

 	    // Only column 0 can be edited by the user; names, run ids and compare results change only
 	    // through setValueAt in code.
 	    dtm = new DefaultTableModel(dataTC, colNames){
		     public boolean isCellEditable(int row, int column) {
		         //only the checkbox column is editable
		    	 if(column == 0){
		    		 return true;
		    	 }
		    	 else{
		    		 return false;
		    	 }
		     }
		};
		table = new JTable(dtm);
			
		JPanel msgPanel = new JPanel();
		msgPanel.setLayout(new BorderLayout());
        msgPanel.setBackground(Color.LIGHT_GRAY);
		msgPanel.setPreferredSize(new Dimension(650, 600));
		msgPanel.setMinimumSize(msgPanel.getPreferredSize());
		box.add(msgPanel);

		JPanel rqstPanel = new JPanel();
		rqstPanel.setLayout(new  BorderLayout());
		rqstPanel.setBorder(BorderFactory.createMatteBorder(5, 5, 5, 5, Color.black));
	    title = BorderFactory.createTitledBorder ("Request Message");
	    rqstPanel.setBorder (title);

		JPanel replyPanel = new JPanel();
		replyPanel.setLayout( new BorderLayout());
	    replyPanel.setBorder(BorderFactory.createMatteBorder(5, 5, 5, 5, Color.black));
	    title = BorderFactory.createTitledBorder ("Reply Message");
	    replyPanel.setBorder (title);


	    //SPLIT the screen into request and reply panels
		splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, rqstPanel, replyPanel);
	    splitPane.setOneTouchExpandable(true);
		// The divider starts 350 pixels from the left, and resize weight 0.6 gives 60 percent of
		// any extra width to the request side.
		splitPane.setDividerLocation(350);
	    splitPane.setResizeWeight(0.6);
		msgPanel.add(splitPane);
 
	    //=========================================================================
		setLayout(new BorderLayout());
		add(topPanel, BorderLayout.NORTH);
		// With a null layout each top-bar component shows only at the bounds set by its setBounds
		// call.
		topPanel.setLayout(null);
		add(box, BorderLayout.CENTER);

		
		JTabbedPane msgTabPanel = new JTabbedPane();
		rqstPanel.add(msgTabPanel);
		JPanel panelOrig = new JPanel();
		panelOrig.setLayout(new BorderLayout());
		msgTabPanel.addTab( "Original", null, panelOrig, "Original Request Message");
		msgTabPanel.setMnemonicAt(0, KeyEvent.VK_1);
		
		JScrollPane scrollRequestPane = new JScrollPane();
		panelOrig.add(scrollRequestPane);
		// Any key press enables Send, so a request typed or pasted without opening a file can
		// still be sent.
		msgInputRqst.addKeyListener(new KeyAdapter() {
		    public void keyPressed(KeyEvent arg0) {
		        btnSendMessage.setEnabled(true);
		    }
		});
		scrollRequestPane.setViewportView(msgInputRqst);
		
		TextLineNumber tln = new TextLineNumber(msgInputRqst);
		scrollRequestPane.setRowHeaderView(tln);  
		
		JPanel panelMod = new JPanel();
		panelMod.setLayout(new BorderLayout());
        msgTabPanel.addTab("Modified", null, panelMod, "Modified Request Message by Script");
        msgTabPanel.setMnemonicAt(1, KeyEvent.VK_2);

        JScrollPane scrollModifyPane = new JScrollPane();
		panelMod.add(scrollModifyPane);
		// Read-only: Send fills this tab with the request after variable substitution, and Save
		// writes this text as the Request file.
		msgModifiedRqst.setEditable(false);
		scrollModifyPane.setViewportView(msgModifiedRqst);
        
		JScrollPane scrollReplyPane = new JScrollPane();
		replyPanel.add(scrollReplyPane);
		txtReplyMessage.setEditable(false);
		scrollReplyPane.setViewportView(txtReplyMessage);

		//LOAD micro service list which is updated from the "tom_urls.txt" file
		File fileListMS = new File("\\\\fileshare.example\\sites\\ftstest\\TOM\\TestTool\\config\\tom_urls.txt");
		// The properties file maps each service name to its URL; if the file does not exist propMS
		// stays empty with no message, and read problems only show a warning.
		final Properties propMS = new Properties();//Create and load properties file
		if(fileListMS.exists()){
			InputStream inputMS = null;
			try {
				inputMS = new FileInputStream(fileListMS.toString());
				propMS.load(inputMS);
				//Close the resource
	            inputMS.close();
			} catch (FileNotFoundException e1) {
				JOptionPane.showMessageDialog(null, "ERROR: Could not find Micro Service \"tom_urls.txt\" File", "alert", JOptionPane.WARNING_MESSAGE);
				e1.printStackTrace();
			} catch (Exception e1) {
				JOptionPane.showMessageDialog(null, "ERROR: Problem with Micro Service \"tom_urls.txt\" File", "alert", JOptionPane.WARNING_MESSAGE);
				e1.printStackTrace();
			}
		}

		

		//Drop-down list populate
		String[] env_lst = { "Dev1", "Dev2", "Dev3", "Test1","Test2", "E2E"};
		// The key names become the service drop-down entries and, joined with the environment,
		// part of the config key used to find the send URL.
		Set<String> msLstS = propMS.stringPropertyNames();
        // When tom_urls.txt is missing or empty this array is empty; the window then opens with
        // no service selected and msURL at its default.
        String[] msLst = msLstS.toArray(new String[msLstS.size()]);
	    //sorts the list
		Arrays.sort(msLst);
		//set the URL of the selected micro service
		if(msLst.length > 0) msURL = propMS.getProperty(msLst[msIndex]);

		    
		//Environment Selection 
		final JComboBox<String> envlst = new JComboBox<String>(env_lst);
		
		//OPEN Folder/Directory Button
		final JButton btnOpenDIR = new JButton("OPEN DIR");
		// Picking a folder resets the reply, modified request, Save and Database Info, but keeps
		// the request text, then rebuilds the table from that folder.
		btnOpenDIR.setBounds(10, 45, 89, 23);
		topPanel.add(btnOpenDIR);
		btnOpenDIR.addActionListener(new ActionListener() {
		    public void actionPerformed(ActionEvent e) {
		    	 JFileChooser fc = new JFileChooser(workingDir);
		    	 fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		    	 int returnVal = fc.showOpenDialog(btnOpenDIR);	

		    	 if (returnVal == JFileChooser.APPROVE_OPTION) {
			            File file = fc.getSelectedFile();
			        	openDir.setText(file.getPath());
			            workingDir = fc.getSelectedFile();
			            btnDatabaseInfo.setEnabled(false);
			            btnSave.setEnabled(false);
						txtReplyMessage.setText("");
						msgModifiedRqst.setText("");
						// Rebuilding clears every row, so checkbox states and LAST RUN and Compare
						// values set by earlier RUN or COMPARE clicks are replaced by what is on
						// disk.
						updateTable(file, resultsDir);
			        } 
				}
		});


		//OPEN Folder/Directory FIELD
		openDir = new JTextField();
		openDir.setBounds(10, 75, 200, 23);
		openDir.setEditable(false);
		topPanel.add(openDir);
		openDir.setColumns(10);
	
		JLabel lblCheckBox = new JLabel("Uses Checkboxes______________");
		lblCheckBox.setFont(new Font("Tahoma", Font.BOLD, 11));
		lblCheckBox.setForeground(Color.BLUE);
		lblCheckBox.setBounds(10, 100, 200, 23);
		topPanel.add(lblCheckBox);

		
		//RUN Button
		JButton btnRunCheck = new JButton("RUN");
		// For each checked row: read the file, take its own microService and transactionId, send
		// it to that service in the selected environment, and store the results under
		// results/<original id>/<new id>. Any failure adds a line to rtnErrorMsg, writes an ERROR
		// marker into column 2 and moves on to the next row.
		btnRunCheck.setToolTipText("Run all checked Test Cases");
		btnRunCheck.addActionListener(new ActionListener() {
		    public void actionPerformed(ActionEvent e) {
		    	JOptionPane.showMessageDialog(null, "UNDER CONSTRUCTION.");
		    	String idValueRunOrig = null;
		    	String idValueRun = null;
				String rtnErrorMsg = "";
		    	int cntChk = 0;
		    	int y = table.getRowCount();
		    	for(int x = 0; x < y; x++) {
					// Column 0 holds a Boolean; updateTable adds every row unchecked, and only the
					// checkbox or its header changes it.
					if((boolean) table.getValueAt(x, 0)){
						cntChk++;
				    	String fileRun = (String) table.getValueAt(x, 1);
						// The environment is read per row, but it is the same drop-down value for
						// every row of one click.
						String envRun = envlst.getItemAt(envlst.getSelectedIndex());
						String tmpDirRun = openDir.getText();
						
						//READ in the original request file
		    			String idValueCmpRun = tmpDirRun+File.separator+table.getValueAt(x, 1);
		    			// The text is read with the platform default charset.
		    			String message;
		    			try{
		    				message = new String(Files.readAllBytes(Paths.get(idValueCmpRun)));
		    			}catch(IOException e1){
		    				rtnErrorMsg=rtnErrorMsg+"\n"+fileRun+": Could not read file.";
		    				dtm.setValueAt("ERROR-ReadFile", x, 2);
		    				e1.printStackTrace();
		    				continue;
		    			}
		    			
				        String fileMS;
				    	try {
					    	//READ Information from the Original file
			    	        ObjectMapper mapperOrig = new ObjectMapper();
							JsonNode nodeOrig = mapperOrig.readTree(message);
							//Get the micro service
							fileMS = nodeOrig.findPath("microService").asText();
					    	//Get the original ID value
					    	idValueRunOrig = nodeOrig.findPath("transactionId").asText();
					    	// Removing the placeholder gives a stable folder name, for example
					    	// transactionId "ORD_MYTIMESTAMP" gives "ORD_", the same id that GetId
					    	// and updateTable derive.
					    	idValueRunOrig = idValueRunOrig.replace("MYTIMESTAMP", "");
						} catch (IOException e1orig) {
							rtnErrorMsg=rtnErrorMsg+"\n"+fileRun+": Could not parse json request.";
							dtm.setValueAt("ERROR-ParseJson", x, 2);
							e1orig.printStackTrace();
							continue;
						}
						
				        Properties prop;
						try {
							prop = TOMUtils.GetTOMConfigInfo();
						} catch (IOException e2) {
							rtnErrorMsg=rtnErrorMsg+"\n"+fileRun+": WARNING: Micro Service URL could not be determine.";
							dtm.setValueAt("ERROR-NO MS", x, 2);
							e2.printStackTrace();
							continue;
						}
						
				        // Unlike Send, RUN uses the service named in the file, not the drop-down;
				        // for environment "Test1" and microService "orders" the key is
				        // "Test1_orders", and a missing key gives null.
				        String send_url = prop.getProperty(envRun+"_"+fileMS);
				
						// A null URL or an empty file marks the row "ERROR-NO MS URL" in the else
						// branch below.
						if(send_url != null && !message.isEmpty()){
				        	//Update the message to default values
					        String messageUpdate;
					        try {
								// The substituted text is what gets posted and stored as the
								// Request file, and its transactionId names the run folder.
								messageUpdate = MOBUtils.ReplaceAllVariables(message, null, "");
					        } catch (IOException e2) {
					        	rtnErrorMsg=rtnErrorMsg+"\n"+fileRun+": Automation variables could not update in request.";
					        	dtm.setValueAt("ERROR-UpdateRequest", x, 2);
								e2.printStackTrace();
								continue;
							}
					        
					    	//READ Information from the updated request
						    try{
				    	        ObjectMapper mapper = new ObjectMapper();
								JsonNode node = mapper.readTree(messageUpdate);
				    	    	// This id, read after substitution, becomes the run folder name
				    	    	// and the value shown in LAST RUN.
				    	    	idValueRun = node.findPath("transactionId").asText();
						    } catch (JsonProcessingException e1) {
				    			rtnErrorMsg=rtnErrorMsg+"\n"+fileRun+": Error parson json request.";
				    			dtm.setValueAt("ERROR-UpdateJson", x, 2);
				    			e1.printStackTrace();
				    			continue;
						    } catch (IOException e1) {
				    			rtnErrorMsg=rtnErrorMsg+"\n"+fileRun+": IO error with request.";
				    			dtm.setValueAt("ERROR-UpdateIO", x, 2);
				    			e1.printStackTrace();
				    			continue;
						    }

						    String formatReply;
					        try {	            
								// A reply that cannot be formatted is kept as received and the row
								// continues, with only a note added to the error list.
								formatReply = SendRequest(send_url, "POST", messageUpdate);
								try {
									formatReply = JsonUtils.formatJson(formatReply);
								} catch (Exception e2) {
									rtnErrorMsg=rtnErrorMsg+"\n"+fileRun+": could not format reply.\nOriginal replay will be displayed.";
									e2.printStackTrace();
								}
							} catch (MalformedURLException e1) {
								rtnErrorMsg=rtnErrorMsg+"\n"+fileRun+": MALFORMED URL";
				    			dtm.setValueAt("ERROR-SendingURL", x, 2);
								e1.printStackTrace();
								continue;
				            } catch (IOException e1) {
				            	rtnErrorMsg=rtnErrorMsg+"\n"+fileRun+": IO EXCEPTION";
				    			dtm.setValueAt("ERROR-SendingIO", x, 2);
								e1.printStackTrace();
								continue;
				            }  catch (tomMsgError e1) {
				            	rtnErrorMsg=rtnErrorMsg+"\n"+fileRun+": TOM Request";
				    			dtm.setValueAt("ERROR-SendingTOM", x, 2);
								e1.printStackTrace();
								continue;
			            	}

							//Save to the corrected directory
							String saveDirRun = tmpDirRun+File.separator+resultsDir+File.separator+idValueRunOrig+File.separator+idValueRun;
							// If the run folder already exists mkdirs returns false, so nothing is
							// written, column 2 is not updated and no error is added for this row.
							if(!saveDirRun.isEmpty() && new File(saveDirRun).mkdirs()){
								TOMUtils.dumpFiles(idValueRun, envRun, saveDirRun, "7", false);
					            String statusTomSave;
								try {
									// If the status call fails, the exception text is written to
									// the status file instead, so the file exists either way.
									statusTomSave = SendRequest(statusURL.replace("dev1", envlst.getItemAt(envlst.getSelectedIndex())) + idValueRun, "GET", "");
								} catch (IOException | tomMsgError e2) {
									e2.printStackTrace();
									statusTomSave = e2.toString();
									rtnErrorMsg=rtnErrorMsg+"\n"+fileRun+": TOM Status ERROR: Check file for Info: TOMstatus_"+idValueRun+".json";
								}
								// displayError is false so failures are collected into rtnErrorMsg
								// rather than shown one dialog at a time; saveInfo returns text
								// containing "ERROR" on failure.
								String tmpRtnMsg = saveInfo(new File(saveDirRun + File.separator + "TOMstatus_" + idValueRun + ".json"), statusTomSave, false);
								if(tmpRtnMsg.contains("ERROR"))rtnErrorMsg=rtnErrorMsg+"\n"+tmpRtnMsg;
								tmpRtnMsg = saveInfo(new File(saveDirRun + File.separator + "ENV_" + idValueRun + "_"+envRun+".txt"), "Micro Service:"+fileMS, false);
								if(tmpRtnMsg.contains("ERROR"))rtnErrorMsg=rtnErrorMsg+"\n"+tmpRtnMsg;
								tmpRtnMsg = saveInfo(new File(saveDirRun + "//Reply_" + idValueRun + ".json"), formatReply, false);
								if(tmpRtnMsg.contains("ERROR"))rtnErrorMsg=rtnErrorMsg+"\n"+tmpRtnMsg;
								tmpRtnMsg = saveInfo(new File(saveDirRun + "//Request_" + idValueRun + ".json"), messageUpdate, false);
								if(tmpRtnMsg.contains("ERROR"))rtnErrorMsg=rtnErrorMsg+"\n"+tmpRtnMsg;
								// Column 2 receives the new run id directly; updateTable would
								// show the name that sorts last instead.
								dtm.setValueAt(idValueRun, x, 2);
							}//folder exists
				    	}//URL and Message not empty
						else{
							rtnErrorMsg=rtnErrorMsg+"\n"+fileRun+": URL or Message not specified or could not be determine.";
			    			dtm.setValueAt("ERROR-NO MS URL", x, 2);
						}
					}//End IF
				}//for loop end reading each row
				
				
				//Display ERRORs
				if(!rtnErrorMsg.isEmpty()){
					// Errors take priority, so a run where some rows succeeded still ends with the
					// error list; with nothing checked no error can be recorded, so the next
					// branch is reached.
					JOptionPane.showMessageDialog(null, "ERROR MESSAGES:\n"+rtnErrorMsg, "alert", JOptionPane.ERROR_MESSAGE);
				}
				else if(cntChk<=0){
					JOptionPane.showMessageDialog(null, "ERROR: No files Selected.", "alert", JOptionPane.ERROR_MESSAGE);
				}
				else{
					JOptionPane.showMessageDialog(null, "Run Completed without Errors.");
				}
			}
		});
		btnRunCheck.setBounds(10, 120, 95, 23);
		topPanel.add(btnRunCheck);
		
		//COMPARE the Files Button
		JButton btnCompareCheck = new JButton("COMPARE");
		// For each checked row, compares results/<id>/baseline with results/<id>/<LAST RUN value>
		// and puts PASS, FAIL:n, ERROR-B or ERROR-C in column 3.
		btnCompareCheck.setToolTipText("Compare all checked Test Cases");
		btnCompareCheck.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Column 3 of the table model.
				int colComp = 3;  //Compare Results column
				JOptionPane.showMessageDialog(null, "UNDER CONSTRUCTION.");
				int y = table.getRowCount();
		    	for(int x = 0; x < y; x++) {
					if((boolean) table.getValueAt(x, 0)){
						System.out.println("FILE:"+table.getValueAt(x, 1));
						//READ in the original request file
						String tmpDir = openDir.getText();
						// The id is re-read from the request file; GetId gives "" for a missing
						// file and "ERROR-GetId" for a read or parse failure, and either leads to
						// a folder that usually is not there.
						String idValueCmp = GetId(Paths.get(tmpDir+File.separator+table.getValueAt(x, 1)));
			    		// Each row lacking a folder shows its own dialog before the loop
			    		// continues.
			    		String baselineDir = tmpDir+File.separator+resultsDir+File.separator+idValueCmp+File.separator+"baseline";
			    		File fileRun = new File(baselineDir);
				    	if(!fileRun.exists()){
			    			JOptionPane.showMessageDialog(null, "ERROR: baseline directory not found\n\t"+baselineDir, "alert", JOptionPane.ERROR_MESSAGE);
							dtm.setValueAt("ERROR-B", x, colComp);
				    	}
				    	else{
				    			// Column 2 is used as the run folder name as it stands, so a row
				    			// showing "none" looks for a folder named none and normally ends
				    			// as ERROR-C.
				    			String currentDir = tmpDir+File.separator+resultsDir+File.separator+idValueCmp+File.separator+table.getValueAt(x, 2);
				    		fileRun = new File(currentDir);
				    		if(!fileRun.exists()){
				    			JOptionPane.showMessageDialog(null, "ERROR: current directory not found\n\t"+currentDir, "alert", JOptionPane.ERROR_MESSAGE);
								dtm.setValueAt("ERROR-C", x, colComp);
				    		}
				    		else{
				    			//COMPARE the files
								dtm.setValueAt("COMPARING", x, colComp);
				    			String outputDir = currentDir;
				    			// The compare output goes into the current run folder; updateTable
				    			// later reads compares/Summary_Report.txt in that folder to show
				    			// the result again.
				    			TestResults testRslts = GeneralUtils.CompareDirectories(baselineDir,currentDir,outputDir);
				    			System.out.println("Total Failures:"+testRslts.getOverallTestResults().getFailureCount());
				    			// Zero failures gives "PASS"; three gives "FAIL:3", the same
				    			// format updateTable builds from the summary file.
				    			if(testRslts.getOverallTestResults().getFailureCount()==0){
									dtm.setValueAt("PASS", x, colComp);
				    			}
				    			else{
									dtm.setValueAt("FAIL:"+testRslts.getOverallTestResults().getFailureCount(), x, colComp);
				    			}
				    		}
				    	}
					}
				}//Compare COMPLETE
		    	JOptionPane.showMessageDialog(null, "Compare Complete.");
		    }
		});
		btnCompareCheck.setBounds(110, 120, 95, 23);
		topPanel.add(btnCompareCheck);
		
		
		//CREATE Vertical line
		JSeparator sprtrVert = new JSeparator(SwingConstants.VERTICAL);
		sprtrVert.setBounds(230, 5, 230, 140);
		topPanel.add(sprtrVert);
		
		//ENV title
		JLabel lblEnvironment = new JLabel("Environment:");
		lblEnvironment.setFont(new Font("Tahoma", Font.BOLD, 11));
		lblEnvironment.setForeground(Color.BLUE);
		lblEnvironment.setBounds(265, 4, 89, 23);
		topPanel.add(lblEnvironment);
		
		
		//Environment Selection DROP BOX
		envlst.setBounds(350, 4, 190, 23);
		// Index 3 selects Test1 at start.
		envlst.setSelectedIndex(envIndex);		
		topPanel.add(envlst);
		
		//Micro Service  Title
		JLabel lblMicroService = new JLabel("Micro Service:");
		lblMicroService.setFont(new Font("Tahoma", Font.BOLD, 11));
		lblMicroService.setForeground(Color.BLUE);
		lblMicroService.setBounds(265, 31, 85, 23);
		topPanel.add(lblMicroService);
        
		//Micro Service DROP BOX
		final JComboBox<String> micro_service_lst = new JComboBox<String>(msLst);
		// The entries are the sorted keys of tom_urls.txt, so the list is empty when that file is
		// absent or empty.
		micro_service_lst.setBounds(350, 31, 190, 23);
		// JComboBox.setSelectedIndex throws IllegalArgumentException for index 0 on an empty list,
		// hence the length check.
		if(msLst.length > 0) micro_service_lst.setSelectedIndex(msIndex);
        topPanel.add(micro_service_lst);
        // Selecting a service updates msURL and enables OPEN MS unless the service's URL is the
        // text "none".
        micro_service_lst.addItemListener(new ItemListener() {
        	public void itemStateChanged(ItemEvent e) {
        		if(e.getStateChange() == ItemEvent.SELECTED){
        			String selectedMS = (String) e.getItem();
        		    msURL = propMS.getProperty(selectedMS);
        		    // The name comes from propMS's own keys, so getProperty finds a value here.
        		    if(msURL.contentEquals("none")){
        		    	btnOpenMs.setEnabled(false);
        		    }
        		    else{
        		    	btnOpenMs.setEnabled(true);
        		    }
        		}
			}
        });
    
        //open the micro service URL in the default browser
        btnOpenMs.addActionListener(new ActionListener() {
        	  // The information dialog shows first; if the platform has no Desktop support nothing
        	  // else happens, otherwise msURL opens with "dev1" replaced by the environment name.
        	  public void actionPerformed(ActionEvent e) {
        		    JOptionPane.showMessageDialog(null, "Opening "+micro_service_lst.getItemAt(micro_service_lst.getSelectedIndex())+" in default browser.\n");
					if(Desktop.isDesktopSupported())//checks if awt Desktop is supported on current platform
					{
					    try {
							Desktop.getDesktop().browse(new URI(msURL.replace("dev1", envlst.getItemAt(envlst.getSelectedIndex()))));
						} catch (IOException e2) {
							JOptionPane.showMessageDialog(null, "ERROR: Could not open Micro Service URL", "alert", JOptionPane.WARNING_MESSAGE);
							e2.printStackTrace();
						} catch (URISyntaxException e2) {
							JOptionPane.showMessageDialog(null, "ERROR: Could not open Micro Service URL", "alert", JOptionPane.WARNING_MESSAGE);
							e2.printStackTrace();
						}//show selected URL in default browser
					}
        	      }
        	});
    
		//OPEN URL Button
        btnOpenMs.setBounds(545, 31, 90, 23);
		topPanel.add(btnOpenMs);

				
		//OPEN SINGLE Files Button
		JButton btnOpenFile = new JButton("OPEN File");
		// Opening a single file sets workingDir to its parent and clears workingFileRow, so a
		// later Save to "current run" writes no run id into the table.
		btnOpenFile.setBounds(265, 65, 90, 23);
		topPanel.add(btnOpenFile);
		
		    btnOpenFile.addActionListener(new ActionListener() {
		        public void actionPerformed(ActionEvent e) {
		        	 // The chooser starts in workingDir when one has been set.
		        	 JFileChooser fc = new JFileChooser(workingDir);
		             int returnVal = fc.showOpenDialog(btnOpenFile);
						
		             if (returnVal == JFileChooser.APPROVE_OPTION) {
		                   File file = fc.getSelectedFile();
				           openFile.setText(file.getPath());
				           workingDir = new File(file.getParent());
				           workingFileRow = -1;
				           OpenRqstFile(file);
		            }
				}//Action Performed BOX
		    });
		    
		    
		//OPEN file FIELD
		openFile = new JTextField();
		openFile.setBounds(360, 66, 300, 23);
		openFile.setEditable(false);
		topPanel.add(openFile);
		openFile.setColumns(10);
		
		// Send stays disabled until a file loads or a key is pressed in the request area.
		btnSendMessage.setEnabled(false);
	    
		//  SEND - "Send Message" BUTTON ****************
	    btnSendMessage.addActionListener(new ActionListener() {
    		
	        // Send clears both outputs, checks the request parses, reads microService and
	        // transactionId from the raw text, substitutes variables, resolves the service (asking
	        // when file and drop-down differ), looks up the URL and posts; each failure shows a
	        // dialog and stops.
	        public void actionPerformed(ActionEvent e) {
	        	msgModifiedRqst.setText("");
	        	txtReplyMessage.setText("");
			    String message_File = null;
			    String message;
				try {
					message_File = msgInputRqst.getText();
					// Formatting doubles as the parse check; the formatted text is what gets
					// substituted and sent.
					message = JsonUtils.formatJson(message_File, false);
				} catch (IOException e3) {
					JOptionPane.showMessageDialog(null, "NOT SENDING REQUEST: could not parse json request.", "alert", JOptionPane.ERROR_MESSAGE);
					e3.printStackTrace();
					return;
				}
		    	

		    	String fileMS;
		    	try {
			    	//READ Information from the Original file
	    	        ObjectMapper mapperOrig = new ObjectMapper();
					// The ids are read from the unformatted text in the Original tab, which parses
					// to the same values.
					JsonNode nodeOrig = mapperOrig.readTree(message_File);

					//Get the micro service
					fileMS = nodeOrig.findPath("microService").asText();
			    	//Get the ID value into a global
			    	idValueOrig = nodeOrig.findPath("transactionId").asText();
			    	// idValueOrig is stored here even if a later step fails, and Save builds its
			    	// folder paths from it.
			    	idValueOrig = idValueOrig.replace("MYTIMESTAMP", "");
				} catch (IOException e1orig) {
					JOptionPane.showMessageDialog(null, "NOT SENDING REQUEST: could not parse json request.", "alert", JOptionPane.ERROR_MESSAGE);
					e1orig.printStackTrace();
					return;
				}
		    	
	        	//Auto Update the Message ************************************  AUTO
			    String message_mod = null;
				try {
					// The substituted request is shown in the Modified tab before the URL is
					// looked up, so it appears even when sending fails later.
					message_mod = MOBUtils.ReplaceAllVariables(message, null, "");
				} catch (IOException e2) {
					JOptionPane.showMessageDialog(null, "NOT SENDING REQUEST: Automation variables could not update in request.", "alert", JOptionPane.ERROR_MESSAGE);
					e2.printStackTrace();
					return;
				}
				msgModifiedRqst.setText(message_mod);

			    String appMS = micro_service_lst.getItemAt(micro_service_lst.getSelectedIndex());

			    //IF the result from the file and the display box don't match the ask which one to use.
			    if(fileMS!=null && !fileMS.isEmpty() && !Objects.equals(appMS, fileMS)){
			    	//Need to get index value to set it
					int indexFile = 999;
					// indexFile stays 999 when the file's service is not in the drop-down, and the
					// drop-down choice is then used without asking; the marker works while the
					// list has fewer than 999 entries.
					for(int index=0; index<micro_service_lst.getItemCount(); index++){
						if(fileMS.equals(micro_service_lst.getItemAt(index))){
							indexFile = index;
						}
					}
					if(indexFile<999){
				        String[] buttons = { "FILE", "APP" };
				        // Example: file "orders" and drop-down "billing" shows FILE/APP with APP
				        // as default.
				        int returnValue = JOptionPane.showOptionDialog(null, "WARNING: Value in file and value in application don't match. Which one should be used?"+
								"\nFILE:"+fileMS+
								"\nAPP:"+appMS
								, "Response", JOptionPane.OK_CANCEL_OPTION, 
								JOptionPane.INFORMATION_MESSAGE, null, buttons, buttons[1]);
				        
				        // Only FILE (0) switches service; APP (1) or closing the dialog (-1) keeps
				        // the drop-down. Selecting the index also fires the drop-down listener,
				        // which updates msURL.
				        if(returnValue == 0){ 
				        	appMS = fileMS;
				        	micro_service_lst.setSelectedIndex(indexFile);
				        }
					}
			    }//micro service table not Equal
		        
		        //***************** PRODUCTION CODES FOR SENDING TO MICRO SERVICE ********************
		        Properties prop;
				try {
					prop = TOMUtils.GetTOMConfigInfo();
				} catch (IOException e2) {
					JOptionPane.showMessageDialog(null, "WARNING: Micro Service URL could not be determine.", "alert", JOptionPane.ERROR_MESSAGE);
					e2.printStackTrace();
					return;
				}
				
			    // Key is "<environment>_<service>", such as "Test1_billing"; no such entry gives
			    // null and the warning in the else branch.
			    String send_url = prop.getProperty(envlst.getItemAt(envlst.getSelectedIndex())+"_"+appMS);
			    
				if(send_url != null && !message.isEmpty()){
			    	//READ Information from the updated request
				    try{
		    	        ObjectMapper mapper = new ObjectMapper();
						JsonNode node = mapper.readTree(message_mod);
		    	    	// idValue is set before the post, so it changes even when the post then
		    	    	// fails.
		    	    	idValue = node.findPath("transactionId").asText();
				    } catch (JsonProcessingException e1) {
		    			JOptionPane.showMessageDialog(null, "NOT SENDING REQUEST: error parson json request.", "alert", JOptionPane.ERROR_MESSAGE);
		    			e1.printStackTrace();
		    			return;
				    } catch (IOException e1) {
		    			JOptionPane.showMessageDialog(null, "NOT SENDING REQUEST: IO error with request.", "alert", JOptionPane.ERROR_MESSAGE);
		    			e1.printStackTrace();
		    			return;
				    }

				    try {	            
						// SendRequest throws tomMsgError for any HTTP code other than 200.
						String formatReply = SendRequest(send_url, "POST", message_mod);
						try {
							formatReply = JsonUtils.formatJson(formatReply);
						} catch (Exception e1) {
							JOptionPane.showMessageDialog(null, "ERROR: could not format reply.\nOriginal replay is displayed.", "alert", JOptionPane.ERROR_MESSAGE);
							e1.printStackTrace();
						}
						// The reply area shows the formatted reply, or the raw one when formatting
						// failed.
						txtReplyMessage.setText(formatReply);
						JOptionPane.showMessageDialog(null, "Received Response");
						// Save and Database Info are enabled only here, after a reply arrived, so
						// their use of idValue and the reply text follows a successful post.
						btnDatabaseInfo.setEnabled(true);
						btnSave.setEnabled(true);							
					} catch (MalformedURLException e1) {
						e1.printStackTrace();
						// On a send failure the exception text is put in the reply area for the
						// user.
						txtReplyMessage.setText(e1.toString());
						JOptionPane.showMessageDialog(null, "ERROR: MALFORMED URL", "alert", JOptionPane.ERROR_MESSAGE);
						return;
		            } catch (IOException e1) {
						e1.printStackTrace();
						txtReplyMessage.setText(e1.toString());
		            	JOptionPane.showMessageDialog(null, "ERROR: IO EXCEPTION", "alert", JOptionPane.ERROR_MESSAGE);
		    			return;
		            }  catch (tomMsgError e1) {
						e1.printStackTrace();
						txtReplyMessage.setText(e1.toString());
		            	JOptionPane.showMessageDialog(null, "ERROR: TOM Request", "alert", JOptionPane.ERROR_MESSAGE);
		    			return;
		            }  
				} else {
		    			JOptionPane.showMessageDialog(null, "WARNING: URL or Message not specified or could not be determine.");
				    }
			}
			});
	
			btnSendMessage.setBounds(265, 93, 120, 23);
			topPanel.add(btnSendMessage);
		
	        
	        //SAVE Request (ONLY)
			JButton btnSaveRqst = new JButton("Save Request");
			// Writes the Original tab text, not the substituted one, to a chosen file, overwriting
			// it if present.
			btnSaveRqst.setBounds(265, 120, 121, 23);
			topPanel.add(btnSaveRqst);
	    
			btnSaveRqst.addActionListener(new ActionListener() {
				// Belongs to the listener and holds the path chosen on the last click.
				String save_file;
	        public void actionPerformed(ActionEvent e) {
	        	    JFileChooser fc = new JFileChooser(workingDir);
						int returnVal = fc.showSaveDialog(btnSaveRqst);
						
						if (returnVal == JFileChooser.APPROVE_OPTION) {
				            File file = fc.getSelectedFile();
				            save_file = file.getPath();
				            String message = msgInputRqst.getText();
				            workingDir = new File(file.getParent());
				            
				            // A FileNotFoundException here means the file could not be created or
				            // opened; the table refresh below still runs.
				            try (PrintStream out = new PrintStream(new FileOutputStream(save_file))) {
				            	out.print(message);
				            } catch (FileNotFoundException e1) {
				    			JOptionPane.showMessageDialog(null, "ERROR: could not save file.", "alert", JOptionPane.ERROR_MESSAGE);
								e1.printStackTrace();
							}
				            
				    		// Refreshing makes a file saved into the opened folder appear in the
				    		// table; it also resets checkboxes and recomputes LAST RUN and Compare
				    		// from disk.
				    		if(!openDir.getText().equals("")) {
							    File fileSv = new File(openDir.getText());
				            	updateTable(fileSv, resultsDir);
				            }
				            
						}
			        }
			    });   
			
			

	        //FORMAT Button
	        JButton btnFormat = new JButton("FORMAT");
	        // Replaces the Original tab text with the formatted request only when it parses; the
	        // file on disk is unchanged until Save Request.
	        btnFormat.addActionListener(new ActionListener() {
	            public void actionPerformed(ActionEvent e) {
	        		    try {
	        		    	String formatMsg = JsonUtils.formatJson(msgInputRqst.getText(),false); 
	        		    	JOptionPane.showMessageDialog(null, "SUCCESS: New format will Displays in the \"Original\" tab.\nYou will then need to Save the format back to a file.");
	        		    	msgInputRqst.setText(formatMsg);
	        		    } catch (JsonParseException e1) {
	        		      JOptionPane.showMessageDialog(null, "PARSER ERROR: "+e1, "alert", JOptionPane.ERROR_MESSAGE);
	        		      e1.printStackTrace();
	        		    } catch (JsonMappingException e1) {
	        		      JOptionPane.showMessageDialog(null, "MAPPING ERROR: "+e1, "alert", JOptionPane.ERROR_MESSAGE);
	        		      e1.printStackTrace();
	        		    } catch (IOException e1) {
	        		      JOptionPane.showMessageDialog(null, "IO ERROR: "+e1, "alert", JOptionPane.ERROR_MESSAGE);
	        		      e1.printStackTrace();
	        		    }
					}
	        });
	        
	        btnFormat.setBounds(475, 120, 85, 23);
			topPanel.add(btnFormat);

	        //CLEAR Button
	        JButton btnClear = new JButton("CLEAR");
	        btnClear.addActionListener(new ActionListener() {
	        	public void actionPerformed(ActionEvent e) {
	        		String[] buttons = { "ALL", "REPLY" };
	        		  // REPLY (1) is the default; whatever is chosen, including closing (-1), the
	        		  // reply is cleared and Save and Database Info are disabled.
	        		  int returnValue = JOptionPane.showOptionDialog(null, "CLEAR Options ", "Response", JOptionPane.OK_CANCEL_OPTION, 
	        				  JOptionPane.INFORMATION_MESSAGE, null, buttons, buttons[1]);

	        		txtReplyMessage.setText("");
					btnDatabaseInfo.setEnabled(false);
	        		btnSave.setEnabled(false);
	        		
	        		// ALL (0) also clears both request tabs and the file field and disables Send;
	        		// the opened folder and table stay.
	        		if(returnValue == 0){
						msgInputRqst.setText("");
						msgModifiedRqst.setText("");
						openFile.setText("");
						btnSendMessage.setEnabled(false);
	        		}
				}
	        });
	        
	        btnClear.setBounds(395, 120, 75, 23);
			topPanel.add(btnClear);
	        
			
			
			//CREATE Vertical line
			JSeparator sprtrVert2 = new JSeparator(SwingConstants.VERTICAL);
			sprtrVert2.setBounds(680, 5, 230, 140);
			topPanel.add(sprtrVert2);
			
			
			
			
			// Looks up a typed transaction id in the database for the selected environment; when
			// found it stores the status reply in user_dir/<id> and opens
			// TOM_Database.DatabaseScreen for it.
			final JButton btnCheck = new JButton("CHECK Id");
            btnCheck.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    String ckId = openTranId.getText().trim();
                    // The database check covers only this many days back, and the not-found
                    // message says so.
                    String daysOutDb = "30";
                    if(!ckId.isEmpty() && ckId.trim().length() > 0){
                    	boolean idFlag = false;
                        try {
							idFlag = TOMUtils.DoesTransIdExist(ckId, daysOutDb, envlst.getItemAt(envlst.getSelectedIndex()));
						} catch (SQLException e1) {
							JOptionPane.showMessageDialog(null, "ERROR SQL problem checking value: "+ckId, "alert", JOptionPane.WARNING_MESSAGE);
							e1.printStackTrace();
							return;
						}//check if able to reach the database
                    	
                        if(!idFlag){
                        	JOptionPane.showMessageDialog(null, "ERROR value does not exist: "+ckId+"\nNote: only last "+daysOutDb+" days checked.", "alert", JOptionPane.WARNING_MESSAGE);
                        }
                        else{
                        	// Single-level mkdir works because main created user_dir at start.
                        	new File(user_dir+File.separator+ckId).mkdir();
                        	JOptionPane.showMessageDialog(null, "Value, "+ckId+", found in Database. \nThis may take a while to gather the data.");
                        	String resultCheck;
                        	try {
                        		// As elsewhere, a failed status call stores the exception text so
                        		// the status file still exists.
                        		resultCheck = SendRequest(statusURL.replace("dev1", envlst.getItemAt(envlst.getSelectedIndex())) + ckId, "GET", "");
                        	} catch (IOException | tomMsgError e1) {
                        		e1.printStackTrace();
                        		resultCheck = e1.toString();
                        		JOptionPane.showMessageDialog(null, "TOM Status ERROR. \nCheck file for Info: TOMstatus_"+ckId+".json", "alert", JOptionPane.WARNING_MESSAGE);
                        	}
                        	// The two-argument saveInfo shows its own dialog when the file cannot
                        	// be written.
                        	saveInfo(new File(user_dir+File.separator+ckId+File.separator+"TOMstatus_" + ckId + ".json"), resultCheck);
                        	String env = envlst.getItemAt(envlst.getSelectedIndex());
                        	TOM_Database.DatabaseScreen(ckId, env, user_dir);
                        }
                    }
                    else{
                    	JOptionPane.showMessageDialog(null, "ERROR: No value specified.", "alert", JOptionPane.WARNING_MESSAGE);
                    }
				}
            });
		
			//Generic Check transaction
			btnCheck.setBounds(710, 93, 90, 23);
			topPanel.add(btnCheck);
			
			
			openTranId = new JTextField();
			openTranId.setBounds(805, 93, 100, 23);
			topPanel.add(openTranId);
			openTranId.setColumns(10);
	        
	        
	        //SAVE Button
	        btnSave.setEnabled(false);
	        btnSave.setBounds(710, 120, 101, 23);
			topPanel.add(btnSave);
	        
            // Asks where to store the last Send's data, writes the status reply, environment note,
            // reply and modified request there, and for "current run" puts idValue into the table
            // row last clicked.
            btnSave.addActionListener(new ActionListener() {
            	// A field of the listener, so it keeps its value between clicks; it is null only
            	// before the first choice.
            	String saveDir;
		        public void actionPerformed(ActionEvent e) {
		        	boolean updateTableFlg=false;
		        	boolean chosenFlg=false;
		        	// For workingDir D, idValueOrig "ORD_" and idValue "ORD_123" this gives
		        	// D/results/ORD_/baseline and D/results/ORD_/ORD_123, the folders COMPARE and
		        	// updateTable read.
		        	String save_dirB = workingDir.toString()+File.separator+resultsDir+File.separator+idValueOrig+File.separator+"baseline";
		        	String save_dirC = workingDir.toString()+File.separator+resultsDir+File.separator+idValueOrig+File.separator+idValue;
		            String[] buttons = { "baseline", "current run", "Specify", "Cancel" };
		            // Specify is the default; closing the dialog returns -1, which falls to the
		            // else branch and opens the folder chooser.
		            int returnValueS = JOptionPane.showOptionDialog(null, "Where would you like to save the data to?"+
		            		"\nbaseline:"+save_dirB+
		            		"\ncurrent run:"+save_dirC
		            		, "Response", JOptionPane.OK_CANCEL_OPTION, 
		            		JOptionPane.INFORMATION_MESSAGE, null, buttons, buttons[2]);
		            
		            //To save to baseline
		            if(returnValueS == 0){ 
	            		saveDir = save_dirB;
		            }
		            //To save to current 
		            else if(returnValueS == 1){
	            		saveDir = save_dirC;
	            		// Only "current run" updates the table, because column 2 holds run folder
	            		// names and baseline is excluded from it.
	            		updateTableFlg = true;
		            }
		            else if(returnValueS == 3){
		            	// Cancel leaves without writing anything.
		            	return;
		            }
	                else{
	        			// Only an approved choice sets saveDir and chosenFlg.
	        			JFileChooser fc = new JFileChooser(workingDir);
	        			fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		        		int returnVal = fc.showSaveDialog(btnSave);
		        		
		        		if (returnVal == JFileChooser.APPROVE_OPTION) {
		    	            File file = fc.getSelectedFile();
		        			saveDir = file.getPath();
		        			chosenFlg = true;
   		        		}
	                }
		            		            
		        		// mkdirs is false for an existing folder, so saving again to an existing
		        		// baseline or run folder writes nothing. That folder has to be removed
		        		// first for new data to land there. A folder just chosen is written into
		        		// even when it exists.
		        		if(saveDir != null && !saveDir.isEmpty() && (new File(saveDir).mkdirs() || chosenFlg)){
		        			// The environment and service are read from the drop-downs now, which
		        			// may differ from those used when the request was sent.
		        			String env = envlst.getItemAt(envlst.getSelectedIndex());
						        String ms_tmp = micro_service_lst.getItemAt(micro_service_lst.getSelectedIndex());
		        			TOMUtils.dumpFiles(idValue, env, saveDir, "7", false);
					        String statusTomSave = null;
							try {
								// If the status call fails its exception text is saved in the
								// status file instead.
								statusTomSave = SendRequest(statusURL.replace("dev1", envlst.getItemAt(envlst.getSelectedIndex())) + idValue, "GET", "");
							} catch (IOException | tomMsgError e1) {
								e1.printStackTrace();
								statusTomSave = e1.toString();
								JOptionPane.showMessageDialog(null, "TOM Status ERROR. \nCheck file for Info: TOMstatus_"+idValue+".json", "alert", JOptionPane.WARNING_MESSAGE);

							}
							saveInfo(new File(saveDir + File.separator + "TOMstatus_" + idValue + ".json"), statusTomSave);
							saveInfo(new File(saveDir + File.separator + "ENV_" + idValue + "_"+env+".txt"), "Micro Service:"+ms_tmp);
							// Reply and Request file names match those RUN writes, so baseline and
							// run folders hold the same set of files for comparing.
							saveInfo(new File(saveDir + "//Reply_" + idValue + ".json"), txtReplyMessage.getText());
							// The Request file holds the substituted request from the Modified
							// tab.
							saveInfo(new File(saveDir + "//Request_" + idValue + ".json"), msgModifiedRqst.getText());
		        		}//folder exists
	  					// The row is updated whenever "current run" was picked and a directory is
	  					// open, whether or not the files above were written. workingFileRow is the
	  					// row last clicked in the TEST NAME column, -1 after OPEN File.
	  					if(!openDir.getText().equals("")&&updateTableFlg&&workingFileRow >= 0) {
		            		// Column 2 now names this run's folder, matching what updateTable
		            		// reads back.
		            		dtm.setValueAt(idValue, workingFileRow, 2);
	  					}//tble exists
		        }//Action Performed
		   });//ActionListener
	    
			//DATABASE Button
			btnDatabaseInfo.setEnabled(false);
			// Stores the status reply and an environment note for idValue in user_dir/<idValue>,
			// then opens the database screen for that id and environment.
			btnDatabaseInfo.addActionListener(new ActionListener() {
			
				public void actionPerformed(ActionEvent e) {
					//create ID directory
					new File(user_dir+File.separator+idValue).mkdir();
					
					String env = envlst.getItemAt(envlst.getSelectedIndex());
					String ms_tmp = micro_service_lst.getItemAt(micro_service_lst.getSelectedIndex());
					String resultDb = null;
						try {
							// A failed status call saves the exception text and warns, and the
							// database screen still opens.
							resultDb = SendRequest(statusURL.replace("dev1", envlst.getItemAt(envlst.getSelectedIndex())) + idValue, "GET", "");
						} catch (IOException | tomMsgError  e1) {
								e1.printStackTrace();
								resultDb = e1.toString();
								JOptionPane.showMessageDialog(null, "TOM Status ERROR. \nCheck file for Info: TOMstatus_"+idValue+".json", "alert", JOptionPane.WARNING_MESSAGE);
	
						}
						saveInfo(new File(user_dir+File.separator+idValue+File.separator+"TOMstatus_" + idValue + ".json"), resultDb);
							saveInfo(new File(user_dir+File.separator+idValue+File.separator+"ENV_" + idValue + "_"+env+".txt"), "Micro Service:"+ms_tmp);
						// The screen gets user_dir, the folder where the files above were just
						// written.
						TOM_Database.DatabaseScreen(idValue, env, user_dir);
		        }
		    });
	    
			btnDatabaseInfo.setBounds(820, 120, 121, 23);
			topPanel.add(btnDatabaseInfo);
	    

			//EXIT Button
			JButton btnExit = new JButton("EXIT");
			btnExit.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Exits the JVM with status 1.
					System.exit(1);
				}//actionPerformed
			});//ActionListner
	    
			btnExit.setBounds(880, 4, 67, 23);
			topPanel.add(btnExit);
	
			//add button and set positioning
			String fileInfo = "\\\\fileshare.example\\sites\\ftstest\\TOM\\TestTool\\config\\Help_Information.txt";
			JButton btnInfo = new JButton("INFO");
			btnInfo.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
                    try {
						// The help file is read again on each click, so edits to it show without a
						// restart.
						String txtInfo = new String(Files.readAllBytes(Paths.get(fileInfo)));
						JOptionPane.showMessageDialog(null, "UNDER CONSTRUCTION\n\n"+txtInfo);
					}catch (Exception erd) {
		    			JOptionPane.showMessageDialog(null, "ERROR: Could not Read Information File", "alert", JOptionPane.WARNING_MESSAGE);
					}
				}//actionPerformed
			});//ActionListener
	        
			btnInfo.setBounds(880, 31, 67, 23);
			topPanel.add(btnInfo);
	    
			//TESTING Button
			JButton btnTesting = new JButton("Testing");
			btnTesting.setEnabled(false);
			btnTesting.setVisible(false);
			btnTesting.addActionListener(new ActionListener() {
	    	
				public void actionPerformed(ActionEvent e) {
					String data_env = envlst.getItemAt(envlst.getSelectedIndex());
			        Properties prop;
					try {
						prop = TOMUtils.GetTOMConfigInfo();
					} catch (IOException e2) {
						JOptionPane.showMessageDialog(null, "WARNING: Micro Service URL could not be determin.", "alert", JOptionPane.ERROR_MESSAGE);
						e2.printStackTrace();
						return;
					}
			        String send_url = prop.getProperty(data_env+"_"+micro_service_lst.getItemAt(micro_service_lst.getSelectedIndex()));
	        		String data = msgInputRqst.getText();
	        	    String response;
					try {
						response = MOBUtils.ReplaceAllVariables(data, null, "");
					} catch (IOException e1) {
						JOptionPane.showMessageDialog(null, "WARNING: Automation variables could not update in request.", "alert", JOptionPane.ERROR_MESSAGE);
						e1.printStackTrace();
						return;
					}
					msgInputRqst.setText(response);
					
					JOptionPane.showMessageDialog(null, "Original ID:"+idValueOrig);
					JOptionPane.showMessageDialog(null, "transactionId:"+idValue);
					JOptionPane.showMessageDialog(null, "ENV Selected:"+data_env+" /MS Selected:"+
					  micro_service_lst.getItemAt(micro_service_lst.getSelectedIndex())+
					  " URL: "+send_url);
					
			        String[] buttons = { "Yes", "Yes to all", "No", "Cancel", "Save" };
			        int returnValue = JOptionPane.showOptionDialog(null, "More information in "+user_dir, "Response", JOptionPane.OK_CANCEL_OPTION, 
			        		JOptionPane.INFORMATION_MESSAGE, null, buttons, buttons[4]);
			        System.out.println(returnValue+" TXT: "+buttons[returnValue]);
				}//actionPerformed
			});//ActionListner
	        
			btnTesting.setBounds(635, 4, 89, 23);
			topPanel.add(btnTesting);	

			//TEST CASE table
			JScrollPane scrollPane = new JScrollPane(table);
			// testPanel uses BorderLayout, so the scroll pane fills the panel's center.
			scrollPane.setBounds(10, 170, 230, 450);
			testPanel.add(scrollPane);
			table.setFillsViewportHeight(true);
			table.setSurrendersFocusOnKeystroke(true);
			// With row selection off and cell selection on, getSelectedRow and getSelectedColumn
			// in the mouse handler give the cell that was clicked.
			table.setRowSelectionAllowed(false);
			//checkbox column with a "select all" header
			TableColumn tc = table.getColumnModel().getColumn(0);
			// Column 0's model class is Object, so the Boolean editor and renderer are set on the
			// column to show checkboxes.
			tc.setCellEditor(table.getDefaultEditor(Boolean.class));
			tc.setCellRenderer(table.getDefaultRenderer(Boolean.class));
			tc.setHeaderRenderer(new CheckBoxHeader1(new MyItemListener()));
			table.setCellSelectionEnabled(true);
			scrollPane.setViewportView(table);
			table.getColumnModel().getColumn(0).setPreferredWidth(50);
			table.getColumnModel().getColumn(1).setPreferredWidth(200);
			// A click acts by column: the name opens that request file, LAST RUN reports its run
			// folder, and Compare opens the compare results of the last run.
			table.addMouseListener(new MouseAdapter() {
				public void mouseClicked(MouseEvent arg0) {
					// Both indexes are -1 when no cell is selected, and then no branch runs.
					int rtable = table.getSelectedRow();
					int ctable = table.getSelectedColumn();
					//TEST NAME column: open the request file
					if(ctable == 1){
						// Remembered so Save to "current run" can write idValue into this row.
						workingFileRow = rtable;
						String vtableFile = (String) table.getValueAt(rtable, ctable);
						File file = new File(openDir.getText()+File.separator+vtableFile);
						workingDir = new File(openDir.getText());
						// OpenRqstFile replaces the request, clears the outputs and disables Save
						// until the next Send.
						OpenRqstFile(file);
					}
					//LAST RUN column
					if(ctable == 2){
						String vtableID = (String) table.getValueAt(rtable, ctable);
						String vtableFile = (String) table.getValueAt(rtable, ctable-1);
						// Rows showing "none" are skipped; ERROR markers pass this test.
						if(!vtableID.isEmpty() && !vtableID.contentEquals("none")){
							String tableTranId = GetId(Paths.get(openDir.getText()+"\\"+vtableFile));
							String env = envlst.getItemAt(envlst.getSelectedIndex());
							String rsltDir = openDir.getText()+"\\"+resultsDir+"\\"+tableTranId+"\\"+vtableID;
							JOptionPane.showMessageDialog(null, "UNDER CONSTRUCTION:"+vtableID+"\nID:"+vtableFile+"\nDIR:"+rsltDir);
						}
					}
					//Compare column: show the compare results
					if(ctable == 3){
						String vtableID = (String) table.getValueAt(rtable, 2);
						String vtableFile = (String) table.getValueAt(rtable, 1);
						if(!vtableID.isEmpty() && !vtableID.contentEquals("none")){
							String tableTranId = GetId(Paths.get(openDir.getText()+File.separator+vtableFile));
							String env = envlst.getItemAt(envlst.getSelectedIndex());
							String rsltDir = openDir.getText()+File.separator+resultsDir+File.separator+tableTranId+File.separator+vtableID+File.separator+"compares";
							System.out.println("TC:"+vtableID);
							System.out.println("ENV:"+env);
							System.out.println("DIR:"+rsltDir);
							System.out.println("ID:"+vtableFile);
							// Given the compares folder of the run named in LAST RUN, for example
							// D/results/ORD_/ORD_123/compares.
							TOM_CompareResults c = new TOM_CompareResults(rsltDir);
							System.out.println("ID:"+c);
						}
					}
				}
			});
    }
    
    /**
     * Loads a request file into the Original tab and resets the rest of the message state; returns
     * true only when the file was read.
     */
    private boolean OpenRqstFile(File fileO){
    	boolean msgFlag = false;
    	try {
    		FileReader reader = new FileReader(fileO.getPath());
			BufferedReader br = new BufferedReader(reader);
			// JTextArea.read replaces the whole text with the file content, read with the platform
			// default charset.
			msgInputRqst.read( br, null );
			br.close();
		    // Send is enabled only for a file that was read; a failure clears the text and
		    // disables Send.
		    msgFlag = true;
		    btnSendMessage.setEnabled(true);
		}catch (Exception erd) {
			msgInputRqst.setText("");
			JOptionPane.showMessageDialog(null, "ERROR: Could not Read File", "alert", JOptionPane.WARNING_MESSAGE);
			JOptionPane.showMessageDialog(null, erd);		
			btnSendMessage.setEnabled(false);
		}
        // In either case the old reply, modified request and Save and Database Info are reset, so
        // data from an earlier request cannot be saved with the newly loaded one.
        btnDatabaseInfo.setEnabled(false);
        btnSave.setEnabled(false);
		txtReplyMessage.setText("");
		msgModifiedRqst.setText("");
		
		return msgFlag;
    }
    
    /**
     * Same as the three-argument form with a dialog shown on failure.
     */
    public static String saveInfo(File save_file, String message){
    	return saveInfo(save_file, message, true);
    }
    
    /**
     * Writes the message to the file, replacing any content, and returns "SUCCESS" or an error
     * text starting with "ERROR"; RUN checks the result with contains("ERROR").
     */
    public static String saveInfo(File save_file, String message, boolean displayError){
        // FileOutputStream throws FileNotFoundException when the file cannot be created or opened,
        // such as when its folder is missing.
        try (PrintStream out = new PrintStream(new FileOutputStream(save_file))) {
        	out.print(message);
        } catch (FileNotFoundException e) {
			String errorMsg = "ERROR: Could not save file"+save_file;
			if(displayError){
				JOptionPane.showMessageDialog(null, errorMsg, "alert", JOptionPane.ERROR_MESSAGE);
			}
			e.printStackTrace();
			return errorMsg;
		}
		return "SUCCESS";
    }
    
    /**
     * Sends a JSON request and returns the reply body; any status other than 200 throws
     * tomMsgError with the code in its message.
     */
    public static String  SendRequest(String send_url, String type, String message) throws IOException, MalformedURLException, tomMsgError{
        URL url;
        url = new URL(send_url);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        // The content type is set on every call, including GET calls with no body.
        conn.setRequestProperty("Content-Type", "application/json");
        conn.setRequestMethod(type);

        // Only POST writes a body; callers pass "" as the message for GET.
        if(type == "POST"){
            conn.setDoOutput(true);
            OutputStream os = conn.getOutputStream();
            // The body is encoded with the platform default charset.
            os.write(message.getBytes());
            os.flush();
        }
        // Only exactly 200 is accepted, so 201 or 204 also throw tomMsgError.
        if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
    	        conn.disconnect();
    	        throw new tomMsgError("Failed : HTTP error code : "+ conn.getResponseCode());
    	    }
        BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
        String rtMessage = "";
        String output;
        // Each line gets a trailing newline, so a body "a" then "b" on two lines returns "a\nb\n";
        // an empty body returns "".
        while ((output = br.readLine()) != null) {
            rtMessage = rtMessage+output+"\n";
        }
        conn.disconnect();
		return rtMessage;
   }//SendRequest Message
    
    //Reads the transactionId of a request file, without the MYTIMESTAMP placeholder
    public static String GetId(Path sentFileG){
    	// Returns "" when the path is missing or a directory, and "ERROR-GetId" after a dialog
    	// when reading or parsing fails; updateTable checks for that marker.
    	String transIdG = "";
    	String tmpRqstG = "";
    	File sentFileGf = sentFileG.toFile();
    	if(sentFileGf.exists() && !sentFileGf.isDirectory()){
    		try{
    			tmpRqstG = new String(Files.readAllBytes(sentFileG));
    		}catch (Exception erd) {
    			JOptionPane.showMessageDialog(null, "ERROR: Could not Read File:\n   "+sentFileG, "alert", JOptionPane.WARNING_MESSAGE);
    			erd.printStackTrace();
    			return "ERROR-GetId";
    		}
    		try {
    	        ObjectMapper mapperOrig = new ObjectMapper();
				JsonNode nodeOrig = mapperOrig.readTree(tmpRqstG);
		    	// findPath returns the first transactionId anywhere in the tree; a request without
		    	// one gives an empty id.
		    	transIdG = nodeOrig.findPath("transactionId").asText();
		    	// Example: "ORD_MYTIMESTAMP" gives "ORD_", the folder name under results.
		    	transIdG = transIdG.replace("MYTIMESTAMP", "");
			} catch (IOException e1orig) {
				JOptionPane.showMessageDialog(null, "ERROR: Could not Parse Json on file:\n   "+sentFileG, "alert", JOptionPane.WARNING_MESSAGE);
				e1orig.printStackTrace();
				return "ERROR-GetId";
			}
    	}
    	return transIdG;
    }
    
    private static boolean move(File sourceFile, File destFile){
				if (sourceFile.isDirectory()){
			        for (File file : sourceFile.listFiles()) {
						String fn = file.getName();
						if (file.isDirectory()){
							new File(destFile + "\\" + fn).mkdirs(); 
						}
						
						move(file,new File(destFile + "\\" + fn));
			        }
			        if (sourceFile.isDirectory()){
			        	sourceFile.delete();
			        }
				}
				else{
					try {
						Files.move(Paths.get(sourceFile.getPath()),
								Paths.get(destFile.getPath()),
								StandardCopyOption.REPLACE_EXISTING);
						return true;
					} catch (IOException e) {
						return false;
					}
				}
				return false;
	}
    
    /**
     * Deletes depth-first so each directory is empty by the time File.delete is called on it.
     */
    public static void deleteFolder(File folder){
    	if (folder.isDirectory()){
    		for (File file : folder.listFiles()) {
    			deleteFolder(file);
    		}
    	}
    	folder.delete();
    }
    
    //Fills the table with the request files of the directory and their last run results
    public static void updateTable(File fileUT, String resultsDirUT){
    	// Rows are removed first so the table shows only the files of this folder.
    	dtm.setRowCount(0);
    	File[] listOfFiles = fileUT.listFiles();
    	for (int i = 0; i < listOfFiles.length; i++) {
    		// Subfolders, including results itself, are skipped, so only files become rows, and
    		// each file is parsed as JSON.
    		if (listOfFiles[i].isFile()) {
    			String currDir = "none";
    			String currRslts = "none";
    			// Each file's transactionId, placeholder removed, names its folder under results.
    			String idValueUT = GetId(Paths.get(fileUT.getPath()+File.separator+listOfFiles[i].getName()));
    			File ckRsltDir = new File(fileUT.getPath()+File.separator+resultsDirUT+File.separator+idValueUT);
    			// No results folder leaves LAST RUN and Compare as "none", unless GetId failed.
    			if (ckRsltDir.isDirectory()) {
    				//entries other than baseline
    				File[] rsltDirs = ckRsltDir.listFiles(new FilenameFilter() {
    					public boolean accept(File dir, String name) {
    						// name.matches with "baseline" accepts every entry except one named
    						// exactly baseline.
    						if (dir.isDirectory() && !name.matches("baseline")) {
    							return true;
    						}
    						return false;
    					}
    				});
    				// With no run entries the row keeps "none".
    				if (rsltDirs.length > 0) {
    					//last run is the last one by name
    					Arrays.sort(rsltDirs);
    					// File sorting compares names as text, so with runs ORD_10 and ORD_9,
    					// ORD_9 is taken as the last run.
    					currDir = rsltDirs[rsltDirs.length - 1].getName();
    					// The summary is read only when the run has a compares folder, which
    					// COMPARE's output goes into.
    					if (new File(ckRsltDir + File.separator + currDir + File.separator + "compares").isDirectory()) {
    						String sumFile = "Summary_Report.txt";
    						boolean statusCmpRslt = false;
    						int cntFailed = 0;
    						// try-with-resources closes the FileReader; a missing summary shows a
    						// warning and keeps "none" in the Compare column.
    						try (FileReader fileReaderCR = new FileReader(ckRsltDir + File.separator + currDir + File.separator + "compares" + File.separator + sumFile)) {
    							BufferedReader buffCmpRslt = new BufferedReader(fileReaderCR);
    							String lineCmpRslt;
    							while ((lineCmpRslt = buffCmpRslt.readLine()) != null) {
    								// Lines are key=value, for example "Results=false" and "Total
    								// Failed=3", which give "FAIL:3".
    								String[] partsCR = lineCmpRslt.split("=");
    								if (partsCR[0].equals("Results")) {
    									// parseBoolean gives true only for "true", ignoring case;
    									// any other value counts as a failure.
    									statusCmpRslt = Boolean.parseBoolean(partsCR[1]);
    									continue;
    								}
    								if (partsCR[0].equals("Total Failed")) {
    									// A non-numeric count throws NumberFormatException, which
    									// the general catch below reports.
    									cntFailed = Integer.parseInt(partsCR[1]);
    								}
    							}
    							if (statusCmpRslt) {
    								currRslts = "PASS";
    							} else {
    								currRslts = "FAIL:"+cntFailed;
    							}
    						} catch (FileNotFoundException e1) {
    							JOptionPane.showMessageDialog(null, "ERROR: Could not find Summary File: \""+sumFile+"\"", "alert", JOptionPane.WARNING_MESSAGE);
    							e1.printStackTrace();
    						} catch (Exception e1) {
    							JOptionPane.showMessageDialog(null, "ERROR: Problem with Summary File: \""+sumFile+"\"", "alert", JOptionPane.WARNING_MESSAGE);
    							e1.printStackTrace();
    						}
    					}
    				}
    			} else if (idValueUT.equals("ERROR-GetId")) {
    				// Only a failed GetId with no matching results folder shows "ERROR" in LAST
    				// RUN.
    				currDir = "ERROR";
    			}
    			// Each row starts unchecked, with the file name and the derived LAST RUN and
    			// Compare values.
    			dtm.addRow(new Object[]{new Boolean(false), listOfFiles[i].getName(), currDir, currRslts});
    		}
    	}
    }
}
