/*
 * Collects TestResult objects. createResult runs a file comparison through
 * GeneralUtils.CompareFiles and appends what it returns. getOverallTestResults then sums the
 * counts into one summary result.
 */
package com.bribeno.it.qa.utils;

import java.util.ArrayList;
import java.util.List;

public class TestResults
{
	private List<TestResult> _results = new ArrayList<TestResult>();
	
	public TestResults()
	{
		
	}
	
	public TestResults(List<TestResult> results)
	{
		// Keeps the caller's list itself, so addResult changes that list. A null list makes
		// addResult and getOverallTestResults throw.
		setResults(results);
	}
	
	public List<TestResult> getResults()
	{
		return this._results;
	}
	
	public void setResults(List<TestResult> results)
	{
		this._results = results;
	}
	
	public void addResult(TestResult tr)
	{
		_results.add(tr);
	}
	
	public TestResult getOverallTestResults()
	{
		int failedCount = 0;
		int totalCount = 0;
		for(int i = 0; i<_results.size(); i++)
		{
			TestResult tr = _results.get(i);
			failedCount+= tr.getFailureCount();
			totalCount += tr.getTotalCount();
		}
		
		// For example, results of 1 failure out of 5 and 0 out of 3 give a "Summary" with
		// failureCount 1 and totalCount 8.
		TestResult total = new TestResult("", "", "Summary", failedCount, totalCount, "");
		
		return total;
	}
	
	public void createResult(String testName, String file1, String file2, String outputDir, List<String[]> keyValuesToReplace, List<String[]> keyValuesToReplace2, List<String> ignoreTags, List<String[]> ignoreSiblings)
	{
		TestResult tr = GeneralUtils.CompareFiles(file1, file2, outputDir, testName, keyValuesToReplace, keyValuesToReplace2, ignoreTags, ignoreSiblings);
		
		this.addResult(tr);
	}
	
}
