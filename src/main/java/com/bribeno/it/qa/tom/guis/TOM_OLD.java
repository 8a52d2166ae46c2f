/*
 * A Swing window for composing a JSON request, sending it by HTTP POST to an endpoint, and showing
 * the reply. The endpoint URL is looked up in the TOM config properties from the chosen
 * environment and micro service. Request and reply text can be loaded from or saved to files, and
 * a separate button runs a fixed database query whose rows go to standard output. The button
 * listeners share the instance fields MsName, send_url and workingDir, so a choice made in one
 * control carries into the next click on another. main must create the user folder and construct
 * the window before making it visible.
 */
package com.bribeno.it.qa.tom.guis;

import com.bribeno.it.qa.mob.utils.MOBUtils;
import com.bribeno.it.qa.tom.utils.TOMUtils;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Every listener below is an anonymous inner class, so each reads and writes this instance's
 * fields directly rather than through parameters.
 */
@SuppressWarnings("unused")
public class TOM_OLD
{
    /**
     * Created in initialize; main reads it only after construction has finished, to show the
     * window.
     */
    private JFrame frame;
    /**
     * Assigned in initialize after the OPEN File listener is registered; the listener reads it
     * only when clicked, and by then it is set.
     */
    private JTextField openFile;

    /**
     * The selected entry is joined with MsName to form the config key, e.g. "Test1" and "IntakeMS"
     * give "Test1_IntakeMS".
     */
    String[] env_lst = { "Dev1", "Dev2", "Dev3", "Test1", "Test2"};
    String[] ms_lst = { "IntakeMS", "OrchestratorMS", "CreateUSOMS", "SubmitUSOMS", "USONumberMS", "StatusMS",
            "RulesMS_FlowDetail", "RulesMS_USO", "RulesMS_DataGathering", "TOM_Services"};
    /**
     * Instance initializers run in textual order, so ms_lst and msIndex must stay declared above
     * MsName or its initializer would read a null array.
     */
    int msIndex = 0;
    /**
     * Starts as the service at msIndex, matching the combo box's initial selection; after that
     * only the combo listener changes it.
     */
    private String MsName = ms_lst[msIndex];
    /**
     * Overwritten by the config lookup on every Send Message or Testing click, and becomes null
     * when the key has no entry.
     */
    private String send_url;
    /**
     * Null at first, so the chooser opens in its default folder; later it holds the last chosen
     * file, and JFileChooser opens in that file's parent folder.
     */
    private File workingDir;

    /**
     * The folder sits under the user's home; main creates it before the window opens.
     */
    private static String user_dir = System.getProperty("user.home") + File.separator + "TOM_GUI";
    
