/*
 * Keeps tree elements in list order, looks them up by exact, case-sensitive key, and rebuilds
 * nested XML from their level, sequence and instance numbers.
 */
package com.bribeno.it.qa.utils;

import java.util.ArrayList;
import java.util.List;

public class TreeElements
{
	private List<TreeElement> _elements = new ArrayList<TreeElement>();
	
	public TreeElements()
	{
		
	}
	
	public TreeElements(List<TreeElement> elements)
	{
		setElements(elements);
	}
	
	public List<TreeElement> getElements()
	{
		return this._elements;
	}
	
	public List<TreeElement> getElementsByKey(String key)
	{
		List<TreeElement> matchingElements = new ArrayList<TreeElement>();
		for (int i=0; i<_elements.size();i++)
		{
			TreeElement currentElement = _elements.get(i);
			// An element with a null key throws NullPointerException here.
			if(currentElement.getKey().equals(key)) matchingElements.add(currentElement);
		}
		return matchingElements;
	}
	
	public List<String> getValuesByKey(String key)
	{
		List<String> values = new ArrayList<String>();
		for (int i=0; i<_elements.size();i++)
		{
			TreeElement currentElement = _elements.get(i);
			if(currentElement.getKey().equals(key)) values.add(currentElement.getValue());
		}
		return values;
	}
	
	public void setElements(List<TreeElement> elements)
	{
		this._elements = elements;
	}
	
	public void addElement(TreeElement te)
	{
		_elements.add(te);
	}
	
	/**
	 * A stack of end tags tracks open elements under an <xml> root. For example, A(level 1, seq
	 * 1), B(level 2, seq 1) and C(level 2, seq 2), all instance 1, give <xml><A>a  <B>b</B>
	 * <C>c</C></A></xml>.
	 */
	public void writeToXML(String outputFileName)
	{
		String allXML = "";
		int currentLevel = 1;
		List<String> closing = new ArrayList<String>();
		int lastInstance = 1;
		allXML="<xml>";
		closing.add("</xml>");
		for (int i=0; i<_elements.size(); i++)
		{
			TreeElement currentElement = _elements.get(i);
			String padding = "";
			
			// Only levels 2 and 3 are indented. Other levels get no padding.
			if(currentElement.getLevel()== 2) padding = "  ";
			if(currentElement.getLevel() == 3) padding = "    ";
			
			// A sibling or shallower element with sequence above 1 first closes the last open tag.
			if(currentElement.getLevel()<=currentLevel && (currentElement.getSequence()>1))
			{
				allXML+=closing.get(closing.size()-1);
				closing.remove(closing.size()-1);
			}
			// A higher instance number closes and reopens the parent's tag, which starts a new
			// repeat of the parent.
			if(currentElement.getInstance()>lastInstance && lastInstance>0)
			{
				allXML+=padding + "</" + currentElement.getParent().getKey() + ">" + "<" + currentElement.getParent().getKey() + ">";
			}
			// Pops one end tag for each level climbed back up.
			while(currentElement.getLevel()<currentLevel)
			{
				allXML+=closing.get(closing.size()-1);
				closing.remove(closing.size()-1);
				currentLevel--;
			}
			// Escaped for XML text; a value JsonUtils escaped as it collected it is written unchanged.
			String value = GeneralUtils.ConvertXMLCharacters(currentElement.getValue());
			allXML+=padding + "<" + currentElement.getKey() + ">" + value;
			closing.add("</" + currentElement.getKey() + ">");
			lastInstance = currentElement.getInstance();
			currentLevel = currentElement.getLevel();
			
		}
		// The size is read before the loop because each pass removes an entry.
		int numberOfClosings = closing.size();
		for (int i=0; i<numberOfClosings; i++)
		{
			allXML+=closing.get(closing.size()-1);
			closing.remove(closing.size()-1);
		}
		
		System.out.println(allXML);
		GeneralUtils.WriteStringToFile(allXML, outputFileName, false);
        
	}

}
