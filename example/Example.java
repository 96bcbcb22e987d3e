/*
 * Runs the library on the command-line arguments: it encrypts and decrypts args[0] with and
 * without an IV text, makes its HMAC and checks it against the ciphertext, and prints the DI hash
 * of args[1]. When a third argument names a file, it writes the DI result for each of that file's
 * lines to standard output.
 */
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.OutputStreamWriter;

import com.cytaro.comm.secu.CytaroDuplicationID;
import com.cytaro.comm.secu.CytaroSecuManager;

/**
 * Calls the library as a site would: Example TEXT REGNO [FILE of id^number lines].
 */
public class Example {
	
	public static void main(String[] args) throws Exception
	{
		CytaroSecuManager secu = new CytaroSecuManager();
		CytaroDuplicationID di = new CytaroDuplicationID();
		
		String aes = secu.getEnc(args[0]);
		System.out.println("AES        : " + aes);
		System.out.println("AES dec    : " + secu.getDec(aes));
		
		String seed = secu.getEnc(args[0], "example-iv");
		System.out.println("SEED       : " + seed);
		System.out.println("SEED dec   : " + secu.getDec(seed, "example-iv"));
		
		String mac = secu.getMsg(args[0]);
		System.out.println("HMAC       : " + mac);
		// isMsgChk is given the ciphertext and not the plaintext; the tests expect true when mac
		// is getMsg of the text that aes decrypts to.
		System.out.println("isMsgChk   : " + secu.isMsgChk(aes, mac));
		System.out.println("DI         : " + di.getHashOne(args[1]));
		
		// Only a third argument turns on the file step, but args[0] and args[1] are read
		// unconditionally.
		if (args.length > 2)
		{
			BufferedReader fin = new BufferedReader(new FileReader(args[2]));
			BufferedWriter fout = new BufferedWriter(new OutputStreamWriter(System.out));
			di.sciHmacFile(fin, fout);
			// fout wraps System.out, so it is flushed and left open rather than closed.
			fout.flush();
			fin.close();
		}
	}
}
