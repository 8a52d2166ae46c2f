/*
 * A checked exception that carries only a message string.
 */
package com.bribeno.it.qa.tom.guis;

public class tomMsgError extends Exception {

    public tomMsgError(String message)
    {
       super(message);
    }
}
