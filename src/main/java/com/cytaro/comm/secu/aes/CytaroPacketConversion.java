package com.cytaro.comm.secu.aes;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5Padding packets, with the ciphertext as Base64 text. Any string is a key: the AES
 * key is the first 16 bytes of SHA-256 of its UTF-8 bytes, and the IV the last 16.
 */
public class CytaroPacketConversion {
	
	// The library's own fixed key, under which the stored secret key (encSecuKey) is encrypted.
	static final String SECU_KEY = "CytaroSecuManager";
	
	public StringBuffer SendWritePacket(String data, String key) throws Exception
	{
		byte[] enc = getCipher(Cipher.ENCRYPT_MODE, key).doFinal(data.getBytes(StandardCharsets.UTF_8));
		
		return new StringBuffer(Base64.getEncoder().encodeToString(enc));
	}
	
	public StringBuffer RecvWritePacket(String data, String key) throws Exception
	{
		byte[] dec = getCipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.getDecoder().decode(data));
		
		return new StringBuffer(new String(dec, StandardCharsets.UTF_8));
	}
	
	/**
	 * Decrypts the stored secret key under the library's own fixed key.
	 */
	public StringBuffer RecvWritePacket(String data) throws Exception
	{
		return RecvWritePacket(data, SECU_KEY);
	}
	
	private Cipher getCipher(int mode, String key) throws Exception
	{
		byte[] hash = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		
		cipher.init(mode, new SecretKeySpec(hash, 0, 16, "AES"), new IvParameterSpec(hash, 16, 16));
		return cipher;
	}
}
