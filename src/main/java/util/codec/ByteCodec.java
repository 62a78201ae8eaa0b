package util.codec;

import android.util.Base64;

/**
 * Turns the Base64 text of the related-apps database's encrypted columns back into bytes.
 */
public class ByteCodec {
    public byte[] decode(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }
}
