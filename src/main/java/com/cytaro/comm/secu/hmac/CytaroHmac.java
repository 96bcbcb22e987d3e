package com.cytaro.comm.secu.hmac;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * HmacSHA256 message checks and the SHA-256 steps of the DI hash. Strings are taken as UTF-8 bytes.
 */
public class CytaroHmac {
	
	// The class's own fixed key, used by HMacEncript(data).
	static final String HMAC_KEY = "CytaroHmac";
	
	public String HMacEncript(String data)
	{
		return HMacEncript(data, HMAC_KEY);
	}
	
	public String HMacEncript(String data, String key)
	{
		return convertByteArrayToHexString(beforeMac(data, key));
	}
	
	public byte[] beforeMac(String data, String key)
	{
		try {
			Mac mac = Mac.getInstance("HmacSHA256");
			mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
			
			return mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
		}catch(GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}
	
	// Pads s on the right with '0' to 16 characters; longer strings are unchanged.
	public String strFill(String s)
	{
		StringBuilder sb = new StringBuilder(s);
		
		while (sb.length() < 16)
		{
			sb.append('0');
		}
		return sb.toString();
	}
	
	public byte[] TemphashValue(byte[] b)
	{
		try {
			return MessageDigest.getInstance("SHA-256").digest(b);
		}catch(NoSuchAlgorithmException e) {
			return null;
		}
	}
	
	public String convertByteArrayToHexString(byte[] b)
	{
		StringBuilder sb = new StringBuilder();
		
		for (int i = 0; i < b.length; i++)
		{
			sb.append(String.format("%02x", b[i] & 0xff));
		}
		return sb.toString();
	}
}
