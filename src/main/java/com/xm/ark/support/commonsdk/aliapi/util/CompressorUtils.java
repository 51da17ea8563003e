/*
 * Decodes Base64, gunzips the bytes through a 4096-byte buffer into memory, and reads the result
 * as UTF-8. Try-with-resources closes both streams on every path, including failures.
 */
package com.xm.ark.support.commonsdk.aliapi.util;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;

/**
 * Unpacks the texts the server sends packed: Base64 of gzip data (other text comes back as it is).
 */
public class CompressorUtils {

    public static String decompress(String packed) {
        // Null and empty input return at once, without trying to decode.
        if (packed == null || packed.isEmpty()) {
            return packed;
        }
        // Base64.decode throws IllegalArgumentException on bad Base64, and the GZIPInputStream
        // constructor throws IOException when the header is not gzip. Both are caught below.
        try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(Base64.decode(packed, Base64.DEFAULT)));
             ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException | IllegalArgumentException e) {
            // A gzip stream that breaks partway also lands here, and then the whole packed input
            // is returned, not the part already read.
            return packed;
        }
    }
}
