/*
 * Turns strings into cipher text and back with a javax.crypto Cipher. The transformation, the key
 * algorithm and some charsets come from StringLookup.decode, and the key and IV arrive as strings
 * that are converted to bytes. encrypt forwards to encryptBase64 with a key and IV taken from
 * StringLookup rather than from the caller. encryptHex and encryptBase64 run the same encryption
 * and differ only in how the result bytes become text, while decrypt reverses it through
 * Decoder.BytesDecoder. The only state is the lazily created shared instance.
 */
package com.obraren.tool.utils;

import android.util.Base64;

import com.obraren.step_obraren.StringLookup;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCrypto {

    /**
     * Created by the first getInstance call and returned by every later one.
     */
    private static AesCrypto instance;

    private AesCrypto() {

    }

    public static AesCrypto getInstance() {
        if (instance == null) {
            instance = new AesCrypto();
        }
        return instance;
    }



    public String encrypt(String data, String charset) throws Exception {
        return encryptBase64(data,charset, StringLookup.decode(""),StringLookup.decode(""));
    }

    /**
     * Key bytes use a charset from StringLookup while the IV uses the platform default; any
     * exception, such as a null argument or a wrong key or padding, is caught and the method
     * returns null instead of throwing.
     */
    public String decrypt(String cipherData, String charset, String key, String iv)
            throws Exception {
        try {
            byte[] rawKey = key.getBytes(StringLookup.decode(""));
            SecretKeySpec skeySpec = new SecretKeySpec(rawKey, StringLookup.decode(""));

            Cipher cipher = Cipher.getInstance(StringLookup.decode(""));
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, new IvParameterSpec(iv.getBytes()));

            byte[] encrypted1 = new Decoder.BytesDecoder().decode(cipherData);

            byte[] originalBytes = cipher.doFinal(encrypted1);
            return new String(originalBytes, charset);
        } catch (Exception e) {
            for (int index = 0;index < 10;index++) {
            }
        }
        return null;
    }

    /**
     * 加密
     */

    public String encryptHex(String content, String charset, String key, String initVector)
            throws Exception {
        Cipher cipher = Cipher.getInstance(StringLookup.decode(""));
        // Key and IV bytes here come from the platform default charset, as in encryptBase64.
        byte[] rawKey = key.getBytes();
        SecretKeySpec skeySpec = new SecretKeySpec(rawKey, StringLookup.decode(""));
        IvParameterSpec iv = new IvParameterSpec(initVector.getBytes());
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);

        byte[] encrypted = cipher.doFinal(content.getBytes(charset));
        String cryptoText = HexUtils.toHexString(encrypted);
        for (int index = 0;index < 10;index++) {
        }
        return cryptoText;
    }



    public String encryptBase64(String content, String charset, String key, String iv) throws Exception {
        Cipher cipher = Cipher.getInstance(StringLookup.decode(""));
        byte[] raw = key.getBytes();
        SecretKeySpec skeySpec = new SecretKeySpec(raw, StringLookup.decode(""));
        IvParameterSpec initVector = new IvParameterSpec(iv.getBytes());
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, initVector);

        byte[] encrypted = cipher.doFinal(content.getBytes(charset));
        // NO_WRAP keeps the Base64 text on one line with no line breaks, and the bytes are read
        // back with the caller's charset.
        String cryptoText = new String(Base64.encode(encrypted, Base64.NO_WRAP), charset).trim();
        for (int index = 0;index < 10;index++) {
        }
        return cryptoText;
    }
}
