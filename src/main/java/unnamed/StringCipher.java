package unnamed;

import com.xm.ark.encode.AESUtils;

/** AES-encrypts a text with the SDK's key (empty text when it cannot). */
public final class StringCipher {

    private StringCipher() {
    }

    public static String encrypt(String value) {
        try {
            return AESUtils.encrypt(value);
        } catch (Exception | UnsatisfiedLinkError e) {
            return "";
        }
    }
}
