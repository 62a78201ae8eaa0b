/*
 * Decodes a message with ByteCodec, runs it through a caller-supplied, initialised cipher and
 * returns the plaintext as UTF-8, using one lazily created shared instance.
 */
package app.storage.files.crypto;

import java.io.IOException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;

import util.codec.ByteCodec;

public class Decryptor {
	
	public static Decryptor instance;
	
	public static Decryptor getInstance(){
		
		if(instance==null){
			instance = new Decryptor();
		}
		
		return instance;
	}

    /**
     * Returns null when the cipher or message is null, or when decoding or decryption throws any
     * of the caught exceptions.
     */
    public String decrypt(String message, Cipher cipher) {

		if (cipher == null) {
			return null;
		}

        if(message == null) return null;
        
        String result = null;

        try {
            byte[] enc = new ByteCodec().decode(message);
			byte[] buf;
			// Cipher objects keep internal state between calls, so doFinal is serialised on the
			// shared cipher so that concurrent callers do not corrupt each other's results.
			synchronized (cipher) {
				buf = cipher.doFinal(enc);
			}
            result = new String(buf, "utf-8");
        } catch (IOException e) {
        	e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
        	e.printStackTrace();
        } catch (BadPaddingException e) {
        	e.printStackTrace();
        }
        return result;
    }
}
