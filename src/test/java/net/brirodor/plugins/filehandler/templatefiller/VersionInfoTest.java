/*
 * Captures System.out while VersionInfo.main runs and checks that it prints exactly two lines: the
 * package name with its version and status, then a credit line.
 */
package net.brirodor.plugins.filehandler.templatefiller;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

class VersionInfoTest {

	@Test
	void printsVersionLine() {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Autoflush makes sure every println reaches the buffer before it is read.
		System.setOut(new PrintStream(printed, true));
		try {
			VersionInfo.main(new String[0]);
		} finally {
			// Restoring in finally keeps a failing main from leaving later output captured.
			System.setOut(out);
		}
		assertEquals("net.brirodor.plugins.filehandler.templatefiller 0.19.784 alpha" + System.lineSeparator()
				+ "Alex Example (private), Exampleland" + System.lineSeparator(), printed.toString());
	}
}
