package com.bribeno.it.qa.utils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Wraps a DOM document with a cursor, current, under which the create, append and setAttribute
 * methods add content. With nameSpaceAware set, lookups and creation use the NS variants with the
 * nameSpace field.
 */
public class XMLDoc {
	//DOM document
	protected Document xmlDocument=null;
	protected Node current= null, root=null;
	private boolean nameSpaceAware=false;
	private String nameSpace="";
	/**
	 *  Constructor that initializes a
	 *  DOM document
	 */
	public XMLDoc() {
		// root and current stay null here. Call createRoot before any method that appends to
		// current.
		try 
		{
	          DocumentBuilderFactory factory =
	                  DocumentBuilderFactory.newInstance();
	          DocumentBuilder builder =factory.newDocumentBuilder();
	          xmlDocument = builder.newDocument();
		}
	     catch (ParserConfigurationException pce) 
	     {
	          pce.printStackTrace();
	     }
	}
	/**
	 *  Constructor that initializes a DOM document
	 *  from an input string
	 */
	public XMLDoc(String request) {
		// Input that fails to parse leaves the document, root and current null without any
		// message. Other exceptions are printed.
		try 
		{
			xmlDocument = StringUtil.stringToXml(request);
			root = xmlDocument.getDocumentElement();
			current = root;
		}	     
		catch(SAXParseException e) {
			
		}
		catch(Exception e) 
		
	     {
	          e.printStackTrace();
	     }		
	}
	/**
	 * Constructor used to get a DOM document
	 * with namespace awareness
	 */
	public XMLDoc(String request,boolean nameSpaceAware) throws SAXException, ParserConfigurationException, IOException {
		// Unlike the one-argument constructor, parse failures propagate. nameSpace keeps its
		// initial value, so call setNameSpace before namespace-aware lookups.
		if(nameSpaceAware) {
			this.xmlDocument = StringUtil.stringToXmlNS(request);
			this.nameSpaceAware=true;
		}
		else		
			xmlDocument = StringUtil.stringToXml(request);
		root = xmlDocument.getDocumentElement();
		current = root;
	}
   /**
    * gets the Document
    */
	public Document getDocument() {
		return xmlDocument;	
	}
	/**
	 *  Resets the DOM document
	 */
	public void resetDocument() {
		try 
		{
          // Replaces the document only. root and current still refer to nodes of the old one, so
          // call createRoot before building again.
          DocumentBuilderFactory factory =
                  DocumentBuilderFactory.newInstance();
          DocumentBuilder builder =factory.newDocumentBuilder();
          xmlDocument = builder.newDocument();
		}
	     catch (ParserConfigurationException pce) 
	     {
	          pce.printStackTrace();
	     }		
	}
	/**
	 * This method returns the node that matches the node name passed in
	 * after determining namespace awareness in the document.
	 * Returns null if the node doesn't exist
	 */
	public Node getNode(String NodeName) {
		Node theNode=null;
		NodeList nodeList=null;
		if( nameSpaceAware ) {
			nodeList =xmlDocument.getElementsByTagNameNS(nameSpace, NodeName);
		}
		else
			nodeList = xmlDocument.getElementsByTagName(NodeName);		
		// Only the first match in document order is returned.
		if(nodeList.getLength() >0)
			theNode = nodeList.item(0);	
		return theNode;
	}
	/**
	 * This method is used to get the value of the first child of the node
	 * passed in as the parameter. Returns an empty string if the node has no child
	 */
	public String getElementValue(Node theNode) {
		// Reads only the first child. Text split by a comment or CDATA section yields just its
		// first piece, and a first child that is an element yields null. A null node throws.
		String theNodeVal="";
		theNode = theNode.getFirstChild();
		if(theNode != null){
			theNodeVal = theNode.getNodeValue();			
		}
		return theNodeVal;
	}
	/**
	 * This method returns the text value of an element.
	 * Returns an empty string if the node doesn't exist or it's value
	 * is not set
	 */
	public String getElementValue(String ElementName) {
		// Same as the Node overload, for the first element with this name. Returns "" when none
		// exists.
		String theNodeVal="";		
		Node theNode=null, theValueNode=null;
		NodeList nodeList=null;
		if( nameSpaceAware ) {
			nodeList =xmlDocument.getElementsByTagNameNS(nameSpace, ElementName);
		}
		else
			nodeList = xmlDocument.getElementsByTagName(ElementName);		
		if(nodeList.getLength() > 0){
			theNode = nodeList.item(0);
			theValueNode = theNode.getFirstChild();
			if(theValueNode != null){
				theNodeVal = theValueNode.getNodeValue();
			}
		}
		return theNodeVal;
	}
	/**
	 * Returns a list containing values for every instance of the element 
	 * passed.
	 */
	public List<String> getElementValues(String ElementName) {
		List<String> theNodeVals=new ArrayList<String>();		
		String theNodeVal="";
		Node theNode=null, theValueNode=null;
		NodeList nodeList=null;
		if( nameSpaceAware ) {
			nodeList =xmlDocument.getElementsByTagNameNS(nameSpace, ElementName);
		}
		else
			nodeList = xmlDocument.getElementsByTagName(ElementName);		
		// Elements without a child are skipped. The list can then be shorter than the number of
		// matches, and its indexes need not line up with them.
		for(int i=0; i< nodeList.getLength();i++) {
			theNode = nodeList.item(i);
			theValueNode = theNode.getFirstChild();
			if(theValueNode != null){
				theNodeVal = theValueNode.getNodeValue();	
				theNodeVals.add(theNodeVal);
			}
		}
		return theNodeVals;
	}
	/**
	 * This method is used to get the value of the CDATA node that matches the tag name 
	 * passed in as the parameter. Returns an empty string if the node doesn't exist or it's value
	 * is not set
	 */
	public String getCDATAValue(String ElementName) {
		String theCDATAVal="";
		Node cdata=null,node=null;
		Node theNode = this.getNode(ElementName);
		if(theNode !=null){
			// A leading text node, such as whitespace before the CDATA section, is skipped. Only
			// the first two children are examined.
			node = theNode.getFirstChild();			
			if((node != null) && (node.getNodeType() ==Node.TEXT_NODE))
				node = node.getNextSibling();
			if((node != null) && (node.getNodeType() ==Node.CDATA_SECTION_NODE))
				cdata= node;		
			if(cdata !=null)
				theCDATAVal  = cdata.getNodeValue();
		}
		return theCDATAVal;
	}
	/**
	 * This method creates an element holding a CDATA section
	 * under the current element
	 */
	public void setCDATAValue(String ElementName, String value) {
		Element tempElement=null;
		if(( ElementName !=null) && (value != null))
		{
			// Created without a namespace even when nameSpaceAware is set. A null name or value
			// adds nothing.
			tempElement =xmlDocument.createElement(ElementName);
		      current.appendChild(tempElement);			      
		      tempElement.appendChild(xmlDocument.createCDATASection(value));		      	
		}				
	}
	/**
	 * This method creates the root element and sets the 
	 * current pointer to the root
	 */
	public void createRoot(String RootName){
	
		if(RootName != null) {
			if(nameSpaceAware) {
				root =xmlDocument.createElementNS(nameSpace, RootName);
			}
			else
				root =xmlDocument.createElement(RootName);
			// A document holds one root element, so a second createRoot call throws a
			// DOMException.
			xmlDocument.appendChild(root);
			current = root;
		}
	}
	/**
	 * This method creates the element with the name passed directly 
	 * under the current element
	 */
	public void createElement( String ElementName) {
		Element tempElement=null;
		if(ElementName != null) {
			if( nameSpaceAware )
				tempElement=xmlDocument.createElementNS(nameSpace, ElementName);	
			else
				tempElement=xmlDocument.createElement(ElementName);
			// current is left unchanged; use createAndSetElement to move into the new element.
			current.appendChild(tempElement);
		}
	}	
	/**
	 * This method creates the element with the name passed directly 
	 * under the current element and sets the child to the current
	 */
	public void createAndSetElement( String ElementName) {
		Element tempElement=null;
		if(ElementName != null) {
			if( nameSpaceAware )
				tempElement=xmlDocument.createElementNS(nameSpace, ElementName);	
			else
				tempElement=xmlDocument.createElement(ElementName);
			current.appendChild(tempElement);
			// Moves the cursor down. resetCurrent or setCurrent is needed to go back up.
			current = tempElement;
		}
	}	
	/**
	 * This method takes in an XML document as a string and appends it
	 * as a child to the current node.
	 */
	public void appendToCurrent( String inNode) throws IOException, SAXException, ParserConfigurationException {
		Document tempDoc=null;
			tempDoc = StringUtil.stringToXml(inNode);
			// Nodes from another Document cannot be appended directly, so a deep copy is imported
			// into this one.
			Node node = xmlDocument.importNode(tempDoc.getDocumentElement(), true);
			current.appendChild(node);		
	}
	/**
	 * This method imports a copy of the node passed in and appends it
	 * as a child to the current node.
	 */
	public void appendToCurrent( Node inNode) {
		// inNode itself stays in its own document; only the copy is appended.
		Node node = xmlDocument.importNode(inNode, true);
		current.appendChild(node);		
	}
	/**
	 * Creates an element with subsequesnt text node
	 */
	public void createElement( String elemName, String elemValue) {
		// No null check on elemName here, unlike the one-argument overload. A null elemValue gives
		// an empty element.
		Element tempElement=null;		
		if( nameSpaceAware )
			tempElement=xmlDocument.createElementNS(nameSpace, elemName);
		else
			tempElement=xmlDocument.createElement(elemName);		
		if(elemValue != null) {
				tempElement.appendChild(xmlDocument.createTextNode(elemValue));
		}
		current.appendChild(tempElement);
	}
	/**
	 * This method is used to reset the current pointer to 
	 * the root of the tree	 
	 */
	public void resetCurrent() {
		current = root;				
	}
	/**
	 * This method is used to set the current to the node passed in.
	 */
	public void setCurrent( Node currentNode) {
		current = currentNode;		
	}
	/**
	 * This method returns the current node
	 */
	public Node getCurrent() {
		return current;		
	}
	/**
	 * This method returns true if the tag name already exists
	 */
	public boolean exists(String elemName) {
		Node theNode =null;
		if( nameSpaceAware)
			theNode =xmlDocument.getElementsByTagNameNS(nameSpace, elemName).item(0);
		else
			theNode =xmlDocument.getElementsByTagName(elemName).item(0);
		if( theNode != null)
			return true;	
			return false;
	}
	/**
	 * This method outputs the XML to a string
	 */
	public String toXMLString() throws TransformerException {
		return StringUtil.xmlToString(xmlDocument);
	}
	/**
	 * Returns a NodeList of Nodes that match nodename
	 */
	public NodeList getNodes(String nodename) {
		NodeList theNodes=null;
		if( nameSpaceAware )
			theNodes = xmlDocument.getElementsByTagNameNS(nameSpace, nodename);
		else
			theNodes = xmlDocument.getElementsByTagName(nodename);
		return theNodes;
	}
	/**
	 * A utility method to get Nodes by element name relative to a
	 * base node
	 */
	public NodeList getNodes(String nodename, Node inNode){
	    // Casting null is allowed, so a null inNode returns null. A node that is not an element
	    // throws ClassCastException.
	    Element element = (Element)inNode;
	    NodeList theNodes=null;
	    if( inNode != null) {
		    if( nameSpaceAware ) 
		    	theNodes =element.getElementsByTagNameNS(nameSpace,nodename);
		    else
		       	theNodes = element.getElementsByTagName(nodename);
	    }	
	    return theNodes;      	
	}
	public Node getNode(String nodeName, Node inNode){
		NodeList theNodes=null;
		// inNode must not be null. In that case getNodes returns null and getLength throws.
		theNodes=getNodes(nodeName, inNode); 
		Node theNode=null;
		if(theNodes.getLength() > 0)
		   theNode = theNodes.item(0);
		return theNode;
  	}
	/**
	 *  This method is a utility method with null check
	 *  to retrieve the first value of the element name/tag from 
	 *  the input node set as the root.
	 *  return null if no value is found
	 */
	public String getValue(String elemName, Node inNode){
		// Returns null, not "", when nothing is found. Exceptions inside the try are swallowed and
		// also give null. The cast here sits outside the try.
		Element element = (Element)inNode;
		NodeList nodeList;
		Node node;
		String returnValue=null;
		
		if( inNode == null)
			return returnValue;
		
		try
	     {
			 if( nameSpaceAware )
				 nodeList = element.getElementsByTagNameNS(nameSpace, elemName);
			 else
	             nodeList= element.getElementsByTagName(elemName);
	
	         if(nodeList.getLength() != 0)
	         {
	            node = nodeList.item(0);
	            if(node != null)
	            {
				   node =node.getFirstChild();
                   if(node != null) {
                      returnValue = node.getNodeValue();
                   }
	            }
	         }
	      }
	      catch(Exception e) {}
		
	     return returnValue;
	}
	/**
	 * This method sets the attribute to the current element 
	 */
	public boolean setAttribute(String name, String value) {
		Element currElement=null;
		boolean status=false;
	    // Only element nodes take attributes. Otherwise, or with a null name or value, nothing is
	    // set and false is returned.
	    if ((current.getNodeType() == Node.ELEMENT_NODE) && (name != null) && (value != null)) {
	    	currElement = (Element)current;
	    	if( nameSpaceAware ) 
	    		currElement.setAttributeNS(nameSpace, name, value);
	    	else
	    		currElement.setAttribute(name,value);
	    	status=true;
	    }
	    return status;
	}
	/**
	 * This method sets the name space
	 */
	public void setNameSpace(String nameSpace) {
		this.nameSpace=nameSpace;
	}
	/**
	 * This method sets the namespace awareness of document
	 */
	public void setNameSpaceAware(boolean isAware) {
		// Only switches which lookup and creation calls are used; the document is not reparsed.
		this.nameSpaceAware=isAware;
	}

