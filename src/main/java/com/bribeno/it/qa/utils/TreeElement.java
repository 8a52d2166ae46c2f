/*
 * One node of a flattened tree: a key and value, a parent link, a nesting level, an instance
 * number and a sequence number. TreeElements.writeToXML reads level, sequence, instance and the
 * parent's key to decide when to close and reopen tags.
 */
package com.bribeno.it.qa.utils;

public class TreeElement{
	private String _key = "";
	private String _value =  "";
	private TreeElement _parent= null;
	private int _level =0;
	private int _sequence =0;
	private int _instance =0;
	
	/**
	 * The instance comes before the sequence in the parameter order.
	 */
	public TreeElement(String key, String value, TreeElement parent, int level, int instance, int seq) {
		setKey(key);
		setValue(value);
		setParent(parent);
		setLevel(level);
		setInstance(instance);
		setSequence(seq);
	}
	
	public String getKey() {
		return _key;
	}
	
	public void setKey(String value) {
		_key = value;
	}
	
	public TreeElement getParent() {
		return _parent;
	}
	
	public void setParent(TreeElement parent) {
		_parent= parent;
	}
	
	public String getValue() {
		return _value;
	}
	
	public void setValue(String value) {
		_value = value;
	}
	
	public int getInstance() {
		return _instance;
	}
	
	public void setInstance(int instance) {
		_instance = instance;
	}
	
	public int getSequence() {
		return _sequence;
	}
	
	public void setSequence(int sequence) {
		_sequence = sequence;
	}
	
	public int getLevel() {
		return _level;
	}
	
	public void setLevel(int level) {
		_level = level;
	}
}
