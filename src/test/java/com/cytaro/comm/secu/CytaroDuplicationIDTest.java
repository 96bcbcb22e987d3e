/*
 * Checks CytaroDuplicationID. getHashOne should give 64 lowercase hex characters for a
 * thirteen-digit number and ignore a dash in it. sciHmacFile should write one "id^hash" line per
 * input line and print totals to standard output.
 */
package com.cytaro.comm.secu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.io.StringWriter;

import org.junit.Test;

public class CytaroDuplicationIDTest {
	
	CytaroDuplicationID di = new CytaroDuplicationID();
	
	@Test
	public void getHashOneHashesThirteenDigitsOnly()
	{
		String hash = di.getHashOne("8001011234567");
		assertTrue(hash.matches("[0-9a-f]{64}"));
		assertEquals(hash, di.getHashOne("800101-1234567"));
		assertNotEquals(hash, di.getHashOne("8001011234568"));
		// Twelve digits are too few, so the result is "" rather than a hash.
		assertEquals("", di.getHashOne("800101123456"));
	}
	
	@Test
	public void sciHmacFileWritesOneLinePerInputLine() throws Exception
	{
		StringWriter out = new StringWriter();
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		PrintStream stdout = System.out;
		// Standard output is redirected because sciHmacFile prints its counts there; the finally
		// block restores it even when the call throws.
		System.setOut(new PrintStream(log, true, "UTF-8"));
		try {
			BufferedWriter fout = new BufferedWriter(out);
			assertTrue(di.sciHmacFile(new BufferedReader(new StringReader("a^8001011234567\nb^800101123456\nc\nd^8001011234567^x\n")), fout));
			fout.flush();
		} finally {
			System.setOut(stdout);
		}
		// Lines end in \r\n. A short number (b) or a missing ^ (c) keeps the id with an empty hash
		// and counts as a failure, and fields after the second are ignored (d).
		assertEquals("a^" + di.getHashOne("8001011234567") + "\r\nb^\r\nc^\r\nd^" + di.getHashOne("8001011234567") + "\r\n", out.toString());
		String printed = log.toString("UTF-8");
		assertTrue(printed, printed.contains("total:4") && printed.contains("succ :2") && printed.contains("fail :2"));
	}
}
