/*
 * Wraps AES, SEED and HMAC calls behind string-in, string-out methods that share a key derived
 * from the configured encrypted key. Most public methods first call getSecuKey to decrypt
 * encSecuKey, then delegate to the three- or four-argument getEnc or getDec, which dispatch on the
 * algorithm name. Every method catches its own exceptions, logs them through CytaroUtil.javaLog
 * and returns "" or false, so an empty result is the only failure signal. getDecParser decrypts a
 * '/'-separated record into the public fields, which keep the values of the last parse.
 */
package com.cytaro.comm.secu;

import com.cytaro.comm.secu.aes.CytaroPacketConversion;
import com.cytaro.comm.secu.hmac.CytaroHmac;
import com.cytaro.comm.secu.seed.manager.SeedManager;

public class CytaroSecuManager {
	String svrName = "CBA";
	String progName = "CytaroSecuManager";
	
	// 포탈 키 입력 부분
	//###########################
	private String userId 	 	  = "YOUR_USER_ID"; 					  //UserId
	private String keySeq 	   	  = "0002";            			  //비밀키 일련번호
	/**
	 * encSecuKey stays encrypted here; getSecuKey decrypts it on each call, while getKeyInfo and
	 * getEncSecuKey return it as stored.
	 */
	private String encSecuKey 	= "YOUR_ENC_SECU_KEY";    //비밀키
	//###########################
	
	public String reqNum = "";
	/**
	 * Together with reqNum, these public fields are written only by getDecParser, in record order,
	 * and are not cleared when a later parse fails.
	 */
	public String discrHash = "";
	public String vDiscrNo = "";
	public String name = "";
	public String result = "";
	public String age = "";
	public String sex = "";
	public String ip = "";
	public String cba = "";
	public String birth = "";
	public String fgn = "";
	public String auhInfo = "";
	
	/**
	 * Joins the three key settings with '^', e.g. userId U and encSecuKey K give "U^0002^K", with
	 * the key still encrypted.
	 */
	public String getKeyInfo(){
		
		String str=userId+"^"+keySeq+"^"+encSecuKey;
		
		return str;
	}
	
	public String getSecuKey()
	{
		
		String methodNm = "getSecuKey";
		String errorCd = "00";
		String errorTp = "";
		String msg = "";
		String decKey ="";
		
		//추가부분 
		CytaroPacketConversion picnv = new CytaroPacketConversion();
		StringBuffer sb=new StringBuffer("");
		
		try { 

		 	 // Runs the same RecvWritePacket step that AES decryption in getDec uses, here without
		 	 // an explicit key; nothing is cached, so every wrapper repeats it.
		 	 sb=picnv.RecvWritePacket(encSecuKey);
		 	  
			decKey = sb.toString();
			
			return decKey;
			
		}catch(Exception e) { 
			errorCd = "00";
			errorTp = "Exception"; 
			CytaroUtil.javaLog(svrName, "ERR", progName, methodNm, errorCd, errorTp, e.getMessage(),msg);
			
			// On failure the empty string is returned, and callers pass that empty key on without
			// stopping.
			return "";
		}
	}
	
	
	public String getEnc(String data){
		
		String methodNm = "getEnc";
		String errorCd = "00";
		String errorTp = "";
		String msg = "";

		String decKey ="";
		
		decKey = getSecuKey();
		try { 
			
			return getEnc(data,"AES",decKey);
			
		}catch(Exception e) { 
			errorCd = "00";
			errorTp = "Exception"; 
			CytaroUtil.javaLog(svrName, "ERR", progName, methodNm, errorCd, errorTp, e.getMessage(),msg);
			
			return "";
		}
		
	}
	
	
	// SEED 암호화 (iv 가 있으면 iv 적용)
	public String getEnc(String data, String iv){
		
		String methodNm 	= "getEnc";
		String errorCd 	= "00";
		String errorTp 		= "";
		String msg 			= "";
		String decKey 		= "";
		String instr		= "";		
		decKey				= getSecuKey();
		
		try
		{ 
			// A null or empty iv selects the three-argument SEED path; any other value is first
			// brought to exactly 16 characters by getSecuIV.
			if ( iv == null || iv.equals("") )
			{
				instr = getEnc(data,"SEED",decKey);
			}
			else
			{
				String iv_str = getSecuIV(iv);
				instr = getEnc(data,"SEED",decKey,iv_str);
			}
						
			return instr;
			
		} 
		catch(Exception e)
		{ 
			errorCd	= "00";
			errorTp = "Exception"; 
			CytaroUtil.javaLog(svrName, "ERR", progName, methodNm, errorCd, errorTp, e.getMessage(),msg);
			return "";
		}		
	}
	
