/*
 * Static logging and time-formatting helpers for the security classes; log lines go to standard
 * output stamped in fixed UTC+9 time.
 */
package com.cytaro.comm.secu;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.SimpleTimeZone;

public class CytaroUtil {
	
	
	String svrName = "CBA";
	String progName = "CytaroUtil";

 	/**
 	 * Prints one line: timestamp, server and check type in brackets, then program, function, code,
 	 * description, message and extra text joined by '-'.
 	 */
 	public static void javaLog(String svrName, String chkType, String progNm, String funcNm, String errCd, String errDesc, String errMsg, String etcMsg)
 	{
 		System.out.println(" ["+getKST("yyyyMMddHHmmss")+"] " +
 							"("+svrName+") (" +
 							 chkType + ") " +
 							 progNm + "-" + funcNm + "-" + errCd + "-" + errDesc + "-" + errMsg + "-" + etcMsg);
 	}
 	

    public static String  getKST(String fmtStr)
    {

        // offset is one hour in ms, so 9 * offset gives a fixed UTC+9 zone with no daylight-saving
        // rule.
        int offset = 60 * 60 * 1000;
        SimpleDateFormat fmt = new SimpleDateFormat(fmtStr);

        fmt.setTimeZone(new SimpleTimeZone(9 * offset, "KST"));

        return fmt.format(new Date());
    }
    
    }
