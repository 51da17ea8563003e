/*
 * Turns Base64 text back into a string. It decodes the text without line wrapping, XORs the bytes
 * with a fixed key through XorCipherWithLog, and reads the result as UTF-8.
 */
package unnamed;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

public final class StringDecryptor {

    private static final String KEY = "1480038601";

    public static final XorCipherWithLog decoder = new XorCipherWithLog();

    public static String decrypt(String encodeValue) {
        byte[] in = Base64Utils.decode(encodeValue, Base64.NO_WRAP);
        byte[] out = XorCipherWithLog.xorWithKey(in, KEY);

        String string;
        try {
            // UTF-8 is a standard charset on Android, so the platform-default fallback below is
            // not expected to be reached.
            string = new String(out, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            string = new String(out);
        }

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }

        return string;
    }
}
