package com.cytaro.comm.secu.seed.manager;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * SEED through the BouncyCastle provider: ECB without an IV, CBC with one, PKCS5 padding, and the
 * ciphertext as Base64 text. The key is the first 16 bytes of SHA-256 of the key text, and the IV
 * the first 16 bytes of iv, zero-filled when shorter.
 */
public class SeedManager {
	
	private static final BouncyCastleProvider PROVIDER = new BouncyCastleProvider();
	
	public String getEncryptSeed(String data, String key) throws Exception
	{
		return encrypt(data, key, null);
	}
	
	public String getEncryptSeed(String data, String key, String iv) throws Exception
	{
		return encrypt(data, key, getIV(iv));
	}
	
	public String getDecryptSeed(String data, String key) throws Exception
	{
		return decrypt(data, key, null);
	}
	
	public String getDecryptSeed(String data, String key, String iv) throws Exception
	{
		return decrypt(data, key, getIV(iv));
	}
	
	private String encrypt(String data, String key, byte[] iv) throws Exception
	{
		byte[] enc = getCipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(data.getBytes(StandardCharsets.UTF_8));
		
		return Base64.getEncoder().encodeToString(enc);
	}
	
	private String decrypt(String data, String key, byte[] iv) throws Exception
	{
		byte[] dec = getCipher(Cipher.DECRYPT_MODE, key, iv).doFinal(Base64.getDecoder().decode(data));
		
		return new String(dec, StandardCharsets.UTF_8);
	}
	
	private byte[] getIV(String iv)
	{
		return Arrays.copyOf(iv.getBytes(StandardCharsets.UTF_8), 16);
	}
	
	// A null iv uses ECB, any other CBC.
	private Cipher getCipher(int mode, String key, byte[] iv) throws Exception
	{
		byte[] hash = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
		SecretKeySpec keySpec = new SecretKeySpec(hash, 0, 16, "SEED");
		Cipher cipher;
		
		if (iv == null)
		{
			cipher = Cipher.getInstance("SEED/ECB/PKCS5Padding", PROVIDER);
			cipher.init(mode, keySpec);
		}
		else
		{
			cipher = Cipher.getInstance("SEED/CBC/PKCS5Padding", PROVIDER);
			cipher.init(mode, keySpec, new IvParameterSpec(iv));
		}
		return cipher;
	}
}
