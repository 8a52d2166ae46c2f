/*
 * Looks up the client requests (APONs) tied to one id in a process database, loads each one as a
 * ClientRequest and reports on them. getAllRequestIds runs a chain of SQL lookups in a fixed
 * order, stops at the first one that matches, and records which lookup matched in
 * clientRequestType. createHtmlSummary, createTableSummary and printSummary all branch on that
 * shared type to choose which fields to show. printSummary writes Summary.txt and each message and
 * reply to its own file, and stores the file paths on each message. createTableSummary reads those
 * paths to build links, so it shows links only after printSummary has run.
 */
package com.bribeno.it.qa.mob.utils;

import com.bribeno.it.qa.utils.OracleUtils;
import com.bribeno.it.qa.utils.StringUtil;
import com.bribeno.it.qa.utils.XMLDoc;

import java.io.File;
import java.io.FileWriter;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.swing.table.DefaultTableModel;

/**
 * Holds the requests found for one id, plus the lookup type that found them; the same list is
 * filled by the query chain and then read by every summary method.
 */
public class ClientRequests {
	 /**
	  * Starts as an empty list and only grows: getAllRequestIds appends to it in place rather than
	  * replacing it.
	  */
	 private List<ClientRequest> requests;
	   private String id;
	   /**
	    * First APON in the list after the loading constructor runs; stays empty if nothing was
	    * found or the id-only constructor was used.
	    */
	   private String mostRecentAPON;
	   /**
	    * One of ASR, PSR, PRISM_PSR, MPSR, E2T_PSR or SPR after a successful lookup, otherwise the
	    * empty string; the summary methods treat any value they don't test for, the empty string
	    * included, like ASR and print the full APON block.
	    */
	   private String clientRequestType;

	   /**
	    * Builds an empty holder that runs no queries; the requests list stays empty until
	    * setRequests or getAllRequestIds fills it.
	    */
	   public ClientRequests(String id)
	   {
	      this.requests = new ArrayList();
	      this.id = "";
	      this.mostRecentAPON = "";
	      this.clientRequestType = "";
	      setId(id);
	   }

	   /**
	    * Runs the full lookup chain on construction, so building this object issues database
	    * queries and builds one ClientRequest per APON found, each of which receives the same
	    * connection and options.
	    */
	   public ClientRequests(String id, Connection conn, Boolean onlyRules, String numberOfDays)
	   {
	      this.requests = new ArrayList();
	      this.id = "";
	      this.mostRecentAPON = "";
	      this.clientRequestType = "";
	      setId(id);
	      // getAllRequestIds returns this.requests itself, so this assignment keeps the same list
	      // instance it already filled.
	      setRequests(getAllRequestIds(id, conn, onlyRules, numberOfDays));
	      // Finding nothing is not an error here: the message is printed, the list stays empty and
	      // mostRecentAPON keeps its empty value.
	      if (this.requests.size() < 1)
	      {
	        System.out.println("Did not find any transactions for this id");
	      }
	      else {
	        // This is the first row of whichever lookup matched; the queries specify no ordering,
	        // so the database decides which APON comes first.
	        this.mostRecentAPON = this.requests.get(0).getId();
	      }
	   }

	   /**
	    * Returns the live list, not a copy, so changes made by callers show up in every summary
	    * method.
	    */
	   public List<ClientRequest> getRequests() {
	      return this.requests;
	   }

	   /**
	    * Replaces the list that the summaries iterate; a null list would make them throw when they
	    * loop over it.
	    */
	   public void setRequests(List<ClientRequest> requests) {
	      this.requests = requests;
	   }

	   public String getId() {
	      return this.id;
	   }

	   public void setId(String id) {
	      this.id = id;
	   }

