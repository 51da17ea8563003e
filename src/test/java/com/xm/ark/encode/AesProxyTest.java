/*
 * Encrypts with AesProxy and checks the result by decrypting it separately with the JDK's Cipher,
 * so the output must be Base64 of AES-CBC with PKCS5 padding under the given key and IV.
 */
package com.xm.ark.encode;

import static org.junit.Assert.assertEquals;

import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AesProxy, the AES that the SDK's native encoder calls back into.
 */
@RunWith(RobolectricTestRunner.class)
public class AesProxyTest {

    /**
     * Sixteen ASCII characters give 16 bytes, an AES-128 key; the IV is likewise 16 bytes, one AES
     * block.
     */
    private static final String KEY = "0123456789abcdef";
    private static final String IV = "fedcba9876543210";
    private static final String CBC = "AES/CBC/PKCS5Padding";

    @Test
    public void encryptGivesBase64CipherTextThatTheKeyOpens() throws Exception {
        String sealed = AesProxy.encrypt("steps=8000", KEY, IV, CBC, "AES");

        Cipher cipher = Cipher.getInstance(CBC);
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY.getBytes(), "AES"), new IvParameterSpec(IV.getBytes()));
        byte[] plain = cipher.doFinal(Base64.decode(sealed, Base64.DEFAULT));
        assertEquals("steps=8000", new String(plain, StandardCharsets.UTF_8));
        // Empty input yields an empty string, not the cipher text of one padding block.
        assertEquals("", AesProxy.encrypt("", KEY, IV, CBC, "AES"));
    }
}
