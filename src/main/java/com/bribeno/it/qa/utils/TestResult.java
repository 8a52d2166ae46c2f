/*
 * Holds the outcome of one comparison: the expected and actual text, a status label, failure and
 * total counts, and the comparison output. It is a mutable holder with no validation. TestResults
 * adds up the counts across many of these.
 */
package com.bribeno.it.qa.utils;

public class TestResult
{	
	private String _expectedResults = new String();
	private String _actualResults = new String();
	private String _status = new String();
	private int _failureCount = 0;
	private int _totalCount=0;
	private String _compareOutput = new String();

	
	/**
	 * The constructor overwrites every field default, so the empty-string initial values never
	 * survive. Null arguments are stored as given.
	 */
	public TestResult(String expectedResults, String actualResults, String status, int failureCount, int totalCount, String compareOutput)
	{
		_expectedResults = expectedResults;
		_actualResults = actualResults;
		_status = status;
		_failureCount = failureCount;
		_totalCount = totalCount;
		_compareOutput = compareOutput;
	}

	public String getExpectedResults() {
		return _expectedResults;
	}

	public void setExpectedResults(String value) {
		_expectedResults = value;
	}

	public String getActualResults() {
		return _actualResults;
	}

	public void setActualResults(String value) {
		_actualResults = value;
	}

	public String getStatus() {
		return _status;
	}

	public void setStatus(String value) {
		_status = value;
	}

	public int getFailureCount() {
		return _failureCount;
	}

	public void setFailureCount(int value) {
		_failureCount = value;
	}

	public int getTotalCount() {
		return _totalCount;
	}

	public void setTotalCount(int value) {
		_totalCount = value;
	}

	public String getCompareOutput() {
		return _compareOutput;
	}

	public void setCompareOutput(String value) {
		_compareOutput = value;
	}
	
}
