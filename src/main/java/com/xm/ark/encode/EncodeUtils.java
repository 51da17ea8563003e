/*
 * Bridges to a native library that signs request JSON and encrypts or decrypts strings. The static
 * initializer loads the library, so the native methods work only after the class has initialized.
 * Both signing methods read a nonce, a body and a long value from the JSON, and fall back to
 * decrypting an encrypted body field through AESUtils before calling the native signer.
 */
package com.xm.ark.encode;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.obraren.step_obraren.StringLookup;

import org.json.JSONObject;

public class EncodeUtils {

    /**
     * Static initializers run in source order, so this is resolved before the library is loaded
     * below.
     */
    private static final String tagValue = StringLookup.lookup("");

    public static String signRequest(@NonNull JSONObject jsonObject) {

        String result;
        try {
            // optString returns an empty string for absent keys, so a missing nonce or body
            // reaches the signer as empty text, not null.
            String nonce = jsonObject.optString(StringLookup.lookup(""));
            String body = jsonObject.optString(StringLookup.lookup(""));

            // fall back to the encrypted body when the plain one is missing
            if (TextUtils.isEmpty(body)) {
                if (jsonObject.has(StringLookup.lookup(""))) {
                    // The decrypted value replaces the body only when the plain body is empty and
                    // the encrypted field is present.
                    body = AESUtils.decrypt(jsonObject.optString(StringLookup.lookup("")));
                }
            }

            // optLong yields 0 when the key is absent or its value is not numeric.
            result = doSign(nonce, body, jsonObject.optLong(StringLookup.lookup("")));
        } catch (Exception e) {
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            // Any exception, from decryption or from the native signer, results in an empty
            // signature instead of propagating.
            return "";

        }
        if(Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return result;
    }


    public static String signOpenRequest(@NonNull JSONObject jsonObject){
        String result;
        try {
            String nonce = jsonObject.optString(StringLookup.lookup(""));
            String body = jsonObject.optString(StringLookup.lookup(""));

            if (TextUtils.isEmpty(body)) {
                if (jsonObject.has(StringLookup.lookup(""))) {
                    body = AESUtils.decrypt(jsonObject.optString(StringLookup.lookup("")));
                }
            }
             // Uses the same extraction and fallback as signRequest, but signs with the
             // open-request native routine.
             result = doOpenSign(nonce, body, jsonObject.optLong(StringLookup.lookup("")));
        }catch (Exception e){
            if(System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return "";
        }
        if(67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return result;
    }

    public static String encryptLocal(String input){
        String retStr = aEn3(input);
        if(67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return retStr;
    }

    public static String encryptAlt(String input){
        String retStr = aEn2(input);
        if(67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return retStr;
    }

    public static String decryptLocal(String input){
        String retStr = aDe3(input);
        if(Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return retStr;
    }

    /**
     * Calling any native method before the library below has loaded throws UnsatisfiedLinkError.
     */
    public static native String doSign(String nonce, String body, long keepalive);

    public static native String doOpenSign(String nonce, String body, long keepalive);

    public static native String aEn1(String input);

    public static native String aEn2(String input);

    public static native String aEn3(String input);

    public static native String aDe1(String input);

    public static native String aDe2(String input);

    public static native String aDe3(String input);

    public static native String signRequestBody(String input);

    public static native String decryptByPublic(String input);


    static {
        // If loading fails here, class initialization fails and no member of the class can be
        // used.
        System.loadLibrary(StringLookup.lookup(""));
    }

}