	/**
	 * This method writes an XML document to an xml file
	 */
	public void writeToFile(String fileName) throws SAXException, ParserConfigurationException, TransformerException {
		
		//Normalize doc, then remove whitespace-only text nodes
		xmlDocument.normalize();
		XPath xPath = XPathFactory.newInstance().newXPath();
		NodeList nodeList=null;
		try {
			// Normalizing first merges adjacent text nodes, so each whitespace run is judged
			// whole. Removing them lets INDENT lay out the tree without mixing in whitespace
			// already there.
			nodeList = (NodeList) xPath.evaluate("//text()[normalize-space()='']",
		                                                     xmlDocument,
		                                                     XPathConstants.NODESET);
		} catch(Exception e){}
		for (int i=0; i < nodeList.getLength(); ++i) {
		   Node node = nodeList.item(i);
		   node.getParentNode().removeChild(node);
		}
		
		DOMSource source = new DOMSource(xmlDocument);
	    StreamResult result = new StreamResult(new File(fileName).getPath());

	    TransformerFactory tFactory =
	        TransformerFactory.newInstance();

	    Transformer transformer =
	        tFactory.newTransformer();
	        // No XML declaration, and children are indented two spaces. The indent-amount key is
	        // read by the JDK's built-in transformer.
	        transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
	        transformer.setOutputProperty(OutputKeys.INDENT, "yes");
	        transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");

	    transformer.transform(source, result);
	}
}