	   // Tries each lookup in turn (ASR, PSR, PRISM PSR, MPSR, E2T PSR, SPR) until one returns APONs
	   public List<ClientRequest> getAllRequestIds(String id, Connection conn, Boolean onlyRules, String numberOfDays)
	   {
	      // Any failure below is caught at the end, so the method returns whatever was added
	      // before the failure, possibly a partial list.
	      try
	      {
	         // Escape single quotes so the id cannot break out of the SQL string literals
	         String quotedId = id == null ? null : id.replace("'", "''");
	         // ASR lookup: finds processes whose asrapon equals the id, takes their curr_ASR_PON
	         // values, then returns the asrapon of every process sharing one of those values, so
	         // sibling APONs on the same PON are included. A null id is concatenated as the text
	         // null.
	         String sql = "select distinct variable_value from variable_instance where variable_name='asrapon' and process_inst_id in (select process_inst_id from variable_instance where variable_value in (select distinct variable_value from variable_instance where variable_name='curr_ASR_PON' and process_inst_id in (select process_inst_id from variable_instance where variable_value ='" + 
	           quotedId + "' " + 
	           "and variable_name='asrapon')) and variable_name='curr_ASR_PON')";
	         DefaultTableModel dtAPONs = OracleUtils.queryDB(sql, conn);

	         // ASR is the only lookup that accepts any positive row count; every later lookup also
	         // needs fewer than 5 rows.
	         if (dtAPONs.getRowCount() > 0)
	         {
	            setClientRequestType("ASR");
	            System.out.println("Total APONs: " + dtAPONs.getRowCount());
	            for (int i = 0; i < dtAPONs.getRowCount(); i++) {
	               String tempAPON = dtAPONs.getValueAt(i, 0).toString();
	               System.out.println("Adding ASR APON " + tempAPON);
	               // Each ClientRequest is built with the type just set, so the type must be
	               // assigned before the loop, as done above.
	               this.requests.add(new ClientRequest(tempAPON, conn, getClientRequestType(), onlyRules, numberOfDays));
	            }
	         }
	         else {
	            // PSR lookup: within processes of the named original-order rule set whose asrapon
	            // contains the id anywhere (LIKE with wildcards on both sides, so id 123 also
	            // matches A1234), collects their orderId values, then returns the asrapon of every
	            // process holding any of those values.
	            sql = "select distinct variable_value from variable_instance where variable_name='asrapon' and process_inst_id in (select process_inst_id from variable_instance where variable_value in (";
	            sql = sql + "select variable_value  from variable_instance VI1 ";
	            sql = sql + "where VI1.process_inst_id in ";
	            sql = sql + "(select process_instance_id  from rule_set RS, process_instance PI where RS.rule_set_id in (select distinct rule_set_id from rule_set where rule_set_name = 'MOB_PSR_Original_Order_flow') and process_instance_id in (select process_inst_id from variable_instance where ";
	            sql = sql + "variable_value like '%" + quotedId + "%' and variable_name='asrapon') and PI.process_id =RS.rule_set_id )";
	            sql = sql + "and VI1.variable_name in ('orderId')))";

	            dtAPONs = OracleUtils.queryDB(sql, conn);

	            // Zero rows, and also 5 or more rows, fall through to the next lookup; for example
	            // 6 matching APONs here are not taken as PSR.
	            if ((dtAPONs.getRowCount() > 0) && (dtAPONs.getRowCount() < 5))
	            {
	               setClientRequestType("PSR");
	               System.out.println("Total APONs: " + dtAPONs.getRowCount());
	               for (int i = 0; i < dtAPONs.getRowCount(); i++) {
	                  String tempAPON = dtAPONs.getValueAt(i, 0).toString();
	                  System.out.println("Adding PSR APON " + tempAPON);
	                  this.requests.add(new ClientRequest(tempAPON, conn, getClientRequestType(), onlyRules, numberOfDays));
	               }
	            }
	            else
	            {
	               // Same shape as the PSR query, but limited to the PRISM order-flow rule set.
	               sql = "select distinct variable_value from variable_instance where variable_name='asrapon' and process_inst_id in (select process_inst_id from variable_instance where variable_value in (";
	               sql = sql + "select variable_value  from variable_instance VI1 ";
	               sql = sql + "where VI1.process_inst_id in ";
	               sql = sql + "(select process_instance_id  from rule_set RS, process_instance PI where RS.rule_set_id in (select distinct rule_set_id from rule_set where rule_set_name = 'MOB_PSR_PRISM_Order_flow') and process_instance_id in (select process_inst_id from variable_instance where ";
	               sql = sql + "variable_value like '%" + quotedId + "%' and variable_name='asrapon') and PI.process_id =RS.rule_set_id )";
	               sql = sql + "and VI1.variable_name in ('orderId')))";

	               dtAPONs = OracleUtils.queryDB(sql, conn);

	               // Same bounds as above: 1 to 4 rows are accepted and any other count moves on
	               // to the MPSR lookup.
	               if ((dtAPONs.getRowCount() > 0) && (dtAPONs.getRowCount() < 5))
	               {
	                  setClientRequestType("PRISM_PSR");
	                  System.out.println("Total APONs: " + dtAPONs.getRowCount());
	                  for (int i = 0; i < dtAPONs.getRowCount(); i++) {
	                     String tempAPON = dtAPONs.getValueAt(i, 0).toString();
	                     System.out.println("Adding PRISM APON " + tempAPON);
	                     this.requests.add(new ClientRequest(tempAPON, conn, getClientRequestType(), onlyRules, numberOfDays));
	                  }
	               }
	               else
	               {
	                  // MPSR lookup: exact match on asrapon like the ASR query, but it groups
	                  // sibling processes by their srNumber value instead of curr_ASR_PON.
	                  sql = "select distinct variable_value from variable_instance where variable_name='asrapon' and process_inst_id in (select process_inst_id from variable_instance where variable_value in (select distinct variable_value from variable_instance where variable_name='srNumber' and process_inst_id in (select process_inst_id from variable_instance where variable_value ='" + 
	                    quotedId + "' " + 
	                    "and variable_name='asrapon')) and variable_name='srNumber')";
	                  dtAPONs = OracleUtils.queryDB(sql, conn);

	                  if ((dtAPONs.getRowCount() > 0) && (dtAPONs.getRowCount() < 5))
	                  {
	                     setClientRequestType("MPSR");
	                     System.out.println("Total APONs: " + dtAPONs.getRowCount());
	                     for (int i = 0; i < dtAPONs.getRowCount(); i++) {
	                        String tempAPON = dtAPONs.getValueAt(i, 0).toString();
	                        System.out.println("Adding MPSR APON " + tempAPON);
	                        this.requests.add(new ClientRequest(tempAPON, conn, getClientRequestType(), onlyRules, numberOfDays));
	                     }
	                  }
	                  else
	                  {
	                     // E2T lookup over the request-processor rule set, matching asrapon by
	                     // substring and linking through orderId as in the PSR query.
	                     sql = "select distinct variable_value from variable_instance where variable_name='asrapon' and process_inst_id in (select process_inst_id from variable_instance where variable_value in (";
	                     sql = sql + "select variable_value  from variable_instance VI1 ";
	                     sql = sql + "where VI1.process_inst_id in ";
	                     sql = sql + "(select process_instance_id  from rule_set RS, process_instance PI where RS.rule_set_id in (select distinct rule_set_id from rule_set where rule_set_name = 'MOB_PSR_Request_Processor') and process_instance_id in (select process_inst_id from variable_instance where ";
	                     sql = sql + "variable_value like '%" + quotedId + "%' and variable_name='asrapon') and PI.process_id =RS.rule_set_id )";
	                     sql = sql + "and VI1.variable_name in ('orderId')))";

	                     dtAPONs = OracleUtils.queryDB(sql, conn);

	                     // When this lookup finds 1 to 4 rows the type becomes E2T_PSR, which the
	                     // summaries print with the default APON block.
	                     if ((dtAPONs.getRowCount() > 0) && (dtAPONs.getRowCount() < 5))
	                     {
	                        setClientRequestType("E2T_PSR");
	                        System.out.println("Total APONs: " + dtAPONs.getRowCount());
	                        for (int i = 0; i < dtAPONs.getRowCount(); i++) {
	                           String tempAPON = dtAPONs.getValueAt(i, 0).toString();
	                           System.out.println("Adding E2T APON " + tempAPON);
	                           this.requests.add(new ClientRequest(tempAPON, conn, getClientRequestType(), onlyRules, numberOfDays));
	                        }
	                     }
	                     else
	                     {
	                        // The query built here is the same text as the previous one, so it
	                        // yields the same rows within the same call.
	                        sql = "select distinct variable_value from variable_instance where variable_name='asrapon' and process_inst_id in (select process_inst_id from variable_instance where variable_value in (";
	                        sql = sql + "select variable_value  from variable_instance VI1 ";
	                        sql = sql + "where VI1.process_inst_id in ";
	                        sql = sql + "(select process_instance_id  from rule_set RS, process_instance PI where RS.rule_set_id in (select distinct rule_set_id from rule_set where rule_set_name = 'MOB_PSR_Request_Processor') and process_instance_id in (select process_inst_id from variable_instance where ";
	                        sql = sql + "variable_value like '%" + quotedId + "%' and variable_name='asrapon') and PI.process_id =RS.rule_set_id )";
	                        sql = sql + "and VI1.variable_name in ('orderId')))";

	                        dtAPONs = OracleUtils.queryDB(sql, conn);

	                        if ((dtAPONs.getRowCount() > 0) && (dtAPONs.getRowCount() < 5))
	                        {
	                          setClientRequestType("E2T_PSR");
	                          System.out.println("Total APONs: " + dtAPONs.getRowCount());
	                          for (int i = 0; i < dtAPONs.getRowCount(); i++) {
	                            String tempAPON = dtAPONs.getValueAt(i, 0).toString();
	                            System.out.println("Adding E2T APON " + tempAPON);
	                            this.requests.add(new ClientRequest(tempAPON, conn, getClientRequestType(), onlyRules, numberOfDays));
	                          }
	                        }
	                        else
	                        {
	                          // This lookup matches the id by substring against ObjectID, not
	                          // asrapon, in the activation-wait rule set, and links through
	                          // asrapon values; a match is still labelled E2T_PSR.
	                          sql = "select distinct variable_value from variable_instance where variable_name='asrapon' and process_inst_id in (select process_inst_id from variable_instance where variable_value in (";
	                          sql = sql + "select variable_value  from variable_instance VI1 ";
	                          sql = sql + "where VI1.process_inst_id in ";
	                          sql = sql + "(select process_instance_id  from rule_set RS, process_instance PI where RS.rule_set_id in (select distinct rule_set_id from rule_set where rule_set_name = 'MOB_SPR_Waits_For_ACTIVATION') and process_instance_id in (select process_inst_id from variable_instance where ";
	                          sql = sql + "variable_value like '%" + quotedId + "%' and variable_name='ObjectID') and PI.process_id =RS.rule_set_id )";
	                          sql = sql + "and VI1.variable_name in ('asrapon')))";

	                          dtAPONs = OracleUtils.queryDB(sql, conn);

	                          if ((dtAPONs.getRowCount() > 0) && (dtAPONs.getRowCount() < 5))
	                          {
	                            setClientRequestType("E2T_PSR");
	                            System.out.println("Total APONs: " + dtAPONs.getRowCount());
	                            for (int i = 0; i < dtAPONs.getRowCount(); i++) {
	                              String tempAPON = dtAPONs.getValueAt(i, 0).toString();
	                              System.out.println("Adding E2T APON " + tempAPON);
	                              this.requests.add(new ClientRequest(tempAPON, conn, getClientRequestType(), onlyRules, numberOfDays));
	                            }
	                          }
	                          else
	                          {
	                            // Last resort: any process whose asrapon contains the id, with no
	                            // rule-set or sibling filtering.
	                            sql = "select distinct variable_value from variable_instance where variable_name='asrapon' and ";
	                            sql = sql + "variable_value like '%" + quotedId + "%'";

	                            dtAPONs = OracleUtils.queryDB(sql, conn);

	                            // Only 1 to 4 rows are accepted here too; a broad id that matches
	                            // 5 or more APONs ends the chain with nothing added.
	                            if ((dtAPONs.getRowCount() > 0) && (dtAPONs.getRowCount() < 5))
	                            {
	                               setClientRequestType("SPR");
	                               System.out.println("Total APONs: " + dtAPONs.getRowCount());
	                               for (int i = 0; i < dtAPONs.getRowCount(); i++) {
	                                  String tempAPON = dtAPONs.getValueAt(i, 0).toString();
	                                  System.out.println("Adding SPR APON " + tempAPON);
	                                  this.requests.add(new ClientRequest(tempAPON, conn, getClientRequestType(), onlyRules, numberOfDays));
	                               }
	                            } else {
	                               // The type is left unchanged in this case, so it remains the
	                               // empty string from the constructor.
	                               System.out.println("No APONs found");
	                            }
	                          }
	                        }
	                     }
	                  }
	               }
	            }
	         }
	      } catch (Exception e) {
	            // Only the exception message is printed; the stack trace is lost and the partial
	            // list is still returned below.
	            System.out.println(e.getMessage());
	      }
	      // The returned list is the object's own field, not a new list, so the caller and this
	      // object share it.
	      return this.requests;
	   }