	private String getSecuIV(String key){
		
		String methodNm 	= "getSecuIV";
		String errorCd 	= "00";
		String errorTp 		= "";
		String msg 			= "";
		
		try
		{
			String iv_str = "";
			
			if( key != null )
			{
				int len = key.length();
				
				// Longer keys keep only their last 16 characters, so a 20-character value loses
				// its first four.
				if ( len > 16 )
				{
					iv_str = key.substring(len - 16, len);
				}
				else
				{
					// Shorter keys are padded on the right with '0' to 16 characters, and a null key
					// gives "".
					iv_str = key;
					
					for( int i = len; i < 16; i++ )
					{
						iv_str += "0";
					}
				}
			}
			
			return iv_str;
		} 
		catch(Exception e)
		{ 
			errorCd	= "00";
			errorTp = "Exception"; 
			CytaroUtil.javaLog(svrName, "ERR", progName, methodNm, errorCd, errorTp, e.getMessage(),msg);
			return "";
		}
	}	
	
	public String getMsg(String data)
	{
		String methodNm = "getMsg";
		String errorCd = "00";
		String errorTp = "";
		String msg = "";
		
		String decKey ="";
		decKey = getSecuKey();
		
		try { 
			
			// The three-argument getEnc calls HMacEncript with the data alone, so decKey does not
			// affect the digest on this path.
			return getEnc(data,"HMAC",decKey);
			
		}catch(Exception e) { 
			errorCd = "00";
			errorTp = "Exception"; 
			CytaroUtil.javaLog(svrName, "ERR", progName, methodNm, errorCd, errorTp, e.getMessage(),msg);
			
			return "";
		}
	}
	
	
	public String getMsgClient(String data)
	{
		String methodNm = "getMsg";
		String errorCd = "00";
		String errorTp = "";
		String msg = "";
		
		String decKey ="";
		// Unlike getMsg, this skips getSecuKey and passes the stored encrypted key, which the
		// three-argument HMAC branch does not use.
		decKey = encSecuKey;
		
		try { 
			
			return getEnc(data,"HMAC",decKey);
			
		}catch(Exception e) { 
			errorCd = "00";
			errorTp = "Exception"; 
			CytaroUtil.javaLog(svrName, "ERR", progName, methodNm, errorCd, errorTp, e.getMessage(),msg);
			
			return "";
		}
	}	
	
	public String getEnc(String data, String gubun, String key)
	{	
		String methodNm = "getEnc";
		String errorCd = "00";
		String errorTp = "";
		String msg = "";
		
		String instr="";
		
		CytaroPacketConversion picnv = new CytaroPacketConversion();
		CytaroHmac HMACOBJ = new CytaroHmac();
		SeedManager seedMng = new SeedManager();
		
		
		try { 
			
			// Empty data returns "" before any algorithm runs; null data or a null gubun throws,
			// and the catch also returns "".
			if (data.length() <= 0)
				return "";
			
			// The name match is case-sensitive, so "aes" reaches the error branch.
			if (gubun.equals("AES"))
			{	
				StringBuffer sb=new StringBuffer("");
				sb=picnv.SendWritePacket(data,key);			
				instr=sb.toString();
			}	
			else if (gubun.equals("HMAC"))
			{
				instr=HMACOBJ.HMacEncript(data);
			}
			else if (gubun.equals("SEED"))
			{
				instr = seedMng.getEncryptSeed(data,key);
			}
			else
			{
				msg = msg+"Enc gubun is Null";
				errorTp = "";
				
				CytaroUtil.javaLog(svrName, "ERR", progName, methodNm, errorCd, errorTp, msg,"");
				return "";
			}
			
			return instr;
			
		}catch(Exception e) { 
			errorCd = "00";
			errorTp = "Exception"; 
			CytaroUtil.javaLog(svrName, "ERR", progName, methodNm, errorCd, errorTp, e.getMessage(),"");
			
			return "";
		}	
	}
	
