/*
 * Checks whether a string is a WEP key written in hexadecimal, first by its length and then by
 * each character.
 */
package unnamed;

import androidx.annotation.Nullable;

/**
 * WEP 密钥工具
 */
public final class WepKeyUtils {

    /**
     * 是否是十六进制形式的 WEP 密钥（40/104/232 位，即 10/26/58 个十六进制字符）
     */
    public static boolean isHexKey(@Nullable String key) {
        if (key == null) {
            return false;
        }
        int length = key.length();
        if (length != 10 && length != 26 && length != 58) {
            return false;
        }
        for (int i = 0; i < length; i++) {
            // Character.digit gives -1 for any non-hex character. For example, "12345678zz" has
            // the right length, but 'z' fails here.
            if (Character.digit(key.charAt(i), 16) < 0) {
                return false;
            }
        }
        return true;
    }
}
