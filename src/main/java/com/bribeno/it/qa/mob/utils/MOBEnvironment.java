package com.bribeno.it.qa.mob.utils;

/**
 * Has no members, so nothing can be set or read through it.
 */
public class MOBEnvironment {
	/*
	 * This has not been implemented yet
	 */
}