	   /**
	    * Builds a CONFIRMATION_NOTIFICATION XML from the first request and writes it to a fixed
	    * file path. The requests list must be non-empty, or get(0) throws
	    * IndexOutOfBoundsException. Only the PON, CCNA, APON, ICSC, REQTYP and ACT values come
	    * from the request; every other element is a fixed literal.
	    */
	   public void constructConfirmation() {
	      List<ClientRequest> listCR = getRequests();

	      // Only the first request is used, so when several APONs were found the confirmation
	      // describes just that one.
	      ClientRequest cr = listCR.get(0);

	      String FOC = "";
	      FOC = FOC + "<CONFIRMATION>";

	      FOC = FOC + "<header>";
	      FOC = FOC + "<function>CONFIRMATION_NOTIFICATION</function>";
	      FOC = FOC + "<interfaceid>ASR_WS_MOB_IB</interfaceid>";
	      FOC = FOC + "<icsc>MOB</icsc>";
	      // The request's correlation id fills both the header pon and the HDR PON.
	      FOC = FOC + "<pon>" + cr.getCorrId() + "</pon>";
	      FOC = FOC + "<ver>01</ver>";
	      FOC = FOC + "<ccna>" + cr.getCCNA() + "</ccna>";
	      // The APON is the request's own id, the same value the lookup queries returned.
	      FOC = FOC + "<apon>" + cr.getId() + "</apon>";
	      FOC = FOC + "<type>PROVISIONING</type>";
	      FOC = FOC + "</header>";

	      FOC = FOC + "<HDR>";
	      FOC = FOC + "<MESSAGE_ID>2016-07-22T18:17:35.349</MESSAGE_ID>";
	      FOC = FOC + "<CCNA>" + cr.getCCNA() + "</CCNA>";
	      FOC = FOC + "<MSG_TIMESTAMP>2016-07-22T18:17:35.349</MSG_TIMESTAMP>";
	      FOC = FOC + "<ICSC>" + cr.getICSC() + "</ICSC>";
	      FOC = FOC + "<ASOG_VER>49</ASOG_VER>";
	      FOC = FOC + "<ASRNO>389933</ASRNO>";
	      FOC = FOC + "<PON>" + cr.getCorrId() + "</PON>";
	      FOC = FOC + "<REQTYP>" + cr.getREQTYP() + "</REQTYP>";
	      FOC = FOC + "<ACT>" + cr.getACT() + "</ACT>";
	      FOC = FOC + "<VER>01</VER>";
	      FOC = FOC + "<SR_STATE>CONFIRMED</SR_STATE>";
	      FOC = FOC + "</HDR>";

	      FOC = FOC + "<CN>";
	      FOC = FOC + "<CD_SENT>20160722</CD_SENT>";
	      FOC = FOC + "<CT_SENT>0617</CT_SENT>";
	      FOC = FOC + "<APP>20160722</APP>";
	      FOC = FOC + "<DLRD />";
	      FOC = FOC + "<PTD>20160817</PTD>";
	      FOC = FOC + "<DD>20160819</DD>";
	      FOC = FOC + "<NFR />";
	      FOC = FOC + "<NFRT />";
	      FOC = FOC + "<SC>Y</SC>";
	      FOC = FOC + "<SECLOC />";
	      FOC = FOC + "<ESP>LGLNNVXFRP0</ESP>";
	      FOC = FOC + "<LAG_ID />";
	      FOC = FOC + "<MCLAG_ID />";
	      FOC = FOC + "</CN>";

	      FOC = FOC + "<CKT>";
	      FOC = FOC + "<REFNUM>0001</REFNUM>";
	      FOC = FOC + "<ECCKT></ECCKT>";
	      FOC = FOC + "</CKT>";

	      FOC = FOC + "<VC>";
	      FOC = FOC + "<VCNUM />";
	      FOC = FOC + "<VCID />";
	      FOC = FOC + "<VCORD />";
	      FOC = FOC + "<VCCKR />";
	      FOC = FOC + "<DLCI />";
	      FOC = FOC + "<VPI />";
	      FOC = FOC + "<VCI />";
	      FOC = FOC + "<RECCKT />";
	      FOC = FOC + "<RDLCI />";
	      FOC = FOC + "<RVPI />";
	      FOC = FOC + "<RVCI />";
	      FOC = FOC + "<EVC>";
	      FOC = FOC + "<UREF />";
	      FOC = FOC + "<S_VLAN>";
	      FOC = FOC + "<S_VLAN_START />";
	      FOC = FOC + "<S_VLAN_END />";
	      FOC = FOC + "</S_VLAN>";
	      FOC = FOC + "<CE_VLAN>";
	      FOC = FOC + "<CE_VLAN_START />";
	      FOC = FOC + "<CE_VLAN_END />";
	      FOC = FOC + "</CE_VLAN>";
	      FOC = FOC + "</EVC>";
	      FOC = FOC + "</VC>";

	      FOC = FOC + "</CONFIRMATION>";

	      // The string is parsed as XML here, so any request value that contains XML special
	      // characters could make parsing or writing fail.
	      XMLDoc x = new XMLDoc(FOC);
	      String tempFileName = "C:\\temp\\ExpectedFOC.xml";
	      // Write errors are discarded and the method returns normally either way, so the caller
	      // gets no sign of whether the file was written.
	      try
	      {
	         x.writeToFile(tempFileName);
	      } catch (Exception e) {
	      }
	   }