	public String getEnc(String data, String gubun, String key, String iv)
	{	
		String methodNm = "getEnc";
		String errorCd = "00";
		String errorTp = "";
		String msg = "";
		
		String instr="";
		
		CytaroPacketConversion picnv = new CytaroPacketConversion();
		CytaroHmac HMACOBJ = new CytaroHmac();
		SeedManager seedMng = new SeedManager();
		
		
		try { 
			
			if (data.length() <= 0)
				return "";
			
			// The iv reaches only SEED; AES ignores it, and HMAC here passes key to HMacEncript,
			// unlike the three-argument overload.
			if (gubun.equals("AES"))
			{	
				StringBuffer sb=new StringBuffer("");
				sb=picnv.SendWritePacket(data,key);			
				instr=sb.toString();
			}	
			else if (gubun.equals("HMAC"))
			{
				instr=HMACOBJ.HMacEncript(data, key);
			}
			else if (gubun.equals("SEED"))
			{
				instr = seedMng.getEncryptSeed(data,key,iv);
			}
			else
			{
				msg = msg+"Enc gubun is Null";
				errorTp = "";
				
				CytaroUtil.javaLog(svrName, "ERR", progName, methodNm, errorCd, errorTp, msg,"");
				return "";
			}
			
			return instr;
			
		}catch(Exception e) { 
			errorCd = "00";
			errorTp = "Exception"; 
			CytaroUtil.javaLog(svrName, "ERR", progName, methodNm, errorCd, errorTp, e.getMessage(),msg);
			
			return "";
		}	
	}
	
	
	
	public String getDec(String data)
	{
		String methodNm = "getDec";
		String errorCd = "00";
		String errorTp = "";
		String msg = "";
		
		String decKey ="";
		decKey = getSecuKey();
		try {
			return getDec(data,"AES", decKey);
		}catch(Exception e) { 
			errorCd = "00";
			errorTp = "Exception"; 
			CytaroUtil.javaLog(svrName, "ERR", progName, methodNm, errorCd, errorTp, e.getMessage(),msg);
			
			return "";
		}
	}
	
	// SEED 복호화 (iv 가 있으면 iv 적용)
	public String getDec(String data, String iv)
	{
		String methodNm 	= "getDec";
		String errorCd 		= "00";
		String errorTp 		= "";
		String msg 			= "";
		String decKey 		= "";		
		decKey				= getSecuKey();
		String instr		= "";		
		
		try
		{ 			
			if ( iv == null || iv.equals("") )
			{
				instr = getDec(data, "SEED", decKey);
			}
			else
			{
				String iv_str = getSecuIV(iv);
				instr = getDec(data, "SEED", decKey, iv_str);
			}					
			return instr;			
		} 
		catch(Exception e)
		{ 
			errorCd	= "00";
			errorTp = "Exception"; 
			CytaroUtil.javaLog(svrName, "ERR", progName, methodNm, errorCd, errorTp, e.getMessage(),msg);
			return "";
		}		
	}

