/*
 * Groups a list of PSR objects with the TOMMessages for one case.
 */
package com.bribeno.it.qa.tom.utils;

import java.util.ArrayList;
import java.util.List;

public class TOMTestCase {
	List<PSR> _PSRs = new ArrayList<PSR>();
	TOMMessages _msgs = new TOMMessages();
}