	   /**
	    * Returns the per-request summary from createHtmlSummary, followed by one bordered table
	    * per request with a row per message. File links appear only for messages whose file names
	    * printSummary has already set.
	    */
	   public String createTableSummary(Connection conn) {
	      String summaryHtml = createHtmlSummary(conn);
	      summaryHtml = summaryHtml + "<br></br>";
	      summaryHtml = summaryHtml + "<br></br>";

	      // Requests are taken in list order, so the tables follow the order of the lookup
	      // results.
	      for (ClientRequest r : this.requests) {
	         summaryHtml = summaryHtml + "<table border = \"1\">";
	         summaryHtml = summaryHtml + "<tr>";
	         for (MOBMessage m : r.getMessages()) {
	            String requestFileLink = "";
	            // A link is added only when a request file name has been recorded; otherwise the
	            // cell stays empty.
	            if (m.getRequestFileName() != "")
	            {
	               requestFileLink = "<a href=\"" + m.getRequestFileName() + "\">Request</a>";
	            }

	            String replyFileLink = "";
	            if (m.getReplyFileName() != "")
	            {
	               replyFileLink = "<a href=\"" + m.getReplyFileName() + "\">Reply</a>";
	            }

	            // Columns in order: source system, target system, message type, key, sent time,
	            // request link and reply link.
	            summaryHtml = summaryHtml + "<tr><td>" + m.getSourceSystem() + "</td><td>" + m.getTargetSystem() + "</td><td>" + 
	              m.getMessageType() + "</td><td>" + m.getMessageKey() + "</td><td>" + m.getSentDateTime() + "</td><td>" + requestFileLink + "</td><td>" + replyFileLink + "</td></tr>";
	         }

	         summaryHtml = summaryHtml + "</tr>";
	         summaryHtml = summaryHtml + "</table>";
	      }

	      return summaryHtml;
	   }

