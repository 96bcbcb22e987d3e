/*
 * Encrypts a string under SECU_KEY with SendWritePacket and checks that the one-argument
 * RecvWritePacket decrypts it back.
 */
package com.cytaro.comm.secu.aes;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CytaroPacketConversionTest {
	
	@Test
	public void storedKeyDecryptsUnderLibraryKey() throws Exception
	{
		CytaroPacketConversion picnv = new CytaroPacketConversion();
		String stored = picnv.SendWritePacket("issued-secret-key", CytaroPacketConversion.SECU_KEY).toString();
		assertEquals("issued-secret-key", picnv.RecvWritePacket(stored).toString());
	}
}