	public String getDecParser(String str){
		
		String methodNm = "getDecParser";
		String errorCd = "00";
		String errorTp = "";
		String msg = "";
		String decKey ="";
		String secuDecStr = "";
		
		decKey = getSecuKey();
		
		try { 

			secuDecStr = getDec(str,"AES", decKey);
 			 			
			// Each search starts just past the previous slash, so idx1 to idx11 locate the first
			// eleven '/' characters; text after the eleventh is not stored.
			int idx1 = secuDecStr.indexOf("/",0);
			int idx2 = secuDecStr.indexOf("/", idx1+1);
			int idx3 = secuDecStr.indexOf("/", idx2+1);
			int idx4 = secuDecStr.indexOf("/", idx3+1);
			int idx5 = secuDecStr.indexOf("/", idx4+1);
			int idx6 = secuDecStr.indexOf("/", idx5+1);
			int idx7 = secuDecStr.indexOf("/", idx6+1);
			int idx8 = secuDecStr.indexOf("/", idx7+1);
			int idx9 = secuDecStr.indexOf("/", idx8+1);
			int idx10 = secuDecStr.indexOf("/", idx9+1);
			int idx11 = secuDecStr.indexOf("/", idx10+1);
			
			// With fewer than eleven slashes a -1 index reaches substring and throws; the catch
			// returns "", but fields set before the throw keep their new values. Example:
			// "R/V/N/Y/30/M/IP/C/B/F/H/" gives reqNum "R", age "30" and discrHash "H".
			reqNum	= secuDecStr.substring(0, idx1);
			vDiscrNo	= secuDecStr.substring(idx1+1, idx2);
			name	= secuDecStr.substring(idx2+1, idx3);
			result	= secuDecStr.substring(idx3+1, idx4);
			age		= secuDecStr.substring(idx4+1, idx5);
			sex		= secuDecStr.substring(idx5+1, idx6);
			ip		= secuDecStr.substring(idx6+1, idx7);
			cba		= secuDecStr.substring(idx7+1, idx8);
			birth	= secuDecStr.substring(idx8+1, idx9);
			fgn	= secuDecStr.substring(idx9+1, idx10);
			discrHash	= secuDecStr.substring(idx10+1, idx11);
			// auhInfo is not read from the record; each parse that gets this far resets it to "".
			auhInfo		= "";			

 			return secuDecStr;
						
		}catch(Exception e) { 
			errorCd = "00";
			errorTp = "Exception"; 
			CytaroUtil.javaLog(svrName, "ERR", progName, methodNm, errorCd, errorTp, e.getMessage(),msg);
			
			return "";
		}
		
	}	
	
	//원문 나눔기호 같이 들어옴
	public String getDecParser(String str, String midString){
		
		String methodNm = "getDecParser";
		String errorCd = "00";
		String errorTp = "";
		String msg = "";
		String decKey ="";
		String secuDecStr = "";
		
		decKey = getSecuKey();
		
		try { 
 			// midString is appended to the decrypted key, so an empty midString behaves like the
 			// one-argument overload.
 			secuDecStr = getDec(str,"AES", decKey+midString);
 			
			int idx1 = secuDecStr.indexOf("/",0);
			int idx2 = secuDecStr.indexOf("/", idx1+1);
			int idx3 = secuDecStr.indexOf("/", idx2+1);
			int idx4 = secuDecStr.indexOf("/", idx3+1);
			int idx5 = secuDecStr.indexOf("/", idx4+1);
			int idx6 = secuDecStr.indexOf("/", idx5+1);
			int idx7 = secuDecStr.indexOf("/", idx6+1);
			int idx8 = secuDecStr.indexOf("/", idx7+1);
			int idx9 = secuDecStr.indexOf("/", idx8+1);
			int idx10 = secuDecStr.indexOf("/", idx9+1);
			int idx11 = secuDecStr.indexOf("/", idx10+1);
			
			reqNum	= secuDecStr.substring(0, idx1);
			vDiscrNo	= secuDecStr.substring(idx1+1, idx2);
			name	= secuDecStr.substring(idx2+1, idx3);
			result	= secuDecStr.substring(idx3+1, idx4);
			age		= secuDecStr.substring(idx4+1, idx5);
			sex		= secuDecStr.substring(idx5+1, idx6);
			ip		= secuDecStr.substring(idx6+1, idx7);
			cba		= secuDecStr.substring(idx7+1, idx8);
			birth	= secuDecStr.substring(idx8+1, idx9);
			fgn	= secuDecStr.substring(idx9+1, idx10);
			discrHash	= secuDecStr.substring(idx10+1, idx11);
			auhInfo		= "";			

 			return secuDecStr;
						
		}catch(Exception e) { 
			errorCd = "00";
			errorTp = "Exception"; 
			CytaroUtil.javaLog(svrName, "ERR", progName, methodNm, errorCd, errorTp, e.getMessage(),msg);
			
			return "";
		}
		
	}
	
