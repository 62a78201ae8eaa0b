/*
 * Pairs a secret key with the cipher configured to use it.
 */
package app.storage.files.crypto;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;

public class CipherParams {
	public SecretKey key;
	public Cipher cipher;
}
