package com.bribeno.it.qa.utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.MessagingException;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;
import javax.xml.transform.TransformerException;

import org.codehaus.jackson.map.ObjectMapper;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class GeneralUtils {
	public static void sendEmail(final String subject,final String resultsToLog,final String to){
	     final String username = "test.mailer@example.com";
	     final String password = "";
  
	      Properties props = new Properties();
	      props.setProperty("mail.user","test.mailer@example.com");
	      props.setProperty("mail.password","");

	      props.put("mail.smtp.auth", "true");
	      props.put("mail.smtp.host", "mailhost.example");

	      Session session = Session.getDefaultInstance(props, new Authenticator() {
	        protected PasswordAuthentication getPasswordAuthentication() {
	            return new PasswordAuthentication("test.mailer@example.com", "");
	        }
	    });
	    
	        try {

	            MimeMessage message = new MimeMessage(session);
	            message.setFrom(new InternetAddress("test.mailer@example.com"));
	            message.setRecipient(MimeMessage.RecipientType.TO, new InternetAddress(to));
	            message.setSubject(subject);
	            message.setText(resultsToLog);
	 
	            Transport.send(message);
	        } catch (AddressException e) {
	            e.printStackTrace();
	        } catch (MessagingException e) {
	            e.printStackTrace();
	        }
	}
	
	public static TestResult CompareFiles(String origFile1, String origFile2,String outputDir, String testName, List<String> ignoreTags)
	{
		return CompareFiles(origFile1, origFile2, outputDir, testName, null, null, ignoreTags, null);
	}

	public static String IgnoreSiblings(String xmlToSearch,List<String[]> ignoreValues)
	{
		XMLDoc xmlDoc = new XMLDoc(xmlToSearch);
		//MASK SIBLING ENTRIES IF THEY EXIST
		for (int x=0;x<ignoreValues.size();x++){
			String tagName=ignoreValues.get(x)[0];
			String siblingName=ignoreValues.get(x)[1];
			String keyToIgnore=ignoreValues.get(x)[2];
			NodeList theNodes=xmlDoc.getNodes(tagName);
			for (int i=0,j=theNodes.getLength() ; i<j ; i++) {
		    	theNodes.item(i).getNodeName();
		    	String theValue = theNodes.item(i).getTextContent();
		    	if (theValue.equals(keyToIgnore))
		    	{
		    		//IGNORE SIBLINGS HERE
		    		Node parent = theNodes.item(i).getParentNode();
	    	    	NodeList siblingNodes=parent.getChildNodes();
	    	    	for (int k=0,l=siblingNodes.getLength() ; k<l ; k++) {
	    	    		String theName2 = siblingNodes.item(k).getNodeName();
	    	    		String theValue2 = siblingNodes.item(k).getTextContent();
	    	    		if (theName2.equals(siblingName))
		    	    	{
	    	    			System.out.println(theValue2);
	    	    			siblingNodes.item(k).setTextContent("IGNORED");
		    	    	}
	    	    	}
		    		
		    	}
			}
		}
		String finalXML=xmlToSearch;
		try {
			finalXML = xmlDoc.toXMLString();
		} catch (TransformerException e) {
			e.printStackTrace();
		}
		
		return finalXML;
		
	}
	
	public static TestResult CompareFiles(String origFile1, String origFile2,String outputDir, String testName, List<String[]> keyValuesToReplace, List<String[]> keyValuesToReplace2, List<String> ignoreTags, List<String[]> ignoreSiblingValues)
	{
		try
		{
			//FORMAT DATA
			String fileText=GeneralUtils.readFileIntoString(origFile1);
			String fileType=GeneralUtils.determineFileFormat(fileText);
			String formattedFile1=origFile1;
			String formattedFile2=origFile2;
			if (fileType.equals("json"))
			{
				formattedFile1="C:\\temp\\myxml1.xml";
				formattedFile2="C:\\temp\\myxml2.xml";
				String json1="";
				String json2="";

				try {
					json1=GeneralUtils.readFileIntoString(origFile1);
					json2=GeneralUtils.readFileIntoString(origFile2);

				} catch (IOException e1) {
					e1.printStackTrace();
				}
				
				TreeElements tes=JsonUtils.convertJsonToTreeElements(json1);
				TreeElements tes2=JsonUtils.convertJsonToTreeElements(json2);

				tes.writeToXML(formattedFile1);
				tes2.writeToXML(formattedFile2);
			}
			if (fileType.equals("txt"))
			{
				formattedFile1="C:\\temp\\myxml1.xml";
				formattedFile2="C:\\temp\\myxml2.xml";
				CreateXMLFromTxt(origFile1, formattedFile1);
				CreateXMLFromTxt(origFile2, formattedFile2);
			}
			
			String xmlFile1=GeneralUtils.readFileIntoString(formattedFile1);
			String xmlFile2=GeneralUtils.readFileIntoString(formattedFile2);

			//IGNORE TIME VALUES
			xmlFile1 = xmlFile1.replaceAll("[0-2][0-9]:[0-9][0-9]PM", "HH:MMXM");
			xmlFile2 = xmlFile2.replaceAll("[0-2][0-9]:[0-9][0-9]PM", "HH:MMXM");
			xmlFile1 = xmlFile1.replaceAll("[0-2][0-9]:[0-9][0-9]AM", "HH:MMXM");
			xmlFile2 = xmlFile2.replaceAll("[0-2][0-9]:[0-9][0-9]AM", "HH:MMXM");
			xmlFile1 = xmlFile1.replaceAll("T[0-2][0-9]:[0-9][0-9]:[0-9][0-9].[0-9][0-9][0-9]Z", "THH:MM:XX.XXXZ");
			xmlFile2 = xmlFile2.replaceAll("T[0-2][0-9]:[0-9][0-9]:[0-9][0-9].[0-9][0-9][0-9]Z", "THH:MM:XX.XXXZ");
			
			//IGNORE SPECIFIC VALUES
			if (keyValuesToReplace != null)
			{
				for (int i=0;i<keyValuesToReplace.size();i++)
				{
					String[] pair=keyValuesToReplace.get(i);
					String textToReplace=pair[0];
					String textToReplaceWith=pair[1];
					xmlFile1=xmlFile1.replace(textToReplace, textToReplaceWith);
				}
				for (int i=0;i<keyValuesToReplace2.size();i++)
				{
					String[] pair=keyValuesToReplace2.get(i);
					String textToReplace=pair[0];
					String textToReplaceWith=pair[1];
					xmlFile2=xmlFile2.replace(textToReplace, textToReplaceWith);
				}
			}
			
			if (ignoreSiblingValues != null)
			{
				//MASK SIBLING ENTRIES IF THEY EXIST
				xmlFile1 = IgnoreSiblings(xmlFile1,ignoreSiblingValues);
				xmlFile2 = IgnoreSiblings(xmlFile2,ignoreSiblingValues);
			}
			
			XMLDoc xmlNode1 = new XMLDoc(xmlFile1);
		    XMLDoc xmlNode2 = new XMLDoc(xmlFile2);
		    
		    //IGNORE OTHER TAGS
    		if (ignoreTags != null){
    			for (int i=0;i<ignoreTags.size();i++){
	    			Node n = xmlNode1.getNode(ignoreTags.get(i));
	    			if (n != null)
	    			{
	    				n.setTextContent("IGNORED");
	    			}
	    			Node n2 = xmlNode2.getNode(ignoreTags.get(i));
	    			if (n2 != null)
	    			{
	    				n2.setTextContent("IGNORED");
	    			}	    		
	    		}
    		}
		    
	        GeneralUtils.WriteStringToFile(xmlNode1.toXMLString() ,formattedFile1, false);
	        GeneralUtils.WriteStringToFile(xmlNode2.toXMLString(), formattedFile2, false);

	        File exclusionsDir=new File(outputDir + "exclusions" + File.separator);
			if (!exclusionsDir.exists())
			{
				exclusionsDir.mkdir();
			}

			
			try
			{
				 Path p1 = Paths.get(formattedFile1);
				 Path p2 = Paths.get("C:\\temp\\xml1.xml");	            
				 Path p3 = Paths.get(exclusionsDir + File.separator +testName+"_baseline.xml");	            

				 Files.copy(p1,p2,StandardCopyOption.REPLACE_EXISTING);
				 Files.copy(p1,p3,StandardCopyOption.REPLACE_EXISTING);

				 p1= Paths.get(formattedFile2);
				 p2 = Paths.get("C:\\temp\\xml2.xml");	            
				 p3 = Paths.get(exclusionsDir + File.separator +testName+"_current.xml");	            

				 Files.copy(p1,p2,StandardCopyOption.REPLACE_EXISTING);
				 Files.copy(p1,p3,StandardCopyOption.REPLACE_EXISTING);

				 ProcessBuilder pb=new ProcessBuilder("cmd.exe","/c","CompareFilesExe.exe");
				
				// start the process
				Process p = pb.start();
				
				// exit value 0 means the compare succeeded
				int errCode = p.waitFor();
				if (errCode == 0){
					System.out.println("Compare successful");
				}
				else{
					System.out.println(ConvertInputStreamToString(p.getErrorStream()));
				}
			}
			catch(IOException exc)
			{
				System.out.println(exc.getMessage());
			}
		
		    Thread.sleep(3000);
		    if (!outputDir.endsWith(File.separator) && !outputDir.endsWith("\\"))
		    {
		    	outputDir+=File.separator;
		    }
		    String compareDir = outputDir+"compares"+File.separator;
			File compareDirFile=new File(outputDir+"compares"+File.separator);
			if (!compareDirFile.exists())
			{
				compareDirFile.mkdir();
			}

	        String completeOutputFile=compareDir+testName+"_Compare_Output.htm";

			try
			{
	            Path p1 = Paths.get("C:\\temp\\Compare_Output.htm");	            
	            Path p2 = Paths.get(completeOutputFile);	            
	            if (Files.exists(p1)){
	            	Files.copy(p1,p2,StandardCopyOption.REPLACE_EXISTING);
	            	Files.delete(Paths.get("C:\\temp\\Compare_Output.htm"));
	            }
	            else{
	            	System.out.println("No compare results found for " + testName );
	            }
				
			}
			catch(IOException exc)
			{
				exc.printStackTrace();
			}	        
	        
			String report=GeneralUtils.readFileIntoString("C:\\temp\\Compare_Report.txt");

			try
			{
	            String completeReportFile=compareDir+testName+"_Compare_Report.txt";
	            Path p1 = Paths.get("C:\\temp\\Compare_Report.txt");	            
	            Path p2 = Paths.get(completeReportFile);	            
	            if (Files.exists(p1)){
	            	Files.copy(p1,p2,StandardCopyOption.REPLACE_EXISTING);
	            	Files.delete(Paths.get("C:\\temp\\Compare_Report.txt"));
	            }
	            else{
	            	System.out.println("No compare results found for " + testName );
	            }
			}
			catch(IOException exc)
			{
				exc.printStackTrace();
			}	        
	        
	        String[] reportLines = report.split(System.lineSeparator());
	        
	        String status="false";
	        int total=0;
	        int failed=0;
	        
	        String[] statusPair=reportLines[0].split("=");
	        status=statusPair[1];
	        String[] totalPair=reportLines[1].split("=");
	        total=Integer.parseInt(totalPair[1]);
	        String[] failedPair=reportLines[2].split("=");
	        failed=Integer.parseInt(failedPair[1]);

	        TestResult tr = new TestResult(origFile1, origFile2, status,failed,total,completeOutputFile);

	        return tr;
		}
		catch (Exception e)
		{
			System.out.println(e.getMessage());
		}
		return null;
	}

	public static Date addDate(int days) throws Exception {
	    Calendar c = Calendar.getInstance();
	    c.setTime(new Date()); // Now use today date.
	    c.add(Calendar.DATE, days);

	    return c.getTime();
	}
	
	public static Date addDate(int days, Date startingDate) throws Exception {
	    Calendar c = Calendar.getInstance();
	    c.setTime(startingDate);
	    c.add(Calendar.DATE, days);

	    return c.getTime();
	}

	public static ArrayList<String[]> AddDateToIgnore(String execDate,ArrayList<String[]> keyValuesToReplace) {
		DateFormat chosenFormat = new SimpleDateFormat("yyyyMMdd");
		if (execDate.length()<8)
		{
			chosenFormat = new SimpleDateFormat("yyMMdd");
		}
		
		Date todaysDate = new Date();
		Date nextWeekDate = new Date();
		try {
			todaysDate=chosenFormat.parse(execDate);
			nextWeekDate = addDate(7,todaysDate);
			System.out.println(nextWeekDate.toString());
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		String[] datePair=new String[2];

		//FORMAT FOR ALL DIFFERENT PATTERNS
		datePair=new String[2];
		datePair[0] = new SimpleDateFormat("yyyy-MM-dd").format(todaysDate);
		datePair[1] = "TODAY:YYYY-MM-DD";
		keyValuesToReplace.add(datePair);

		datePair=new String[2];
		datePair[0] = new SimpleDateFormat("MM-dd-yyyy").format(todaysDate);
		datePair[1] = "TODAY:MM-DD-YYYY";
		keyValuesToReplace.add(datePair);

		
		try {
			datePair=new String[2];
			datePair[0] = new SimpleDateFormat("yyyy-MM-dd").format(nextWeekDate);
			datePair[1] = "NEXTWEEK:YYYY-MM-DD";
			keyValuesToReplace.add(datePair);
	
			datePair=new String[2];
			datePair[0] = new SimpleDateFormat("MM-dd-yyyy").format(nextWeekDate);
			datePair[1] = "NEXTWEEK:MM-DD-YYYY";
			keyValuesToReplace.add(datePair);

		} catch (Exception e1) {
			e1.printStackTrace();
		}
		
		return keyValuesToReplace;
	}

	public static TestResults CompareDirectories(String directory1,String directory2, String compareResultsDir)
	{
		String ignoreTagFile = "\\\\fileshare.example\\sites\\ftstest\\TOM\\TestTool\\config\\tagnames_to_ignore.txt";
		//COMPARES ALL FILES IN A FOLDER TO A MATCHING FILE IN A SECOND FOLDER

		TestResults trs = new TestResults();
		String testName="";
		List<String[]> pairedFiles=new ArrayList<String[]>();
		
		String transId="";
		String orderNumber="";
		String csno = "";
		String transIdOrig = "";
		String orderNumberOrig = "";
		String csnoOrig = "";
		//GET LISTING OF FILES IN FOLDER 1
		File folder1 = new File(directory1);
		File[] listOfFiles1 = folder1.listFiles();
		
		//GET LISTING OF FILES IN FOLDER 2
		File folder2 = new File(directory2);
		File[] listOfFiles2 = folder2.listFiles();
		if (!directory1.endsWith(File.separator))
		{
			directory1=directory1+File.separator;
		}
		if (!directory2.endsWith(File.separator))
		{
			directory2=directory2+File.separator;
		}
		if (!compareResultsDir.endsWith(File.separator))
		{
			compareResultsDir=compareResultsDir+File.separator;
		}
		
		//Delete previous OnlyInDir files if they exist
		try {
			Files.deleteIfExists(Paths.get(compareResultsDir + "compares" + File.separator + "OnlyInDir1.txt"));
			Files.deleteIfExists(Paths.get(compareResultsDir + "compares" + File.separator + "OnlyInDir2.txt"));
		} catch (IOException e) {
		}

		//CURRENT YEAR, USED TO FIND THE EXECUTION DATE IN FILE NAMES
		Date todaysDate = new Date();
		Calendar cal = Calendar.getInstance();
		cal.setTime(todaysDate);
		String twoDigitYear = new SimpleDateFormat("yy").format(todaysDate);
		String fourDigitYear = new SimpleDateFormat("yyyy").format(todaysDate);

		String firstFileNameOrig="";
		
		//LIST OUT FIRST FOLDER'S FILES
	    for (int i = 0; i < listOfFiles1.length; i++) {
	    	String[] pairedFile = new String[4];
	    	if (listOfFiles1[i].isFile() && listOfFiles1[i].length() > 0 && !listOfFiles1[i].getName().startsWith("Picture")) 
	    	{
	    		String fileName = listOfFiles1[i].getName();
	    		
	    		//STRIP NUMERIC TIMESTAMP SUFFIXES TO GET THE TEST NAME
	    		testName=fileName.replaceAll("_[0-9]{5}[0-9]+-[0-9]{5}[0-9]+", "");
	    		testName=testName.replaceAll("_[0-9]{5}[0-9]+", "");

	    		if (fileName.contains("_"+fourDigitYear)){
	    			firstFileNameOrig=fileName;
	    		}
	    		else if (firstFileNameOrig.equals("") && fileName.contains("_"+twoDigitYear)){
	    			firstFileNameOrig=fileName;
	    		}
	    		
	    		pairedFile[0]=testName;
	    		pairedFile[1]=directory1+fileName;
	    		pairedFile[2]="";
	    		pairedFiles.add(pairedFile);
	    		
	    		if (transIdOrig==null || csnoOrig==null || transIdOrig.equals("") || csnoOrig.equals("")){
	    			try{
			    		String create= GeneralUtils.readFileIntoString(directory1+fileName);
			    		if (transIdOrig==null || transIdOrig.equals(""))
		                	transIdOrig=JsonUtils.GetJsonValue("transactionId", create);
			    		if (csnoOrig==null || csnoOrig.equals(""))
		                	csnoOrig=JsonUtils.GetJsonValue("customerServiceOrderNumber", create);
	    			}
	    			catch(Exception e){}
		    	}
	    		if (orderNumberOrig==null || orderNumberOrig.equals("")){
	    			try{
			    		String create= GeneralUtils.readFileIntoString(directory1+fileName);
		                orderNumberOrig=JsonUtils.GetJsonValue("orderNumber", create);
		                }
	    			catch(Exception e){}
		    	}
	    	}
	    }
	    int instance=1;
	    ArrayList<String[]> keyValuesToReplaceOrig=new ArrayList<String[]>();
	    ArrayList<String[]> keyValuesToReplace2=new ArrayList<String[]>();
	    List<String> ignoreTags=new ArrayList<String>();
	    List<String[]> ignoreSiblings=new ArrayList<String[]>();

	    //PAIR UP SECOND FOLDER'S FILES
	    String firstFileName="";
	    for (int i = 0; i < listOfFiles2.length; i++) 
	    {
	    	boolean foundIt=false;
	    	if (listOfFiles2[i].isFile() && listOfFiles2[i].length() > 0 && !listOfFiles2[i].getName().startsWith("Picture")) 
	    	{
	    		String fileName = listOfFiles2[i].getName();
	    		
	    		testName=fileName.replaceAll("_[0-9]{5}[0-9]+-[0-9]{5}[0-9]+", "");
	    		testName=testName.replaceAll("_[0-9]{5}[0-9]+", "");
	    		
	    		if (fileName.contains("_"+fourDigitYear)){
	    			firstFileName=fileName;
	    		}else if (firstFileName.equals("") && fileName.contains("_"+twoDigitYear)){
	    			firstFileName=fileName;
	    		}
	    		//CHECK IF ALREADY IN LIST
	    		for (int j=0;j<pairedFiles.size();j++)
	    		{
	    			String[] thisPair=pairedFiles.get(j);
	    			if (thisPair[0].equals(testName))
	    			{	    				
	    				if (!thisPair[2].equals(""))
	    				{
	    					//ALREADY SET
	    					instance++;
	    					continue;
	    				}
	    				thisPair[0]=testName;
	    				thisPair[2]=directory2+fileName;
		    			thisPair[3]=Integer.toString(instance);
		    			foundIt=true;
		    			break;
	    			}	    			
	    		}

	    		if (!foundIt)
	    		{
		    		String[] unmatchedPair=new String[3];
		    		unmatchedPair[0]=testName;
		    		unmatchedPair[1]="";
		    		unmatchedPair[2]=directory2+fileName;
		    		pairedFiles.add(unmatchedPair);
	    		}
	    		
	    		if (transId==null || csno==null || transId.equals("") || csno.equals("")){
	    			try{
			    		String create= GeneralUtils.readFileIntoString(directory2+fileName);
			    		if (transId==null || transId.equals(""))
		                	transId=JsonUtils.GetJsonValue("transactionId", create);
			    		if (csno==null || csno.equals(""))
		                	csno=JsonUtils.GetJsonValue("customerServiceOrderNumber", create);
	    			}
	    			catch(Exception e){}
		    	}
	    		if (orderNumber==null || orderNumber.equals("")){
	    			try{
			    		String create= GeneralUtils.readFileIntoString(directory2+fileName);
			    		orderNumber=JsonUtils.GetJsonValue("orderNumber", create);
		                }
	    			catch(Exception e){
	    			}
		    	}
	    	}
	    }
	    
	    if (!firstFileName.equals("") && !firstFileNameOrig.equals(""))
	    {
	    	String execDate="";
	    	if (firstFileName.contains("_"+fourDigitYear))
    		{
		    	int indexOfDate = firstFileName.indexOf("_"+fourDigitYear)+1;
		    	execDate=firstFileName.substring(indexOfDate,indexOfDate+8);
		    	System.out.println(execDate);
    		}
    		else if (firstFileName.contains("_"+twoDigitYear))
    		{
		    	int indexOfDate = firstFileName.indexOf("_"+twoDigitYear)+1;
		    	execDate=firstFileName.substring(indexOfDate,indexOfDate+6);
		    	System.out.println(execDate);
    		}
	    	keyValuesToReplace2=AddDateToIgnore(execDate,keyValuesToReplace2);

	    	if (firstFileNameOrig.contains("_"+fourDigitYear))
    		{
		    	int indexOfDate = firstFileNameOrig.indexOf("_"+fourDigitYear)+1;
		    	execDate=firstFileNameOrig.substring(indexOfDate,indexOfDate+8);
		    	System.out.println(execDate);
    		}
    		else if (firstFileNameOrig.contains("_"+twoDigitYear))
    		{
		    	int indexOfDate = firstFileNameOrig.indexOf("_"+twoDigitYear)+1;
		    	execDate=firstFileNameOrig.substring(indexOfDate,indexOfDate+6);
		    	System.out.println(execDate);
    		}
	    	keyValuesToReplaceOrig=AddDateToIgnore(execDate,keyValuesToReplaceOrig);

			//ADD IGNORED SIBLING VALUES
			ignoreSiblings.add(new String[] {"name","value","CUS"});
	    	
	    	String[] pair=new String[2];	    	
			if (orderNumber != null && !orderNumber.equals("")){
				pair=new String[2];
				if (orderNumber.length()==9){
					pair=new String[2];
					pair[0]=orderNumber;
					pair[1]="MYORDERNUMBER";
					keyValuesToReplace2.add(pair);
					pair=new String[2];
					pair[0]=orderNumber.substring(1);
					pair[1]="MYORDERNUMBERONLY";
					keyValuesToReplace2.add(pair);
					pair=new String[2];
					pair[0]="CUS  "+orderNumber.substring(6);
					pair[1]="CUS  MYCUS";
					keyValuesToReplace2.add(pair);	    		
					}
			}
			
			if (orderNumberOrig != null && !orderNumberOrig.equals("")){
				pair=new String[2];
				if (orderNumberOrig.length()==9){
					pair=new String[2];
					pair[0]=orderNumberOrig;
					pair[1]="MYORDERNUMBER";
					keyValuesToReplaceOrig.add(pair);
					pair=new String[2];
					pair[0]=orderNumberOrig.substring(1);
					pair[1]="MYORDERNUMBERONLY";
					keyValuesToReplaceOrig.add(pair);
					pair=new String[2];
					pair[0]="CUS  "+orderNumberOrig.substring(6);
					pair[1]="CUS  MYCUS";
					keyValuesToReplaceOrig.add(pair);	    		
					}
			}
								
			if (csno != null && !csno.trim().equals("")){
				pair=new String[2];
				pair[0]=csno;
				pair[1]="MYCSNO";
				keyValuesToReplace2.add(pair);
			}		
			if (csnoOrig != null && !csnoOrig.equals("")){
				pair=new String[2];
				pair[0]=csnoOrig;
				pair[1]="MYCSNO";
				keyValuesToReplaceOrig.add(pair);
			}		
			if (transId != null && !transId.equals("")){
				pair=new String[2];
				pair[0]=transId;
				pair[1]="MYTRANSACTIONID";
				keyValuesToReplace2.add(pair);
			}
			if (transIdOrig != null && !transIdOrig.equals("")){
				pair=new String[2];
				pair[0]=transIdOrig;
				pair[1]="MYTRANSACTIONID";
				keyValuesToReplaceOrig.add(pair);
			}
	    }
	    
	    try {
			ignoreTags=GeneralUtils.ReadFileIntoList(ignoreTagFile);
		} catch (IOException e) {
			e.printStackTrace();
		}
	    
	    String onlyInDir1="";
	    String onlyInDir2="";
	    for (int j=0;j<pairedFiles.size();j++)
	    {
	    	String[] thisPair=pairedFiles.get(j);
	    	if (thisPair[1].equals(""))
	    	{
	    		onlyInDir2+=thisPair[0]+" only found in dir 2" + System.lineSeparator();
	    	}
	    	else if (thisPair[2].equals(""))
	    	{
	    		onlyInDir1+=thisPair[0]+" only found in dir 1" + System.lineSeparator();
	    	}
	    	else
	    	{
    			System.out.println("Comparing " + thisPair[0]);
		    	if (thisPair[0].startsWith("RSOE_Request") || thisPair[0].startsWith("RSOE_Reply"))
		    	{
		    		continue;
		    	}
	    		//CALL COMPARE
				trs.createResult(thisPair[0]+thisPair[3]+"_", thisPair[1], thisPair[2], compareResultsDir, keyValuesToReplaceOrig,keyValuesToReplace2,ignoreTags,ignoreSiblings);
	    	}	    	
	    }

	    if (onlyInDir1 != "")
	    {
	    	WriteStringToFile(onlyInDir1, compareResultsDir + "compares" + File.separator + "OnlyInDir1.txt", false);
	    }
	    if (onlyInDir2 != "")
	    {
	    	WriteStringToFile(onlyInDir2, compareResultsDir + "compares" + File.separator + "OnlyInDir2.txt", false);
	    }
	    
	    //CREATE SUMMARY REPORT
	    TestResult summary=trs.getOverallTestResults();
	    String allResults="Results=TRUE" + System.lineSeparator() + "Total Lines=" + summary.getTotalCount()+ System.lineSeparator() + "Total Failed=" + summary.getFailureCount();
	    if (summary.getFailureCount()>0)
	    {
		    allResults="Results=FALSE" + System.lineSeparator() + "Total Lines=" + summary.getTotalCount()+ System.lineSeparator() + "Total Failed=" + summary.getFailureCount();
	    }

	    WriteStringToFile(allResults, compareResultsDir + "compares" + File.separator + "Summary_Report.txt", false);
	    
	    return trs;
	}

	
	public static HashMap<String,String> readFileIntoHashMap(String file) throws IOException {
        HashMap<String,String> allVariables = new HashMap<String,String>();
        BufferedReader in = null;
        String str;
        try
        {
        	
            in = new BufferedReader(new FileReader(file));
            while((str = in.readLine()) != null)
            {
                String[] ar = str.split(", ");
                if (ar.length>1)
                {
                	allVariables.put(ar[0].trim(), ar[1].trim());
                }
                else
                {
                	allVariables.put(ar[0].trim(), "");
                }
            }
        }
        catch (IOException e)
        {
            System.out.println ("File Read Error");
        }
        finally
        {
            if (in != null)
            {
                in.close();
            }
        }
        return allVariables;
	}
	
	public static   String readFileIntoString(String file) throws IOException {
	    BufferedReader reader = new BufferedReader(new FileReader (file));
	    String         line = null;
	    StringBuilder  stringBuilder = new StringBuilder();
	    String         ls = System.getProperty("line.separator");
	    try {
	        while((line = reader.readLine()) != null) {
	            stringBuilder.append(line);
	            stringBuilder.append(ls);
	        }

	        return stringBuilder.toString();
	    } finally {
	        reader.close();
	    }
	}
	
	public static List<String> readFileIntoList(String file) throws IOException {
		List<String> lines = new ArrayList<String>();
	    BufferedReader reader = new BufferedReader(new FileReader (file));
	    String         line = null;
	    StringBuilder  stringBuilder = new StringBuilder();
	    String         ls = System.getProperty("line.separator");
	    try {
	        while((line = reader.readLine()) != null) {
	        	lines.add(line);
	        }

	        return lines;
	    } finally {
	        reader.close();
	    }
	}

	public static String ConvertXMLCharacters(String value)
	{
		String convertedValue=value;
		
		convertedValue = convertedValue.replace("&amp;", "&");
		convertedValue = convertedValue.replace("&lt;", "<");
		convertedValue = convertedValue.replace("&gt;", ">");
		convertedValue = convertedValue.replace("&apos;", "'");
		convertedValue = convertedValue.replace("&quot;", "\"");

		convertedValue = convertedValue.replace("&", "&amp;");
		convertedValue = convertedValue.replace("<", "&lt;");
		convertedValue = convertedValue.replace(">", "&gt;");
		convertedValue = convertedValue.replace("'", "&apos;");
		convertedValue = convertedValue.replace("\"", "&quot;");
		convertedValue = convertedValue.replace('\u0002', 'Z');

		return convertedValue;
	}
	public static void CreateXMLFromTxt(String txtFile, String xmlFile)
	{
		 
		try {
			String txt=GeneralUtils.readFileIntoString(txtFile);
			txt = ConvertXMLCharacters(txt);
			txt = txt.replace("\u00ff","\\n");
			txt = txt.replace("\u00bf","\\n");
			  
			String[] rowsOfData = txt.split("\\\\n");
			String XML = "";
				
			//Insert Header
			XML="<file>";
				
			for (int i=0;i<rowsOfData.length;i++){
				String rowOfData=rowsOfData[i];
				rowOfData = ConvertXMLCharacters(rowOfData);
				XML+="<line data=\"" + rowOfData + "\">";
				XML+="</line>";
			}
			
			XML+="</file>";
			GeneralUtils.WriteStringToFile(XML, xmlFile, false);
		} catch (IOException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
		}
	}
	public static String ConvertInputStreamToString(InputStream inputStream) throws IOException{
		StringBuilder sb = new StringBuilder();
		BufferedReader br=null;
		try{
			br = new BufferedReader(new InputStreamReader(inputStream));
			String line=null;
			while ((line = br.readLine()) != null){
				sb.append(line + System.getProperty("line.separator"));
			}
		}
		finally{
			br.close();
		}
		return sb.toString();
	}
	
	public static String determineFileFormat(String s)
	{
		String msgFormat="txt";
        s=s.replace("\\r", "");
        s=s.replace("\\n", "");
        s=s.replace("\r", "");
        s=s.replace("\n", "");

   		try {
           	ObjectMapper mapper = new ObjectMapper();
           	Object json = mapper.readValue(s, Object.class);
           	String updatedS=mapper.writerWithDefaultPrettyPrinter().writeValueAsString(json);
           		if (updatedS.startsWith("{")){
        			msgFormat="json";
           	}
    		   
		} catch (Exception ee) {
   			try{
				StringUtil.stringToXml(s);
				msgFormat="xml";
   			}
   			catch(Exception eee){
   				msgFormat="txt";
   			}
   		}
   		
       return msgFormat;
	}
	
	public static List<String> ReadFileIntoList(String file) throws IOException {
        List<String> listOfStrings = new ArrayList<String>();
        BufferedReader bf = new BufferedReader(new FileReader(file));

        String line = null;
        try{
	        while((line = bf.readLine()) != null) {
	            listOfStrings.add(line);
	        } 
	 
	        return listOfStrings;
        }
        finally
        {
        	bf.close();
        }
	}
	
	public static void WriteStringToFile(String s,String dirAndFileName,boolean addExtension){
		WriteStringToFile(s,dirAndFileName,addExtension,false);
	}
	
	public static void WriteStringToFile(String s,String dirAndFileName,boolean addExtension, boolean append){
		String msgFormat=determineFileFormat(s);
		if (addExtension)
		{
			dirAndFileName=dirAndFileName + "." + msgFormat;
		}
		if (msgFormat=="xml2"){

			try{
				XMLDoc x = new XMLDoc(s);
				if (x.getCurrent() != null){
					if (addExtension)
					{
						dirAndFileName=dirAndFileName + ".xml";
					}
					x.writeToFile(dirAndFileName);
				}
			}
			catch (Exception e)
			{						
			}
		}
		else if (msgFormat=="json"){
			try{
				ObjectMapper mapper = new ObjectMapper();
				Object json = mapper.readValue(s, Object.class);
				s=mapper.writerWithDefaultPrettyPrinter().writeValueAsString(json);
			}
			catch(Exception e){				
			}
			FileWriter sw=null;
	        try {
	    		sw=new FileWriter(dirAndFileName);
	    		sw.write(s);
	    	} catch(Exception ee) {
	    		System.out.println(ee.getMessage());
	    	}finally {
				try {
					if (sw != null) {
						sw.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		else{
			FileWriter sw=null;
	        try {
				sw=new FileWriter(dirAndFileName, append);
				sw.write(s);
			} catch(Exception ee) {
				System.out.println(ee.getMessage());
			}finally {
				try {
					if (sw != null) {
						sw.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

}
