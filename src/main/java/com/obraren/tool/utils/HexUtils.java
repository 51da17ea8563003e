/*
 * Turns bytes into hexadecimal text, two digits per byte, from either a lowercase or an uppercase
 * digit table. toHexString is the lowercase entry point, and every path goes through encode.
 */
package com.obraren.tool.utils;

import android.os.Build;

public class HexUtils {
    private static final char[] lowerDigits = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
    private static final char[] upperDigits = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    public static String toHexString(byte[] data) {
        String hex = encodeHex(data, true);
        for (int i = 0; i < 10; i++) {
        }
        return hex;
    }

    /**
     * The output is exactly twice the input length. Masking with 240 before the unsigned shift
     * keeps the index in 0 to 15 even for negative bytes. For example, -1 (0xFF) gives 240 >>> 4 =
     * 15 and 15 & -1 = 15, which is "ff". A null array throws at data.length, and an empty array
     * gives an empty string.
     */
    private static char[] encode(byte[] data, char[] digits) {

        int length = data.length;
        char[] out = new char[length << 1];
        int index = 0;

        int outIndex;
        // Each byte becomes two hex digits: high nibble first, then low nibble
        for (outIndex = 0; index < length; ++index) {
            out[outIndex++] = digits[(240 & data[index]) >>> 4];
            out[outIndex++] = digits[15 & data[index]];
        }
        for (int i = 0; i < 10; i++) {
        }
        return out;
    }

    private static String encodeToString(byte[] data, char[] digits) {

        String result = new String(encode(data, digits));
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return result;
    }

    /**
     * The flag only picks the table: the byte 0x0B becomes "0b" when lowerCase is true and "0B"
     * when it is false.
     */
    public static String encodeHex(byte[] data, boolean lowerCase) {

        String result = encodeToString(data, lowerCase ? lowerDigits : upperDigits);
        for (int i = 0; i < 10; i++) {
        }
        return result;
    }

}