    /**
     * Launch the application.
     */
    public static void main( String[] args )
    {
        // Swing components are created and shown on the event dispatch thread.
        EventQueue.invokeLater( new Runnable()
        {
            @Override
            public void run()
            {
                // If start-up throws, the stack trace is printed and the window is never shown.
                try
                {
                    // Create User Directory
                    (new File(user_dir)).mkdirs();
                    
                    TOM_OLD window = new TOM_OLD();
                    // Made visible only after initialize has added and placed every component.
                    window.frame.setVisible(true);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        } );
    }

    /**
     * Create the application.
     */
    public TOM_OLD()
    {
        // All building happens in initialize, so the constructor returns a complete but still
        // hidden window.
        initialize();
    }

    /**
     * Initialize the contents of the frame.
     */
    private void initialize()
    {
        frame = new JFrame();
        frame.getContentPane().setBackground(Color.BLUE);
        frame.setBounds( 100, 100, 670, 626 );
        // Closing the window ends the whole JVM, not just this frame.
        frame.setDefaultCloseOperation( JFrame.EXIT_ON_CLOSE );
        // With a null layout, each component below is placed by setBounds in absolute pixels
        // inside the 670 by 626 window.
        frame.getContentPane().setLayout( null );

        // Placeholder only; the Send Message handler replaces it with the config lookup before any
        // request is made.
        send_url = "http://tom-service.example/mdw/services/tom/serviceOrder";

        // ---- Panel Using Scroll to allow Entry of the Request ----
        // Panel to hold Request Input
        JScrollPane scrollRequestPane = new JScrollPane();
        scrollRequestPane.setBounds( 30, 169, 320, 343 );
        frame.getContentPane().add( scrollRequestPane );

        // The request area's text is read by Send, Testing and Save Request, and Send and Testing
        // write the substituted text back into it.
        final JTextArea msgInputRqst = new JTextArea();
        scrollRequestPane.setViewportView( msgInputRqst );

        // ---- Panel Using Scroll to display the Reply ----
        JScrollPane scrollReplyPane = new JScrollPane();
        scrollReplyPane.setBounds( 386, 170, 246, 342 );
        frame.getContentPane().add( scrollReplyPane );

        final JTextArea txtReplyMessage = new JTextArea();
        // The reply area is read-only; only the Send handler and CLEAR change it.
        txtReplyMessage.setEditable( false );
        scrollReplyPane.setViewportView( txtReplyMessage );

        // ---------------------------------------- Environment List ---------------------------------------- //
        JLabel lblEnvironment = new JLabel( "Environment" );
        lblEnvironment.setFont( new Font( "Tahoma", Font.BOLD, 11 ) );
        lblEnvironment.setForeground( Color.PINK );
        lblEnvironment.setBounds( 10, 0, 89, 30 );
        frame.getContentPane().add( lblEnvironment );
        
        DefaultComboBoxModel<String> envModel = new DefaultComboBoxModel<String>( env_lst );
        final JComboBox<String> envlst = new JComboBox<String>(envModel);
        envlst.setBounds( 100, 4, 190, 23 );
        // Index 3 selects "Test1" as the default environment.
        envlst.setSelectedIndex(3);
        frame.getContentPane().add(envlst);
        
        // ---------------------------------------- Micro Service List ---------------------------------------- //
        JLabel lblMicroService= new JLabel( "Micro Service" );
        lblMicroService.setFont( new Font( "Tahoma", Font.BOLD, 11 ) );
        lblMicroService.setForeground( Color.PINK );
        lblMicroService.setBounds( 10, 31, 89, 23 );
        frame.getContentPane().add( lblMicroService );
        
        DefaultComboBoxModel<String> microServiceModel = new DefaultComboBoxModel<String>( ms_lst );
        final JComboBox<String> micro_service_lst = new JComboBox<String>(microServiceModel);
        micro_service_lst.setBounds( 100, 31, 190, 23 );
        // Set before the listener is added, so no event fires here; MsName already holds the same
        // value.
        micro_service_lst.setSelectedIndex( msIndex );
        frame.getContentPane().add( micro_service_lst );
        micro_service_lst.addActionListener( new ActionListener(){
            public void actionPerformed( ActionEvent e )
            {
                // Keeps MsName in step with the combo box, since both send handlers read the field
                // rather than the box.
                MsName = micro_service_lst.getItemAt( micro_service_lst.getSelectedIndex() );
            }
        } );
        
        // OPEN File Button to load a request file
        final JButton btnOpenFile = new JButton( "OPEN File" );
        btnOpenFile.setBounds( 10, 63, 89, 23 );
        frame.getContentPane().add( btnOpenFile );
        
        // Open File Button with Listener to Open a File to be processed -- Text Field to show the File Opened
        btnOpenFile.addActionListener( new ActionListener(){
            public void actionPerformed( ActionEvent e )
            {
                // Opens where the last open or save left off, by way of workingDir.
                JFileChooser fc = new JFileChooser( workingDir );

                // Modal dialog parented to the button; the handler waits here until the user picks
                // a file or cancels.
                int returnVal = fc.showOpenDialog( btnOpenFile );

                if ( returnVal == JFileChooser.APPROVE_OPTION )
                {
                    File file = fc.getSelectedFile();

                    openFile.setText( file.getPath() );
                    // Stored so the next open or save dialog starts in this file's folder.
                    workingDir = fc.getSelectedFile();

                    try
                    {
                        FileReader reader = new FileReader( file.getPath() );
                        BufferedReader br = new BufferedReader( reader );
                        // read replaces the whole request area with the file's contents instead of
                        // appending.
                        msgInputRqst.read( br, null );
                        br.close();
                    }
                    catch (Exception erd){JOptionPane.showMessageDialog(null, erd);}
                    ;
                }
            }
        } );
        
        // Created after the listener that writes to it, which is fine because the listener runs
        // only on a later click.
        openFile = new JTextField();
        openFile.setBounds( 10, 89, 622, 20 );
        openFile.setEditable( false );
        frame.getContentPane().add( openFile );
        openFile.setColumns( 10 );
        
        // EXIT Button
        JButton btnExit = new JButton( "EXIT" );
        btnExit.addActionListener( new ActionListener(){
            public void actionPerformed( ActionEvent e )
            {
                // Exits the JVM with status 1.
                System.exit( 1 );
            }
        } );
        btnExit.setBounds( 397, 31, 67, 23 );
        frame.getContentPane().add( btnExit );
        
        // Send Message Button
        JButton btnSendMessage = new JButton( "Send Message" );
        btnSendMessage.addActionListener( new ActionListener(){
            public void actionPerformed( ActionEvent e )
            {
                // Cleared first, so an early return below leaves the reply area empty.
                txtReplyMessage.setText("");
                
                String message = msgInputRqst.getText();
                String response;
                try
                {
                    // The substituted text becomes both the new request-area text and the POST
                    // body; on failure nothing is sent.
                    response = MOBUtils.ReplaceAllVariables(message, null, "");
                }
                catch ( IOException e1 )
                {
                    e1.printStackTrace();
                    return;
                }
                
                msgInputRqst.setText(response);

                Properties prop = null;
                try
                {
                    // If the config cannot be read, the handler stops before any network call.
                    prop = TOMUtils.GetTOMConfigInfo();
                }
                catch ( IOException e1 )
                {
                    e1.printStackTrace();
                    return;
                }
                
                // Builds the key from the selected environment and MsName, e.g. "Dev2_StatusMS"; a
                // key missing from the config makes send_url null.
                send_url = prop.getProperty( envlst.getItemAt(envlst.getSelectedIndex()) + "_" + MsName );
                
                // The emptiness check applies to the text before substitution, not to the body
                // that is sent.
                if ( send_url != null && message.isEmpty() == false )
                {
                    HttpURLConnection conn = null;
                    try
                    {
                        
                        // Make URL Connection
                        URL url = new URL( send_url );
                        conn = (HttpURLConnection)url.openConnection();
                        // setDoOutput must be true before getOutputStream, or no request body can
                        // be written.
                        conn.setDoOutput( true );
                        conn.setRequestMethod( "POST" );
                        conn.setRequestProperty( "Content-Type", "application/json" );

                        OutputStream os = conn.getOutputStream();
                        // getBytes uses the platform default charset to encode the JSON.
                        os.write( response.getBytes() );
                        os.flush();

                        // Any status other than 200 puts the code in the reply area and shows an
                        // alert, then throws a RuntimeException. The IOException catches do not
                        // handle it, so it leaves the listener after the finally block
                        // disconnects.
                        if ( conn.getResponseCode() != HttpURLConnection.HTTP_OK )
                        {
                            txtReplyMessage.setText( "Failed : HTTP error code : " + conn.getResponseCode() );
                            JOptionPane.showMessageDialog(null, "ERROR", "alert", JOptionPane.ERROR_MESSAGE);
                            throw new RuntimeException( "Failed : HTTP error code : " + conn.getResponseCode() );
                        }

                        // -------------------- Display Response from WEBSite --------------------
                        BufferedReader br = new BufferedReader( new InputStreamReader( ( conn.getInputStream() ) ) );
                        String output;
                        // Lines are joined by string concatenation, so the cost grows with the
                        // number of reply lines.
                        String f_out = "";
                        while ( ( output = br.readLine() ) != null )
                        {
                            // readLine removes line endings, so each line is re-ended with "\n";
                            // the shown reply therefore always ends with a newline.
                            f_out += output + "\n";
                        }

                        txtReplyMessage.setText( f_out );
                        JOptionPane.showMessageDialog( null, "Received Response" );
                    }
                    catch ( MalformedURLException sm )
                    {
                        // Connection and read errors are only printed; the reply area stays as it
                        // was cleared.
                        sm.printStackTrace();
                    }
                    catch ( IOException sm_io )
                    {
                        sm_io.printStackTrace();
                    }
                    finally
                    {
                        // Releases the connection and its reply stream on every path.
                        if ( conn != null ) conn.disconnect();
                    }
                }
                else
                {
                    // Shown when the config key is missing or the request area was empty.
                    JOptionPane.showMessageDialog( null, "WARNING: URL or Message not specified" );
                }
            }
        } );
        btnSendMessage.setBounds( 10, 120, 109, 23 );
        frame.getContentPane().add( btnSendMessage );
        
        // Testing Button
        JButton btnTesting = new JButton( "Testing" );
        btnTesting.addActionListener( new ActionListener(){
            public void actionPerformed( ActionEvent e )
            {
                // Performs the same lookup and substitution as Send Message but posts nothing,
                // only reporting what would be used.
                String data_env = envlst.getItemAt(envlst.getSelectedIndex());
                String data_ms  = MsName;
                
                Properties prop = null;
                try
                {
                    prop = TOMUtils.GetTOMConfigInfo();
                }
                catch ( IOException e1 )
                {
                    e1.printStackTrace();
                    return;
                }
                
                // Uses MsName directly, so data_ms and the key agree.
                send_url = prop.getProperty( data_env + "_" + MsName );
                
                String data = msgInputRqst.getText();

                String response;
                try
                {
                    response = MOBUtils.ReplaceAllVariables(data, null, "");
                }
                catch ( IOException e1 )
                {
                    e1.printStackTrace();
                    return;
                }
                
                // Writes the substituted text back, so running Testing changes the request area
                // just as Send does.
                msgInputRqst.setText(response);

                JOptionPane.showMessageDialog(null, "ENV Selected:" + data_env + " /MS Selected:" + data_ms + " URL: " + send_url);
                
                // Supplying these labels replaces the dialog's standard buttons, so
                // OK_CANCEL_OPTION does not decide which buttons appear.
                String[] buttons = {"Yes", "Yes to all", "No", "Cancel", "Save"};
                // The return value is the index of the clicked label, e.g. "No" gives 2, and
                // "Save" has the initial focus.
                int returnValue = JOptionPane.showOptionDialog(null, "More information in " + user_dir, "Response",
                        JOptionPane.OK_CANCEL_OPTION, JOptionPane.INFORMATION_MESSAGE, null, buttons, buttons[4]);
                
                // A closed dialog returns CLOSED_OPTION (-1), which has no button text
                System.out.println( returnValue + " TXT: " + (returnValue >= 0 ? buttons[returnValue] : ""));
            }
        } );
        btnTesting.setBounds( 375, 4, 89, 23 );
        frame.getContentPane().add(btnTesting);
        
        // Save Request Button
        JButton btnSaveRqst = new JButton( "Save Request" );
        btnSaveRqst.setBounds( 30, 523, 121, 23 );
        frame.getContentPane().add( btnSaveRqst );
        btnSaveRqst.addActionListener( new ActionListener(){
            // A field of the listener object, kept between clicks but overwritten on each approved
            // save.
            String save_file;

            public void actionPerformed( ActionEvent e )
            {
                JFileChooser fc = new JFileChooser( workingDir );

                int returnVal = fc.showSaveDialog( btnSaveRqst );

                if ( returnVal == JFileChooser.APPROVE_OPTION )
                {
                    File file = fc.getSelectedFile();
                    save_file = file.getPath();
                    
                    String message = msgInputRqst.getText();
                    // Remembered so the next chooser opens in the same folder.
                    workingDir = fc.getSelectedFile();

                    // Write the request to the file
                    try ( PrintStream out = new PrintStream( new FileOutputStream( save_file ) ))
                    {
                        // print writes the text exactly, with no added newline. PrintStream keeps
                        // write errors internal, so only a failure to open the file reaches the
                        // catch.
                        out.print( message );
                    }
                    catch ( FileNotFoundException e1 )
                    {
                        e1.printStackTrace();
                    }
                }
            }
        } );
        
        // Save Reply Button
        JButton btnSaveReply = new JButton( "Save Reply" );
        btnSaveReply.setBounds( 396, 523, 101, 23 );
        frame.getContentPane().add( btnSaveReply );
        btnSaveReply.addActionListener( new ActionListener(){
            // Separate from the Save Request listener's field; each listener has its own.
            String save_file;

            public void actionPerformed( ActionEvent e )
            {
                JFileChooser fc = new JFileChooser( workingDir );
                int returnVal = fc.showSaveDialog( btnSaveReply );

                if ( returnVal == JFileChooser.APPROVE_OPTION )
                {
                    File file = fc.getSelectedFile();
                    save_file = file.getPath();
                    
                    // Saves the reply area exactly as shown, including any failure text from a
                    // non-200 reply.
                    String message = txtReplyMessage.getText();
                    
                    // Shares workingDir with the open and request-save dialogs.
                    workingDir = fc.getSelectedFile();

                    // Write the reply to the file
                    try ( PrintStream out = new PrintStream(new FileOutputStream( save_file ))) 
                    {
                        out.print( message );
                    }
                    catch ( FileNotFoundException e1 )
                    {
                        e1.printStackTrace();
                    }
                }
            }
        } );
        
        // CLEAR Button
        JButton btnClear = new JButton( "CLEAR" );
        btnClear.addActionListener( new ActionListener(){
            public void actionPerformed( ActionEvent e )
            {
                // Clears the three text fields only; the combo choices, MsName and workingDir stay
                // as they are.
                msgInputRqst.setText( "" );
                txtReplyMessage.setText( "" );
                openFile.setText( "" );
            }
        } );
        btnClear.setBounds( 249, 142, 101, 23 );
        frame.getContentPane().add( btnClear );
        
        // View Database information
        JButton btnDatabaseInfo = new JButton( "Database Info" );
        btnDatabaseInfo.addActionListener( new ActionListener(){
            public void actionPerformed( ActionEvent e )
            {
                // Declared outside the try so the finally block can close whichever of them was
                // opened.
                Connection conn = null;
                Statement stmt = null;
                
                try
                {
                    System.out.println( "Start" );

                    // Register JDBC driver
                    Class.forName( "oracle.jdbc.driver.OracleDriver" );

                    System.out.println( "CONNECT:" );
                    // The login comes from tom.cfg on the classpath. Results go only to standard
                    // output; nothing from this query is shown in the window.
                    Properties prop = TOMUtils.GetSharedTOMConfigInfo();
                    // Host, port and service are fixed here; the user name and password come from
                    // the orcl_dbuser and orcl_dbpswd properties.
                    conn = DriverManager.getConnection(
                        "jdbc:oracle:thin:@oracle-db.example:1540/orcl",
                        prop.getProperty( "orcl_dbuser" ), prop.getProperty( "orcl_dbpswd" ) );
                    
                    stmt = conn.createStatement();
                    System.out.println( "QUERY:" );
                    
                    // Get status and rule set names of the process instances
                    String sql = "select status_cd, rule_set_name "
                    + "from rule_set RS, process_instance PI "
                    + "where process_instance_id in (select process_inst_id from variable_instance where variable_value='B0103208' and variable_name in ('asrapon', 'transactionId')) "
                    + "and PI.process_id=RS.rule_set_id "
                    + "order by rule_set_name";
                    
                    // The query and its filter value are fixed, so every click returns the same
                    // rows for the same database state.
                    ResultSet rs = stmt.executeQuery( sql );
                    while (rs.next())
                    {
                        //Retrieve by column name
                        String stat  = rs.getString("STATUS_CD");
                        // Columns are read by name, so the column order in the select list does
                        // not matter.
                        String name = rs.getString("RULE_SET_NAME");
                        
                        // Each row prints as status and rule set name separated by a pipe.
                        System.out.println( stat  + "|" + name);
                    }
                    
                    System.out.println( "End" );
                }
                catch (SQLException se)
                {
                    // Query and connection errors are only printed; the window shows nothing.
                    se.printStackTrace();
                }
                catch (ClassNotFoundException | IOException dbe)
                {
                    dbe.printStackTrace();
                }
                finally
                {
                    // Closing the statement closes its result set too.
                    try
                    {
                        // The statement is closed before its connection; a null check skips
                        // whichever was never created.
                        if ( stmt != null ) stmt.close();
                        if ( conn != null ) conn.close();
                    }
                    catch (SQLException se)
                    {
                        se.printStackTrace();
                    }
                }
            }
        } );
        // Placed on the bottom row with the two save buttons.
        btnDatabaseInfo.setBounds( 523, 523, 121, 23 );
        frame.getContentPane().add( btnDatabaseInfo );
    }
}
