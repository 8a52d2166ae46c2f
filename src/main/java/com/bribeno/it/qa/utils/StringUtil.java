package com.bribeno.it.qa.utils;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Conversions between XML text and DOM documents. Text that is not XML throws SAXParseException
 * without printing anything: callers decide between xml and txt by whether it throws.
 */
public class StringUtil {

	public static Document stringToXml(String text) throws SAXException, ParserConfigurationException, IOException {
		return parse(text, false);
	}

	public static Document stringToXmlNS(String text) throws SAXException, ParserConfigurationException, IOException {
		return parse(text, true);
	}

	private static Document parse(String text, boolean nameSpaceAware) throws SAXException, ParserConfigurationException, IOException {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(nameSpaceAware);
		factory.setCoalescing(false);
		DocumentBuilder builder = factory.newDocumentBuilder();
		// the default handler prints every fatal error before throwing it
		builder.setErrorHandler(new ErrorHandler() {
			public void warning(SAXParseException e) {
			}
			public void error(SAXParseException e) throws SAXParseException {
				throw e;
			}
			public void fatalError(SAXParseException e) throws SAXParseException {
				throw e;
			}
		});
		return builder.parse(new InputSource(new StringReader(text)));
	}

	/**
	 * Writes the document one element per line, indented, without an XML declaration.
	 */
	public static String xmlToString(Document doc) throws TransformerException {
		Document copy = (Document) doc.cloneNode(true);
		removeWhitespace(copy);
		Transformer transformer = TransformerFactory.newInstance().newTransformer();
		transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
		transformer.setOutputProperty(OutputKeys.INDENT, "yes");
		transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
		StringWriter writer = new StringWriter();
		transformer.transform(new DOMSource(copy), new StreamResult(writer));
		return writer.toString();
	}

	// text nodes that only hold the old indentation would otherwise be written again as blank lines
	private static void removeWhitespace(Node node) {
		NodeList children = node.getChildNodes();
		for (int i = children.getLength() - 1; i >= 0; i--) {
			Node child = children.item(i);
			if (child.getNodeType() == Node.TEXT_NODE && child.getNodeValue().trim().isEmpty()) {
				node.removeChild(child);
			} else {
				removeWhitespace(child);
			}
		}
	}
}
