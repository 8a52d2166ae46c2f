/*
 * Empty class with no members.
 */
package com.bribeno.it.qa.mob.utils;

public class Sanity {}
