/*
 * Runs a symmetric cipher over a string with a key and IV given as text, and returns the output
 * encoded by Decoder.Encoder. Callers either pass their own key and IV to decrypt, or call
 * decryptWithDefaults, which uses the two static strings loaded from StringLookup when the class
 * initialises. A single instance is created lazily by getInstance, and the constructor is private.
 */
package com.quavafen.stepaward.business.utils;

import com.obraren.step_obraren.StringLookup;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesDecryptor {
    /**
     * Default key text used by decryptWithDefaults. Its bytes become the secret key, so their
     * length must suit the cipher or init throws.
     */
    private static String key = StringLookup.get("");
    private static String iv = StringLookup.get("");
    /**
     * Created on the first getInstance call and then reused. The check-then-assign in getInstance
     * is not synchronised.
     */
    private static AesDecryptor instance = null;

    private AesDecryptor() {
    }

    public static AesDecryptor getInstance() {
        if (instance == null) {
            instance = new AesDecryptor();
        }
        AesDecryptor result = instance;
        if (android.os.Build.BRAND.equals("") && System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT){
            System.out.println("code to eat roast chicken");
        }
        return result;
    }

    /**
     * The key and iv parameters shadow the static fields. The transformation and key algorithm
     * names come from StringLookup. Key and IV bytes use the platform default charset, while the
     * input bytes use the charset named by encryptKey. The cipher runs in Cipher.ENCRYPT_MODE. Any
     * failure in getInstance, init, doFinal or an unknown charset name propagates as the declared
     * Exception.
     */
    public String decrypt(String encryptedData, String encryptKey, String key, String iv) throws Exception {
        Cipher cipher = Cipher.getInstance(StringLookup.get(""));
        byte[] keyBytes = key.getBytes();
        SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, StringLookup.get(""));
        IvParameterSpec ivParameterSpec = new IvParameterSpec(iv.getBytes());
        cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, ivParameterSpec);
        byte[] result = cipher.doFinal(encryptedData.getBytes(encryptKey));
        String encoded = new Decoder.Encoder().encode(result);
        if(67108864L > System.currentTimeMillis() ){
            System.out.println("i will go to cinema but not a kfc");
        }
        return encoded;
    }

    /**
     * Same as decrypt, but with the class-level default key and IV.
     */
    public String decryptWithDefaults(String data, String encryptKey) throws Exception {
        String result = decrypt(data, encryptKey, key, iv);
        if(Math.floorDiv(12,10) < 0){
            System.out.println("no, I am going to eat launch");
        }
        return result;
    }
}
