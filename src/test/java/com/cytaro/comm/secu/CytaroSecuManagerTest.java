/*
 * Exercises CytaroSecuManager: default-key encryption round trips, getDecParser filling public
 * fields from a decrypted "/"-separated message, HMAC checks over decrypted ciphertext, and SEED
 * with and without an IV. A suffix argument such as "MID" is matched by encrypting under
 * getSecuKey() plus that suffix. Failures are expected to come back as "" rather than as
 * exceptions.
 */
package com.cytaro.comm.secu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CytaroSecuManagerTest {
	
	CytaroSecuManager secu = new CytaroSecuManager();
	
	// Twelve "/"-separated fields, as the service sends them.
	static final String RESULT_MSG = "REQ0001/V1234/홍길동/Y/30/M/127.0.0.1/CBA/19960101/N/DISCRHASH/AUTH";
	
	@Test
	public void aesRoundTripsAndRejectsNonCiphertext()
	{
		// The placeholder key is no ciphertext, so getSecuKey gives "", which is still a key.
		assertEquals("", secu.getSecuKey());
		for (String text : new String[] { "hello world", "본인확인 결과 메시지" })
		{
			String enc = secu.getEnc(text);
			assertNotEquals(text, enc);
			assertEquals(text, secu.getDec(enc));
		}
		// Text that is not Base64 ciphertext gives "" instead of throwing.
		assertEquals("", secu.getDec("not a ciphertext"));
	}
	
	@Test
	public void getDecParserFillsFieldsUnderMatchingKey()
	{
		assertEquals(RESULT_MSG, secu.getDecParser(secu.getEnc(RESULT_MSG, "AES", secu.getSecuKey())));
		assertEquals("REQ0001", secu.reqNum);
		assertEquals("홍길동", secu.name);
		
		CytaroSecuManager other = new CytaroSecuManager();
		// The second instance decrypts only because the test encrypts under the stored key with
		// "MID" appended, the same suffix passed to getDecParser.
		assertEquals(RESULT_MSG, other.getDecParser(secu.getEnc(RESULT_MSG, "AES", secu.getSecuKey() + "MID"), "MID"));
		assertEquals("DISCRHASH", other.discrHash);
		
		// Three fields instead of twelve are rejected, so getDecParser gives "".
		assertEquals("", secu.getDecParser(secu.getEnc("a/b/c", "AES", secu.getSecuKey())));
	}
	
	@Test
	public void isMsgChkComparesHmacOfPlaintext()
	{
		String text = "message to check";
		String mac = secu.getMsg(text);
		String enc = secu.getEnc(text);
		assertTrue(secu.isMsgChk(enc, mac));
		assertFalse(secu.isMsgChk(enc, secu.getMsg("other message")));
		
		String encMid = secu.getEnc(text, "AES", secu.getSecuKey() + "MID");
		assertTrue(secu.isMsgChk(encMid, mac, "MID"));
		// A different suffix gives a different key, so the decrypted text no longer matches mac
		// and the check is false.
		assertFalse(secu.isMsgChk(encMid, mac, "MIE"));
	}
	
	@Test
	public void hmacUsesFixedKeyForMessagesAndGivenKeyWithIv()
	{
		String mac = secu.getMsg("text");
		assertEquals(mac, secu.getMsgClient("text"));
		assertTrue(mac.matches("[0-9a-f]{64}"));
		assertNotEquals(mac, secu.getMsg("text2"));
		// With "HMAC" the third argument is the key, so key1 and key2 are expected to give
		// different MACs.
		assertNotEquals(secu.getEnc("text", "HMAC", "key1", ""), secu.getEnc("text", "HMAC", "key2", ""));
	}
	
	@Test
	public void seedRoundTripsWithAndWithoutIv()
	{
		String text = "SEED 암호화";
		assertEquals(text, secu.getDec(secu.getEnc(text, ""), ""));
		String enc = secu.getEnc(text, "short");
		assertEquals(text, secu.getDec(enc, "short"));
		// Decrypting under another IV is not expected to give back the original text.
		assertNotEquals(text, secu.getDec(enc, "other"));
		
		assertEquals(text, secu.getDec(secu.getEnc(text, "SEED", "key"), "SEED", "key"));
		String iv = "0123456789abcdef";
		assertEquals(text, secu.getDec(secu.getEnc(text, "SEED", "key", iv), "SEED", "key", iv));
		
		// An unknown algorithm name, or empty plaintext, gives "" instead of an exception.
		assertEquals("", secu.getEnc(text, "DES", "key"));
		assertEquals("", secu.getEnc("", "SEED", "key"));
	}
}
