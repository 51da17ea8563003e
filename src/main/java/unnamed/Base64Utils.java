/*
 * Decodes a Base64 string with android.util.Base64, passing the flags through unchanged.
 */
package unnamed;

import android.util.Base64;

/**
 * Base64 through Android's codec.
 */
public final class Base64Utils {

    private Base64Utils() {
    }

    public static byte[] decode(String str, int flags) {
        return Base64.decode(str, flags);
    }
}
