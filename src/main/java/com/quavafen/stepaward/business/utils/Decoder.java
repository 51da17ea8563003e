/*
 * Turns bytes into one-line Base64 text through the nested Encoder, because NO_WRAP adds no line
 * breaks.
 */
package com.quavafen.stepaward.business.utils;

import android.util.Base64;

/**
 * Base64 text for bytes.
 */
public class Decoder {

    public static class Encoder {

        public String encode(byte[] bytes) {
            return Base64.encodeToString(bytes, Base64.NO_WRAP);
        }
    }
}