	   /**
	    * Builds one HTML table per request, in list order, using the same field choices and event
	    * lines as the first pass of printSummary. An empty list yields the empty string.
	    */
	   public String createHtmlSummary(Connection conn) {
	      String summaryHtml = "";
	      for (ClientRequest r : this.requests) {
	         summaryHtml = summaryHtml + "<table>";
	         summaryHtml = summaryHtml + "<tr>";
	         // The branch depends on the type of the whole collection, not on each request, so
	         // every request in the list uses the same set of fields.
	         if (getClientRequestType().equals("MPSR"))
	         {
	            summaryHtml = summaryHtml + "<tr><td>Transaction ID: " + r.getId() + "</td></tr>";
	            summaryHtml = summaryHtml + "<tr><td>srNumber: " + r.getCorrId() + "</td></tr>";
	            summaryHtml = summaryHtml + "<tr><td>SUP: " + r.getSUP() + "</td></tr>";
	            summaryHtml = summaryHtml + "<tr><td>Due Date: " + r.getDueDate() + "</td></tr>";
	         }
	         else if (getClientRequestType().equals("SPR"))
	         {
	            summaryHtml = summaryHtml + "<tr><td>Transaction ID: " + r.getId() + "</td></tr>";
	            summaryHtml = summaryHtml + "<tr><td>ID: " + r.getCorrId() + "</td></tr>";
	         } else if (getClientRequestType().equals("PSR"))
	         {
	            summaryHtml = summaryHtml + "<tr><td>Transaction ID: " + r.getId() + "</td></tr>";
	            summaryHtml = summaryHtml + "<tr><td>orderId: " + r.getCorrId() + "</td></tr>";
	         } else if (getClientRequestType().equals("PRISM_PSR"))
	         {
	            summaryHtml = summaryHtml + "<tr><td>Transaction ID: " + r.getId() + "</td></tr>";
	            summaryHtml = summaryHtml + "<tr><td>orderId: " + r.getCorrId() + "</td></tr>";
	         }
	         else {
	            // Each request shows its own APON, as printSummary writes it in the same position.
	            summaryHtml = summaryHtml + "<tr><td>APON: " + r.getId() + "</td></tr>";
	            summaryHtml = summaryHtml + "<tr><td>PON: " + r.getCorrId() + "</td></tr>";
	            summaryHtml = summaryHtml + "<tr><td>Product: " + r.getProduct() + "</td></tr>";
	            summaryHtml = summaryHtml + "<tr><td>SUP: " + r.getSUP() + "</td></tr>";
	            summaryHtml = summaryHtml + "<tr><td>ACT: " + r.getACT() + "</td></tr>";
	            summaryHtml = summaryHtml + "<tr><td>QTY: " + r.getQTY() + "</td></tr>";
	            summaryHtml = summaryHtml + "<tr><td>Due Date: " + r.getDueDate() + "</td></tr>";
	            summaryHtml = summaryHtml + "<tr><td>CCNA: " + r.getCCNA() + "</td></tr>";
	            summaryHtml = summaryHtml + "<tr><td>ICSC: " + r.getICSC() + "</td></tr>";
	            summaryHtml = summaryHtml + "<tr><td>Circuit Type: " + r.getCircuitType() + "</td></tr>";
	            summaryHtml = summaryHtml + "<tr><td>REQTYP: " + r.getREQTYP() + "</td></tr>";
	            summaryHtml = summaryHtml + "<tr><td>State: " + r.getState() + "</td></tr>";
	         }
	         // The three id lists are printed whether or not they are empty; an empty list leaves
	         // only its heading row.
	         List<String> csofIds = r.getCSOFIds();
	         summaryHtml = summaryHtml + "<tr><td>CSOF Ids: </td></tr>";
	         for (String csofId : csofIds) {
	            summaryHtml = summaryHtml + "<tr><td>" + csofId + "</td></tr>";
	         }
	         List<String> usoOrderNumbers = r.getUSOOrderNumbers();
	         summaryHtml = summaryHtml + "<tr><td>USO Numbers: </td></tr>";
	         for (String usoOrderNumber : usoOrderNumbers) {
	            summaryHtml = summaryHtml + "<tr><td>" + usoOrderNumber + "</td></tr>";
	         }
	         List<String> circuitIds = r.getCircuits();
	         summaryHtml = summaryHtml + "<tr><td>Circuit Ids: </td></tr>";
	         for (String circuitId : circuitIds)
	         {
	            summaryHtml = summaryHtml + "<tr><td>" + circuitId + " </td></tr>";
	         }
	         summaryHtml = summaryHtml + "<tr><td>***  </td></tr>";
	         summaryHtml = summaryHtml + "<tr><td>***  </td></tr>";
	         // Events are grouped by USO order, with ADD lines before RID lines within each order.
	         for (USO u : r.getUSOOrders()) {
	            for (ADD a : u.getADDMessages()) {
	               summaryHtml = summaryHtml + "<tr><td>Received ADD for " + u.getUSOOrderNumber() + " at " + a.getSentDateTime() + "</td></tr>";
	            }
	            for (RID a : u.getRIDMessages()) {
	               summaryHtml = summaryHtml + "<tr><td>Received RID for " + u.getUSOOrderNumber() + " " + a.getCircuitIds().toString() + " at " + a.getSentDateTime() + "</td></tr>";
	            }
	         }
	         // For each CSOF order the DSP events appear in a fixed order: validation acks, then
	         // FOCs, DPEAs and CPs.
	         for (CSOF c : r.getCSOFOrders()) {
	            for (DSPMessage m : c.getInitAcks()) {
	               summaryHtml = summaryHtml + "<tr><td>Received DSP VALIDATION for " + c.getCSOFId() + " at " + m.getSentDateTime() + " for IDs: </td></tr>";
	               // subcomponentId and subcomponentType are read at the same index, so the type
	               // list must be at least as long as the id list.
	               for (int i = 0; i < m.get_subcomponentId().size(); i++) {
	                  summaryHtml = summaryHtml + "<tr><td>\t" + m.get_subcomponentId().get(i) + ":" + m.get_subcomponentType().get(i) + " at " + c.getSentDateTime() + "</td></tr>";
	               }
	            }
	            for (DSPMessage m : c.getFOCs())
	            {
	              summaryHtml = summaryHtml + "<tr><td>Received DSP FOC for " + c.getCSOFId() + " at " + m.getSentDateTime() + " for IDs: </td></tr>";
	              for (int i = 0; i < m.get_subcomponentId().size(); i++) {
	                summaryHtml = summaryHtml + "<tr><td>\t" + m.get_subcomponentId().get(i) + ":" + m.get_subcomponentType().get(i) + "</td></tr>";
	              }
	            }
	            for (DSPMessage m : c.getDPEAs())
	            {
	              summaryHtml = summaryHtml + "<tr><td>Received DSP DPEA for " + c.getCSOFId() + " at " + m.getSentDateTime() + " for IDs: </td></tr>";
	              for (int i = 0; i < m.get_subcomponentId().size(); i++) {
	                summaryHtml = summaryHtml + "<tr><td>\t" + m.get_subcomponentId().get(i) + ":" + m.get_subcomponentType().get(i) + "</td></tr>";
	              }
	            }
	            for (DSPMessage m : c.getCPs())
	            {
	              summaryHtml = summaryHtml + "<tr><td>Received DSP CP for " + c.getCSOFId() + " at " + m.getSentDateTime() + " for IDs: </td></tr>";
	              for (int i = 0; i < m.get_subcomponentId().size(); i++) {
	                summaryHtml = summaryHtml + "<tr><td>\t" + m.get_subcomponentId().get(i) + ":" + m.get_subcomponentType().get(i) + "</td></tr>";
	              }
	            }
	         }
	         // The trunks order is optional; requests without one get no ELITE design-complete
	         // lines.
	         if (r.getTrunksOrder() != null) {
	            for (ELITEDesignComplete dc : r.getTrunksOrder().getDCs()) {
	               summaryHtml = summaryHtml + "<tr><td>Received ELITE Design Complete for APON " + dc.getApon() + " at " + dc.getSentDateTime() + "</td></tr>";
	            }
	         }

	         // A row of asterisks closes each request's block so that consecutive requests stay
	         // apart in the rendered page.
	         summaryHtml = summaryHtml + "<tr><td>*****************************************************************  </td></tr>";
	         summaryHtml = summaryHtml + "</tr>";
	         summaryHtml = summaryHtml + "</table>";
	      }

	      return summaryHtml;
	   }

