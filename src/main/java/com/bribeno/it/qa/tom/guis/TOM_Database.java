package com.bribeno.it.qa.tom.guis;

import com.bribeno.it.qa.tom.utils.TOMUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;

@SuppressWarnings({ "serial", "unused" })
public class TOM_Database extends JPanel
{
    // State is kept in static fields so the constructor, which runs later on the event thread, can
    // read what DatabaseScreen set; each window keeps its own copy of it (below), so a second
    // DatabaseScreen call changes no open window.
    private static JFrame frameDb;
    private JSplitPane splitPane;
    private static String transId;
    private static boolean getData;
    private static String tmp_dir;
    private static String finalDir;
    static ArrayList<String> fileData = new ArrayList<String>();
    private final JFrame frame = frameDb;
    private final String dir = finalDir;
    private final boolean dumped = getData;

    public static void DatabaseScreen(String transId, String env, String tmp_dir)
    {
   	 DatabaseScreen(transId, env, tmp_dir, true);
    }
    
    // With getData true, files are dumped into a subfolder named after transId and that subfolder
    // is shown; with false, tmp_dir itself is listed and nothing is deleted on close.
    public static void DatabaseScreen(String transId, String env, String tmp_dir, boolean getData_)
    {
        TOM_Database.tmp_dir = tmp_dir;
        TOM_Database.transId = transId;
        getData = getData_;
        
        if(getData)
        {
        	// Query Database
            finalDir = tmp_dir + File.separator + transId;
            TOMUtils.dumpFiles(transId, env, tmp_dir, "7");
        }
        else
        {
            finalDir = tmp_dir;
        }
                
        // Create output files to display
        File folder = new File(finalDir);
        // finalDir must exist and be a directory here, because listFiles returns null otherwise
        // and the loop below needs an array.
        File[] listOfFiles = folder.listFiles();        
        // Cleared first so a second call does not append to the names from the previous screen.
        fileData.clear();
        
        // Collect the file names in the directory
        for (int i = 0; i < listOfFiles.length; i++)
        {
            // Only plain files are listed; subdirectories are skipped.
            if (listOfFiles[i].isFile())
            {
                fileData.add(listOfFiles[i].getName() );
            }        
        }
        
        // The GUI is built on the event thread after the statics and fileData are filled, so the
        // constructor sees this call's values.
        EventQueue.invokeLater(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    createAndShowGUI();
                    TOM_Database window = new TOM_Database();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });
    }

    private static void createAndShowGUI()
    {
        frameDb = new JFrame("TOM DATABASE");
        // Disposing rather than exiting keeps the launching application alive; closing from the
        // title bar deletes no folder, only CLOSE does.
        frameDb.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE );
        frameDb.getContentPane().add(new TOM_Database());      
        frameDb.setLocationByPlatform(true);
        frameDb.pack();
        frameDb.setVisible(true);
    }

    /*---- Setup Splitter pane to look through List and than Select
     * to display File Contents. List of File Names
     *--------------------------------------------*/
    /*---- CONSTRUCTOR ----*/
    public TOM_Database()
    {
        JPanel panelList;
        JPanel panelRead;

        // Top Panel for ---> CLOSE Window button
        JPanel panelTop = new JPanel();
        panelTop.setBackground(Color.LIGHT_GRAY);
        panelTop.setPreferredSize(new Dimension(750, 40));

        Box hb = Box.createHorizontalBox();

        // LEFT PANEL for List of Files
        panelList = new JPanel();
        panelList.setLayout(new BorderLayout());
        panelList.setBorder(BorderFactory.createMatteBorder(5, 5, 5, 5, Color.black));
        TitledBorder title;
        title = BorderFactory.createTitledBorder("List of Files Saved from Database");
        panelList.setBorder(title);

        // RIGHT PANEL for View Final Output File
        panelRead = new JPanel();
        panelRead.setLayout(new BorderLayout());
        panelRead.setBorder(BorderFactory.createMatteBorder(5, 5, 5, 5, Color.black));
        title = BorderFactory.createTitledBorder("File View");
        panelRead.setBorder(title);

        // Split Panel for --> Left and Right Side of Screen
        splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, panelList, panelRead);
        splitPane.setOneTouchExpandable(true);
        splitPane.setDividerLocation(350);
        splitPane.setPreferredSize(new Dimension(750, 500));
        // Extra width on resize is split 30/70, e.g. widening by 100 px gives the file list 30 px
        // and the viewer 70 px.
        splitPane.setResizeWeight(0.3);

        hb.add(splitPane);

        setLayout(new BorderLayout());
        add(panelTop, BorderLayout.NORTH);
        // A null layout lets the CLOSE button be placed by its setBounds values.
        panelTop.setLayout(null);
        add(hb, BorderLayout.CENTER);

        // CLOSE button to close window
        JButton btnClose = new JButton("CLOSE");
        btnClose.setBounds(10, 10, 115, 23);
        panelTop.add(btnClose);
        
        // Action Listener for Close
        btnClose.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent ec)
            {
                // Only the folder that dumpFiles created is removed; a directory passed in with
                // getData false is left alone.
                if ( dumped == true)
                {
                	deleteFolder(new File(dir));
                }
                
                frame.dispose();                
            }
        });

        // Scroll Panel for File List and File Display Section
        JScrollPane scrollPane = new JScrollPane();
        scrollPane.setBounds(250, 31, 540, 550);
        panelRead.add(scrollPane);

        // Text Area to Display File Data Text
        final JTextArea textArea = new JTextArea();
        scrollPane.setViewportView(textArea);
        textArea.setText("Select File to Display Data");

        // The list shows a copy taken at construction time; later changes to fileData do not reach
        // an open window.
        String[] fileData2 = new String[fileData.size()];
        int idx = 0;
        for( String s : fileData )
        {
	   		fileData2[idx] = s;
	   		idx++;
        }
        
        JScrollPane scrollPane_1 = new JScrollPane();
        scrollPane_1.setBounds(10, 31, 230, 516);
        panelList.add(scrollPane_1);

        final JList<?> list = new JList<Object>(fileData2);
        scrollPane_1.setViewportView(list);
        // If several rows are selected, getSelectedValue returns the first one, so only that file
        // is shown.
        list.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
        list.setLayoutOrientation(JList.VERTICAL);
        // A row count of -1 with vertical layout shows as many rows as the viewport fits.
        list.setVisibleRowCount(-1);

        // Keyboard Listener Active for Selection: on release, after the key has moved the selection
        list.addKeyListener(new KeyAdapter(){
            public void keyReleased(KeyEvent arg0)
            {
               selectDisplay(list, textArea);
            }
        });

        // Mouse Listener Active for Selection
        MouseListener mouseListener_list = new MouseAdapter(){
            public void mouseClicked(MouseEvent arg0)
            {
               selectDisplay(list, textArea);
            }
        };
        list.addMouseListener(mouseListener_list);
    }

    /* @Function fileNames - build files and return string of names as array
     */
    public static String[] fileNames(String src_dir)
    {
        File dirs = new File(src_dir);
        Collection<String> collect = new ArrayList<String>();

        // A path that is not a directory yields an empty array, not null.
        if (dirs.isDirectory())
        {
            File[] files = dirs.listFiles();
            for (File file : files)
            {
                if (file.isFile())
                {
                    collect.add(file.getName());
                }
            }
        }
        return collect.toArray(new String[0]);
    }

    /* @Function deleteFolder - delete directory
     */
    public static void deleteFolder(File folder)
    {
        // Children are removed before their parent, since File.delete only removes empty
        // directories.
        if (folder.isDirectory())
        {
            for (File file : folder.listFiles())
            {
            	deleteFolder(file);
            }
        }
        folder.delete();
    }

    /* @Function selectDisplay - select file and display in TextArea
    */
    public void selectDisplay( final JList<?> list, final JTextArea textArea )
    {
        String select_file = (String)list.getSelectedValue();
        try
        {
            // The file is read from this window's folder, so the name must come from the list built
            // for this screen.
            FileReader reader = new FileReader(dir + File.separator + select_file);
            BufferedReader br = new BufferedReader(reader);
            // read replaces the whole text area content with the file's text.
            textArea.read(br, null);
            br.close();
        }
        catch (Exception erd){JOptionPane.showMessageDialog(null, erd);}
    }
}
