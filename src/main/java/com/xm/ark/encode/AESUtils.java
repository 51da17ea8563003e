/*
 * Forwards string encryption and decryption to the native cipher routines in EncodeUtils. Empty or
 * null input returns an empty string and never reaches native code.
 */
package com.xm.ark.encode;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Keep;

@Keep
public class AESUtils {
    public static String decrypt(String src) throws Exception {

        if (TextUtils.isEmpty(src)) {
            if(Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            // The empty check above keeps null away from aDe1. Any other input is decrypted
            // entirely by the native routine.
            return "";
        }

        String retStr = EncodeUtils.aDe1(src);

        if(System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return retStr;
    }

    public static String encrypt(String src) throws Exception {

        String retStr;
        if (TextUtils.isEmpty(src)) {
            retStr = "";
        } else {
            retStr = EncodeUtils.aEn1(src);
        }
        if(67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return retStr;
    }

}