	/**
	 * Decrypts data with AES, recomputes the HMAC of the plaintext and compares it exactly with
	 * msg; any exception leaves the result false.
	 */
	public boolean isMsgChk(String data, String msg)
	{
		String methodNm = "isMsgChk";
		String errorCd = "00";
		String errorTp = "";
		String msgTxt = "";
		
		String decKey ="";
		decKey = getSecuKey();
		
		boolean chk_flag  = false;
		
		try {
			
			String secureData = getDec(data, "AES", decKey);
			String utilData = "";
						
			utilData = getEnc(secureData, "HMAC", decKey);
						
			if (utilData.equals(msg))
			{
				chk_flag = true;				
			}
		}catch(Exception e){
			errorCd = "00";
			errorTp = "Exception"; 
			CytaroUtil.javaLog(svrName, "ERR", progName, methodNm, errorCd, errorTp, e.getMessage(),msgTxt);
		}
		
		return chk_flag;		
	}
	
	
	//mid문자열이 들어오기 때문에 같이 붙여준다.
	public boolean isMsgChk(String data, String msg, String midString)
	{
		String methodNm = "isMsgChk";
		String errorCd = "00";
		String errorTp = "";
		String msgTxt = "";
		
		String decKey ="";
		decKey = getSecuKey();
		
		boolean chk_flag  = false;
		
		try {
			
			String secureData = getDec(data, "AES", decKey+midString);
			String utilData = "";
						
			// This HMAC goes through the three-argument getEnc, which does not hand the key to
			// HMacEncript, so midString affects only the AES decryption.
			utilData = getEnc(secureData, "HMAC", decKey+midString);
						
			if (utilData.equals(msg))
			{
				chk_flag = true;				
			}
		}catch(Exception e){
			errorCd = "00";
			errorTp = "Exception"; 
			CytaroUtil.javaLog(svrName, "ERR", progName, methodNm, errorCd, errorTp, e.getMessage(),msgTxt);
		}
		
		return chk_flag;		
	}	
	
	public String getDec(String data, String gubun, String key)
	{
		String methodNm = "getDec";
		String errorCd = "00";
		String errorTp = "";
		String msg = "";
		String instr=""; 
		
		CytaroPacketConversion picnv = new CytaroPacketConversion();
		SeedManager seedMng = new SeedManager();
		
		try {
			
			if (data.length() <= 0)
				return "";
			
			// This overload has no HMAC branch, so "HMAC" is logged as an error and gives "".
			if (gubun.equals("AES"))
			{
				StringBuffer sb=new StringBuffer("");
				sb=picnv.RecvWritePacket(data,key);
				instr = sb.toString();
			}
			else if (gubun.equals("SEED"))
			{
				instr = seedMng.getDecryptSeed(data,key);
			}
			else
			{
				msg = msg+"Enc gubun is Null";
				errorTp = "";
				
				CytaroUtil.javaLog(svrName, "ERR", progName, methodNm, errorCd, errorTp, msg,"");
				return "";
			}
			
			return instr;
			
		}catch(Exception e) { 
			errorCd = "00";
			errorTp = "Exception"; 
			CytaroUtil.javaLog(svrName, "ERR", progName, methodNm, errorCd, errorTp, e.getMessage(),"");
			
			return "";
		}

	}
	
	// SEED 복호화 (iv 적용)
	public String getDec(String data, String gubun, String key, String iv)
	{
		String methodNm = "getDec";
		String errorCd = "00";
		String errorTp = "";
		String msg = "";
		String instr=""; 
		
		CytaroPacketConversion picnv = new CytaroPacketConversion();
		SeedManager seedMng = new SeedManager();
		
		try {
			
			if (data.length() <= 0)
				return "";
			
			if (gubun.equals("AES"))
			{
				StringBuffer sb=new StringBuffer("");
				sb=picnv.RecvWritePacket(data,key);
				instr = sb.toString();
			}
			else if (gubun.equals("SEED"))
			{
				// Called through getDec(data, iv), the iv arrives already normalised to 16
				// characters by getSecuIV; direct callers pass it unchanged.
				instr = seedMng.getDecryptSeed(data,key,iv);
			}
			else
			{
				msg = msg+"Enc gubun is Null";
				errorTp = "";
				
				CytaroUtil.javaLog(svrName, "ERR", progName, methodNm, errorCd, errorTp, msg,"");
				return "";
			}
			
			return instr;
			
		}catch(Exception e) { 
			errorCd = "00";
			errorTp = "Exception"; 
			CytaroUtil.javaLog(svrName, "ERR", progName, methodNm, errorCd, errorTp, e.getMessage(),"");
			
			return "";
		}

	}
		
	public String getEncSecuKey()
	{
		return encSecuKey;
	}	
	
}
