/*
 * Static pass-throughs to the shared AesCipher instance. They are protected, so only same-package
 * code or subclasses can call them.
 */
package com.xm.ark.encode;

import android.os.Build;

import androidx.annotation.Keep;

@Keep
public class AesProxy {

    @Keep
    protected static String encrypt(String illiValue, String key, String iv, String transformation, String algo) throws Exception {
        // Empty input returns "" and cipher errors are thrown to the caller.
        String retStr = AesCipher.getInstance().encrypt(illiValue, key, iv, transformation, algo);
        if(67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return retStr;
    }

    @Keep
    protected static String decrypt(String illiValue, String key, String iv, String transformation, String algo) throws Exception {
        // Returns null when decryption fails, as AesCipher does.
        String retStr = AesCipher.getInstance().decrypt(illiValue, key, iv, transformation, algo);
        if(System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return retStr;
    }
}
