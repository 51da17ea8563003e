/*
 * Base64 text to bytes with the DEFAULT flags; malformed input throws IllegalArgumentException.
 */
package com.obraren.tool.utils;

import android.util.Base64;

/**
 * 解码：Base64 文本还原为字节
 */
public class Decoder {

    public static class BytesDecoder {

        public byte[] decode(String text) {
            return Base64.decode(text, Base64.DEFAULT);
        }
    }
}
