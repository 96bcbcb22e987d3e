/*
 * Turns a 13-character identifier into a hex digest through CytaroHmac, and applies the same step
 * line by line to a '^'-delimited file. getHashOne strips dashes, checks the length, prepares the
 * HMAC input keyed with masterID, and hex-encodes the second-stage hash. It returns "" for any
 * rejected input. sciHmacFile writes each line's first field with the digest of its second field,
 * counts total, success and failure, and prints the counts at the end.
 */
package com.cytaro.comm.secu;

import com.cytaro.comm.secu.hmac.CytaroHmac;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.util.Arrays;
import java.util.StringTokenizer;

public class CytaroDuplicationID {
	
	
	/************************************************************************
	'      함수명            : getHashOne
	'      함수설명          : DI 생성 HMAC 원본( byte[] ) -> 2차 SHA(sub)
	'                          단방향
	'      인수              : {ilnRegNO}, DUPINFO 에 사용할 값을 보낸다.
	*************************************************************************/
	
	protected String masterID = "YOUR_USER_ID";
	/**
	 * Step1 and Step2 hold the byte arrays from the latest getHashOne call, so an instance carries
	 * state between calls.
	 */
	byte[] Step1 = null;
	byte[] Step2 = null;


	public String getHashOne(String ilnRegNO){
		
		String resstr= "";
		CytaroHmac HMACOBJ = new CytaroHmac();


	    // Dashes are removed before the length test, so "900101-1234567" becomes 13 characters and
	    // passes, while any other stripped length yields "".
	    ilnRegNO = ilnRegNO.replaceAll("-", "");

	    //===================================
	    // ilnRegNo 체크
	    //===================================
	    if( (ilnRegNO != null) && !ilnRegNO.equals("") && (ilnRegNO.length() ==  13) ){

			// 아스키값 얻기
			Step1 = HMACOBJ.beforeMac(ilnRegNO,HMACOBJ.strFill(masterID));
			
			// 해시 생성
			Step2 = HMACOBJ.TemphashValue(Step1);

			if( Step2 != null ){
				resstr = HMACOBJ.convertByteArrayToHexString(Step2);
			}else{
				resstr ="";
			}

    	}else{
    		resstr ="";
	    }

	    return resstr;		
	}

	public boolean sciHmacFile(BufferedReader fin, BufferedWriter fout) throws Exception {
        char[]   crlf   = { 0x0d, 0x0a };
       String   retCrlf = new String(crlf);
       String   strLine = "";    
       String delim = "^";
       String[] results = new String[2];
       // Hashing runs on a fresh instance, so this object's Step1 and Step2 stay untouched and
       // masterID has its initial value.
       CytaroDuplicationID DiObj = new CytaroDuplicationID();
       int total =0;
       int succ =0;
       int fail =0;
       
         try {
        	 while ( ( strLine = fin.readLine() ) != null ) {
	        	 
	        	 // StringTokenizer treats '^' as a delimiter character and drops empty tokens, so
	        	 // "A^^B" yields A and B, and "^B" puts B in results[0].
	        	 StringTokenizer st = new StringTokenizer(strLine,delim);
	        	 
	        	 int cntToken = st.countTokens();
	        	 
	        	 // 이전 줄의 토큰이 남지 않도록 초기화
	        	 Arrays.fill(results, null);
	        	 
	      	      // results has only two slots, so fields after the second are skipped.
	      	      for(int i=0; i< cntToken && i < results.length; i++)
	      	      {
	      	    	 results[i] = st.nextToken();
	      	      }   	 


	      	      if( results != null && results[1] != null && !results[1].equals("")  )
	      	      {
	      	    	  // getHashOne returns "" for a value that is not 13 digits, which counts as fail.
	      	    	  String rtn = DiObj.getHashOne(results[1]);

	      	    	  
	      	    	  fout.write(results[0]+delim+rtn+retCrlf);
	      	    	  if( rtn.equals("") ) fail++;
	      	    	  else succ++;
	      	      }
	      	      else
	      	      {
	      	    	  
	      	    	  fout.write((results[0] == null ? "" : results[0])+delim+retCrlf );
	      	    	  fail++;
	      	      }
	      	  
		      	  total++;
	        	 
	         }
        	 
        	 System.out.println(CytaroUtil.getKST("yyyy-MM-dd HH:mm:ss") + " total:"+total);
        	 System.out.println(CytaroUtil.getKST("yyyy-MM-dd HH:mm:ss") + " succ :"+succ);
        	 System.out.println(CytaroUtil.getKST("yyyy-MM-dd HH:mm:ss") + " fail :"+fail);
        	 
        	 
	     }
	     catch(Exception e) {
	       System.out.println(e);
	       throw e;
	     }
	     return true;
	 	
	 }
}