	   /**
	    * Creates the output directories, writes Summary.txt, then saves every message and
	    * non-empty reply to its own file and records each file path on its message. Any failure
	    * outside the per-file blocks stops the rest of the output and is reported only through its
	    * printed message.
	    */
	   public void printSummary(String mainDirectoryKey, Connection conn) {
	      // Colons are replaced so the key can be used as a folder name, then a drive prefix is
	      // put back; for example the key C:\runs\A:B becomes C_\runs\A_B and then C:\runs\A_B.
	      String mainDirectory = mainDirectoryKey.replace(":", "_");
	      // Only drive C is restored; a key on another drive, such as D:\x, becomes the relative
	      // path D_\x.
	      if (mainDirectory.startsWith("C_"))
	         mainDirectory = "C:" + mainDirectory.substring(2);
	      File file = new File(mainDirectory);
	      // mkdir creates only the last folder level, so the parent folders must already exist or
	      // nothing is created here.
	      if (!file.exists()) {
	         new File(mainDirectory).mkdir();
	      }
	      // A trailing backslash is added because every file name below is formed by plain string
	      // concatenation onto this path.
	      if (!mainDirectory.endsWith("\\")) {
	         mainDirectory = mainDirectory + "\\";
	      }

	      // OSR and BSVC subfolders receive the files that the routing rules below send to them.
	      file = new File(mainDirectory + "OSR");
	      if (!file.exists()) {
	         new File(mainDirectory + "OSR").mkdir();
	      }
	      file = new File(mainDirectory + "BSVC");
	      if (!file.exists()) {
	         new File(mainDirectory + "BSVC").mkdir();
	      }
	      // The writer is opened in try-with-resources, so it is closed even when a later step
	      // throws.
	      try (FileWriter summaryWriter = new FileWriter(mainDirectory + "Summary.txt"))
	      {
	         // FileWriter(String) truncates, so Summary.txt is replaced on every run.
	         // The first pass writes the per-request summary block. The second pass, below,
	         // appends data checks and saves each message to its own file.
	         for (ClientRequest r : this.requests) {
	            // Field selection matches createHtmlSummary, so the text and HTML summaries list
	            // the same values for the same type.
	            if (getClientRequestType().equals("MPSR"))
	            {
	               summaryWriter.write("Transaction ID: " + r.getId() + "\r\n");
	               summaryWriter.write("srNumber: " + r.getCorrId() + "\r\n");
	               summaryWriter.write("SUP: " + r.getSUP() + "\r\n");
	               summaryWriter.write("Due Date: " + r.getDueDate() + "\r\n");
	            }
	            else if (getClientRequestType().equals("SPR"))
	            {
	               summaryWriter.write("Transaction ID: " + r.getId() + "\r\n");
	               summaryWriter.write("ID: " + r.getCorrId() + "\r\n");
	            } else if (getClientRequestType().equals("PSR"))
	            {
	               summaryWriter.write("Transaction ID: " + r.getId() + "\r\n");
	               summaryWriter.write("orderId: " + r.getCorrId() + "\r\n");
	            } else if (getClientRequestType().equals("PRISM_PSR"))
	            {
	               summaryWriter.write("Transaction ID: " + r.getId() + "\r\n");
	               summaryWriter.write("orderId: " + r.getCorrId() + "\r\n");
	            }
	            else {
	               summaryWriter.write("APON: " + r.getId() + "\r\n");
	               summaryWriter.write("PON: " + r.getCorrId() + "\r\n");
	               summaryWriter.write("Product: " + r.getProduct() + "\r\n");
	               summaryWriter.write("SUP: " + r.getSUP() + "\r\n");
	               summaryWriter.write("ACT: " + r.getACT() + "\r\n");
	               summaryWriter.write("QTY: " + r.getQTY() + "\r\n");
	               summaryWriter.write("Due Date: " + r.getDueDate() + "\r\n");
	               summaryWriter.write("CCNA: " + r.getCCNA() + "\r\n");
	               summaryWriter.write("ICSC: " + r.getICSC() + "\r\n");
	               summaryWriter.write("Circuit Type: " + r.getCircuitType() + "\r\n");
	               summaryWriter.write("REQTYP: " + r.getREQTYP() + "\r\n");
	               summaryWriter.write("State: " + r.getState() + "\r\n");
	            }

	            // Here the ids share one line separated by spaces, unlike the HTML version, which
	            // puts one id per row.
	            List<String> csofIds = r.getCSOFIds();
	            summaryWriter.write("CSOF Ids: ");
	            for (String csofId : csofIds) {
	               summaryWriter.write(csofId + " ");
	            }
	            summaryWriter.write("\r\n");

	            List<String> usoOrderNumbers = r.getUSOOrderNumbers();
	            summaryWriter.write("USO Numbers: ");
	            for (String usoOrderNumber : usoOrderNumbers) {
	               summaryWriter.write(usoOrderNumber + " ");
	            }
	            summaryWriter.write("\r\n");

	            // The circuit ids are written without a trailing line break, so the first asterisk
	            // line continues on the same line.
	            List<String> circuitIds = r.getCircuits();
	            summaryWriter.write("Circuit Ids: \r\n");
	            for (String circuitId : circuitIds) {
	               summaryWriter.write(circuitId + " ");
	            }
	            // Event lines below follow the same grouping and order as in createHtmlSummary.
	            summaryWriter.write("***  \r\n");
	            summaryWriter.write("***  \r\n");
	            for (USO u : r.getUSOOrders()) {
	               for (ADD a : u.getADDMessages()) {
	                  summaryWriter.write("Received ADD for " + u.getUSOOrderNumber() + " at " + a.getSentDateTime() + "\r\n");
	               }
	               for (RID a : u.getRIDMessages()) {
	                  summaryWriter.write("Received RID for " + u.getUSOOrderNumber() + " " + a.getCircuitIds().toString() + " at " + a.getSentDateTime() + "\r\n");
	               }
	            }
	            for (CSOF c : r.getCSOFOrders()) {
	               for (DSPMessage m : c.getInitAcks()) {
	                  summaryWriter.write("Received DSP VALIDATION for " + c.getCSOFId() + " at " + m.getSentDateTime() + " for IDs: \r\n");
	                  for (int i = 0; i < m.get_subcomponentId().size(); i++) {
	                     summaryWriter.write("\t" + m.get_subcomponentId().get(i) + ":" + m.get_subcomponentType().get(i) + " at " + c.getSentDateTime() + "\r\n");
	                  }
	               }
	               for (DSPMessage m : c.getFOCs())
	               {
	                  summaryWriter.write("Received DSP FOC for " + c.getCSOFId() + " at " + m.getSentDateTime() + " for IDs: \r\n");
	                  for (int i = 0; i < m.get_subcomponentId().size(); i++) {
	                     summaryWriter.write("\t" + m.get_subcomponentId().get(i) + ":" + m.get_subcomponentType().get(i) + "\r\n");
	                  }
	               }
	               for (DSPMessage m : c.getDPEAs()) {
	                  summaryWriter.write("Received DSP DPEA for " + c.getCSOFId() + " at " + m.getSentDateTime() + " for IDs: \r\n");
	                  for (int i = 0; i < m.get_subcomponentId().size(); i++) {
	                     summaryWriter.write("\t" + m.get_subcomponentId().get(i) + ":" + m.get_subcomponentType().get(i) + "\r\n");
	                  }
	               }
	               for (DSPMessage m : c.getCPs())
	               {
	                  summaryWriter.write("Received DSP CP for " + c.getCSOFId() + " at " + m.getSentDateTime() + " for IDs: \r\n");
	                  for (int i = 0; i < m.get_subcomponentId().size(); i++) {
	                     summaryWriter.write("\t" + m.get_subcomponentId().get(i) + ":" + m.get_subcomponentType().get(i) + "\r\n");
	                  }
	               }
	            }
	            if (r.getTrunksOrder() != null) {
	               for (ELITEDesignComplete dc : r.getTrunksOrder().getDCs()) {
	                  summaryWriter.write("Received ELITE Design Complete for APON " + dc.getApon() + " at " + dc.getSentDateTime() + "\r\n");
	               }
	            }
	            summaryWriter.write("*****************************************************************  \r\n");
	         }
	         // Second pass over the same requests: data checks go into Summary.txt after all
	         // summary blocks, then each message is saved to its own file.
	         for (ClientRequest r : getRequests()) {
	            // For REQTYP values starting with S, the ASR must carry a street address, which is
	            // looked for both with and without the asr: namespace prefix.
	            if (r.getREQTYP().startsWith("S"))
	            {
	               XMLDoc asr = new XMLDoc(r.getASR().getMessage());
	               // The warning is written only when both lookups return the empty string.
	               if ((asr.getElementValue("STREET_ADDRESS").equals("")) && (asr.getElementValue("asr:STREET_ADDRESS").equals("")))
	               {
	                  summaryWriter.write("ACTL STREET_ADDRESS should be provided on ASR  \r\n");
	               }
	            }
	            // For REQTYP values starting with M, only circuit type L, in either case, passes;
	            // any other type is reported with both values.
	            if (r.getREQTYP().startsWith("M"))
	            {
	               if (!r.getCircuitType().equalsIgnoreCase("L")) {
	                  summaryWriter.write("INVALID ASR DATA: REQTYP is " + r.getREQTYP() + " and CIRCUIT_TYPE is " + r.getCircuitType() + "\r\n");
	               }

	            }

	            // Messages are handled one at a time: error checks first, then the message file,
	            // then the reply file if there is a reply.
	            for (MOBMessage mm : r.getMessages()) {
	               String replyError = mm.getReplyMessage();
	               String replyDateTime = mm.getReplyDateTime();

	               // Each target system has its own error test, and only the first branch whose
	               // target test passes is applied; RSOLAR uses contains while the others need an
	               // exact name.
	               if (mm.getTargetSystem().contains("RSOLAR"))
	               {
	                  // For RSOLAR the reply text ReturnCode=01 is treated as an error and the
	                  // full reply is written.
	                  if (mm.getReplyMessage().contains("ReturnCode=01"))
	                     summaryWriter.write("Received error " + replyError + " at " + replyDateTime + "\r\n");
	               }
	               else if (mm.getTargetSystem().equals("LOSDB"))
	               {
	                  if (mm.getReplyMessage().contains("LOSDB Bus Service is not responding"))
	                     summaryWriter.write("LOSDB Bus Service is not responding at " + replyDateTime + "\r\n");
	               }
	               else if (mm.getTargetSystem().equals("CPG"))
	               {
	                  if (mm.getReplyMessage().contains("CLO NOT FOUND")) {
	                     summaryWriter.write("Received CLO NOT FOUND at " + replyDateTime + "\r\n");
	                  }
	               } else if (mm.getTargetSystem().equals("EASE"))
	               {
	                  // For EASE the test is inverted: any reply without WG0200 is written as an
	                  // error, and so is an empty reply, since it does not contain the code.
	                  if (!replyError.contains("WG0200")) {
	                     summaryWriter.write("Received error " + replyError + " at " + replyDateTime + "\r\n");
	                  }
	               }

	               // Every CONFIRMATION message overwrites the same fixed file, so after the loop
	               // it holds the last one seen across all requests.
	               if (mm.getMessageType() == MOBMessage.MOBMessageType.CONFIRMATION) {
	                  XMLDoc x = new XMLDoc(mm.getMessage());
	                  String tempFileName = "C:\\temp\\ActualFOC.xml";
	                  x.writeToFile(tempFileName);
	               }
	               // The MESSAGE and apon elements are read from the message itself and written to
	               // the summary.
	               if (mm.getMessageType() == MOBMessage.MOBMessageType.ERROR_CLARIFICATION) {
	                  XMLDoc x = new XMLDoc(mm.getMessage());
	                  summaryWriter.write("Received ERROR: " + x.getElementValue("MESSAGE") + " on APON " + x.getElementValue("apon") + "\r\n");
	                  // When the circuit id could not be created, the summary rules response is
	                  // checked for an empty CompanyCode attribute to give a more specific reason.
	                  if (x.getElementValue("MESSAGE").contains("CKTID UNABLE TO BE CREATED"))
	                  {
	                     // The request must have a summary rules response here, or the getMessage
	                     // call throws and ends the whole summary run.
	                     if (r.getSummaryRulesResponse().getMessage().contains("CLSRequest CompanyCode=\"\""))
	                     {
	                        summaryWriter.write("CompanyCode could not be found.  ICSC and State must not match.  Fix the data on the ASR.\r\n");
	                        // This line has no line break, so the ICSC and State line that follows
	                        // is joined onto it.
	                        summaryWriter.write("CompanyCode is looked up in ICSC_TCO_ASSOC table.");
	                        XMLDoc xx = new XMLDoc(r.getSummaryRulesResponse().getMessage());
	                        String state = xx.getElementValue("State");
	                        summaryWriter.write("ICSC is " + r.getICSC() + " and State is " + state + "\r\n");
	                     }
	                  }

	               }

	               // nextInt(900) gives 0 to 899, so adding 100 gives a three-digit suffix from
	               // 100 to 999; the same value is used for the message and its reply so their
	               // file names pair up.
	               int randomNumber = new Random().nextInt(900) + 100;
	               String myFormat = "xml";
	               // The format is found by trial parsing: if stringToXml throws, the message is
	               // saved as plain text.
	               try
	               {
	                  StringUtil.stringToXml(mm.getMessage());
	               } catch (Exception ex) {
	                  myFormat = "txt";
	               }

	               int addOrLamFlag = 0;
	               if (mm.getMessageType() == MOBMessage.MOBMessageType.LAM) {
	                  addOrLamFlag = 1;
	               }
	               if (mm.getMessageType() == MOBMessage.MOBMessageType.ADD) {
	                  addOrLamFlag = 1;
	               }

	               // Routing: a message with OSR in its source or target name goes to the OSR
	               // folder, else a type name starting with BSVC goes to the BSVC folder, else it
	               // goes to the main folder.
	               if (myFormat.equals("xml")) {
	                  try {
	                     XMLDoc x = new XMLDoc(mm.getMessage());
	                     // The name is built as sent time + random suffix + _source_target_type;
	                     // for example sent time T, suffix 512, source A, target B and type ADD
	                     // give T512_A_B_ADD.xml.
	                     String tempFileName = mainDirectory + mm.getSentDateTime() + randomNumber +
	                       "_" + mm.getSourceSystem() + "_" + mm.getTargetSystem() + "_" + mm.getMessageType() + ".xml";
	                     // The OSR test is checked first, so an OSR message whose type starts with
	                     // BSVC still goes to the OSR folder.
	                     if ((mm.getSourceSystem().contains("OSR")) || (mm.getTargetSystem().contains("OSR"))) {
	                        tempFileName = mainDirectory + "OSR\\" + mm.getSentDateTime() + randomNumber + "_" + mm.getSourceSystem() + "_" + mm.getTargetSystem() + "_" + mm.getMessageType() + ".xml";
	                     }
	                     else if (mm.getMessageType().toString()
	                       .startsWith("BSVC")) {
	                        tempFileName = mainDirectory + "BSVC\\" + mm.getSentDateTime() + randomNumber + "_" + mm.getSourceSystem() + "_" + mm.getTargetSystem() + "_" + mm.getMessageType() + ".xml";
	                     }
	                     // If the sent time contains characters a Windows file name cannot hold,
	                     // this write fails and is caught below, and no file name is recorded.
	                     x.writeToFile(tempFileName);
	                     // The recorded path is what createTableSummary turns into the Request
	                     // link.
	                     mm.setRequestFileName(tempFileName);
	                  } catch (Exception e) {
	                     System.out.println(e.getMessage());
	                  }
	               } else {
	                  // The text branch sets all three paths explicitly, unlike the XML branch,
	                  // which starts from the main-folder name and overrides it.
	                  try {
	                     String tempFileName = "";
	                     if ((mm.getSourceSystem().contains("OSR")) || (mm.getTargetSystem().contains("OSR"))) {
	                        tempFileName = mainDirectory + "OSR\\" + mm.getSentDateTime() + randomNumber + "_" + mm.getSourceSystem() + "_" + mm.getTargetSystem() + "_" + mm.getMessageType() + ".txt";
	                     }
	                     else if (mm.getMessageType().toString()
	                       .startsWith("BSVC")) {
	                        tempFileName = mainDirectory + "BSVC\\" + mm.getSentDateTime() + randomNumber + "_" + mm.getSourceSystem() + "_" + mm.getTargetSystem() + "_" + mm.getMessageType() + ".txt";
	                     }
	                     else
	                     {
	                        tempFileName = mainDirectory + mm.getSentDateTime() + randomNumber + "_" + mm.getSourceSystem() + "_" + mm.getTargetSystem() + "_" + mm.getMessageType() + ".txt";
	                     }

	                     // The writer is closed on the success path only; if write throws, the
	                     // handler below prints the message and the recorded file name stays
	                     // unchanged.
	                     FileWriter writer = new FileWriter(tempFileName);
	                     writer.write(mm.getMessage());
	                     writer.close();
	                     mm.setRequestFileName(tempFileName);
	                  } catch (Exception ee) {
	                     System.out.println(ee.getMessage());
	                  }
	               }
	               // A reply file is written only when the reply is non-empty; its format is
	               // tested on its own, so a text message can have an XML reply.
	               if (!mm.getReplyMessage().equals("")) {
	                  myFormat = "xml";
	                  try {
	                     StringUtil.stringToXml(mm.getReplyMessage());
	                  } catch (Exception ex) {
	                     myFormat = "txt";
	                  }

	                  // Reply files follow the same folder routing and naming as their message,
	                  // with _REPLY added before the extension.
	                  if (myFormat.equals("xml")) {
	                     try {
	                        XMLDoc x = new XMLDoc(mm.getReplyMessage());
	                        String tempFileName = mainDirectory + mm.getSentDateTime() + randomNumber +
	                          "_" + mm.getSourceSystem() + "_" + mm.getTargetSystem() + "_" + 
	                          mm.getMessageType() + "_REPLY.xml";
	                        if ((mm.getSourceSystem().contains("OSR")) || (mm.getTargetSystem().contains("OSR"))) {
	                           tempFileName = mainDirectory + "OSR\\" + mm.getSentDateTime() + randomNumber + "_" + mm.getSourceSystem() + "_" + mm.getTargetSystem() + "_" + mm.getMessageType() + "_REPLY.xml";
	                        }
	                        else if (mm.getMessageType().toString()
	                          .startsWith("BSVC")) {
	                           tempFileName = mainDirectory + "BSVC\\" + mm.getSentDateTime() + randomNumber + "_" + mm.getSourceSystem() + "_" + mm.getTargetSystem() + "_" + mm.getMessageType() + "_REPLY.xml";
	                        }
	                        System.out.println("Writing file " + tempFileName);
	                        x.writeToFile(tempFileName);
	                        // The recorded path is what createTableSummary turns into the Reply
	                        // link.
	                        mm.setReplyFileName(tempFileName);
	                     } catch (Exception e) {
	                        System.out.println(e.getMessage());
	                     }
	                  }
	                  else {
	                     try {
	                        String tempFileName = "";
	                        if ((mm.getSourceSystem().contains("OSR")) || (mm.getTargetSystem().contains("OSR"))) {
	                           tempFileName = mainDirectory + "OSR\\" + mm.getSentDateTime() + randomNumber + "_" + mm.getSourceSystem() + "_" + mm.getTargetSystem() + "_" + mm.getMessageType() + "_REPLY.txt";
	                        }
	                        else if (mm.getMessageType().toString()
	                          .startsWith("BSVC")) {
	                           tempFileName = mainDirectory + "BSVC\\" + mm.getSentDateTime() + randomNumber + "_" + mm.getSourceSystem() + "_" + mm.getTargetSystem() + "_" + mm.getMessageType() + "_REPLY.txt";
	                        }
	                        else
	                        {
	                           tempFileName = mainDirectory + mm.getSentDateTime() + randomNumber + "_" + mm.getSourceSystem() + "_" + mm.getTargetSystem() + "_" + mm.getMessageType() + "_REPLY.txt";
	                        }

	                        FileWriter writer = new FileWriter(tempFileName);
	                        writer.write(mm.getReplyMessage());
	                        writer.close();
	                        mm.setReplyFileName(tempFileName);
	                     } catch (Exception ee) {
	                        System.out.println(ee.getMessage());
	                     }
	                  }
	               }
	            }
	         }

	         summaryWriter.close();
	         // Printed only when both passes ran without an uncaught exception.
	         System.out.println("Finished writing message ");
	      }
	      catch (Exception e) {
	        // An exception here, such as from directory setup or a data check, skips all later
	        // requests and files, and only its message is printed.
	        System.out.println(e.getMessage());
	      }
	   }

	   /**
	    * Returns the empty string until a lookup succeeds; the summary methods compare against it
	    * with equals, so it must not be set to null.
	    */
	   public String getClientRequestType()
	   {
	      return this.clientRequestType;
	   }

	   /**
	    * Setting this after loading changes how every summary method formats all requests, but not
	    * the type already given to each ClientRequest.
	    */
	   public void setClientRequestType(String clientRequestType) {
	      this.clientRequestType = clientRequestType;
	   }
}
