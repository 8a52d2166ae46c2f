/*
 * Runs testdb.main with System.out redirected into a buffer and checks that everything it printed
 * equals a fixed transcript of nine lines.
 */
package com.bribeno.it.qa.tom.guis;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

class testdbTest {

	@Test
	void printsItsJsonLines() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream stdout = System.out;
		// Autoflush makes each println reach the buffer as soon as it is printed.
		System.setOut(new PrintStream(out, true));
		try {
			testdb.main(new String[0]);
		} finally {
			// Restoring stdout in finally keeps a throwing main from leaving System.out redirected
			// for later tests.
			System.setOut(stdout);
		}
		// The trailing empty string makes the join end with a separator, matching the newline of
		// the last println; System.lineSeparator is what println writes.
		assertEquals(String.join(System.lineSeparator(),
				"testN: {\"RequestA\":{\"Type\":[\"N\"],\"quantity\":\"1\",\"id\":\"1234abcd\"}}",
				"testN: {\"Type\":[\"N\"],\"quantity\":\"1\",\"id\":\"1234abcd\"}",
				"IdA: \"1234abcd\"",
				"testN: {\"RequestB\":{\"type\":[\"N\"],\"quantity\":\"1\",\"subB\":{\"valOne\":\"tst1\",\"id\":\"5678abcd\"}}}",
				"testN: {\"valOne\":\"tst1\",\"id\":\"5678abcd\"}",
				"Id: \"5678abcd\"",
				"DD Size: 1",
				"TEST String: 1234abcd",
				"TEST Direct: \"5678abcd\"", ""), out.toString());
	}
}
