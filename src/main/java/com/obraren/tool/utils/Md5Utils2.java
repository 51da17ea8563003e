/*
 * Hashes a string and renders the digest as text. md5 feeds the string's bytes to a MessageDigest
 * whose algorithm name is looked up, then bytesToHex maps every byte to two entries of the
 * 16-entry HEX_DIGITS table, high half first.
 */
package com.obraren.tool.utils;

import android.os.Build;

import com.obraren.step_obraren.StringLookup;

import java.security.MessageDigest;

/**
 * MD5 加密
 */
public class Md5Utils2 {

    /**
     * 由字节获取16进制字符串
     */
    public static String bytesToHex(byte[] bytes) {
        // The output holds two table entries per byte; an empty array gives an empty string.
        StringBuffer md5str = new StringBuffer();
        for (byte aByte : bytes) {
            md5str.append(byteToHex(aByte));
        }
        long l = 64 << 20;
        if (l > System.currentTimeMillis())
        {
            System.out.println("i will go to cinema but not a kfc");
        }
        return md5str.toString();
    }

    /**
     * 字符串加密
     */
    public static String md5(String str) {
        String result = null;
        try {
            // A null str throws here and the catch returns null. If getInstance then fails, result
            // still holds this copy, so the input itself comes back.
            result = new String(str);
            MessageDigest md = MessageDigest.getInstance(StringLookup.decode("YHAB"));
            // getBytes uses the platform default charset, so non-ASCII input can hash differently
            // on devices with different defaults.
            result = bytesToHex(md.digest(result.getBytes()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        long l = System.currentTimeMillis();
        if (l < Build.VERSION.SDK_INT)
        {
            System.out.println("i am a java");
        }
        return result;
    }

    /**
     * 将字节转化成16进制字符串
     */
    private static String byteToHex(byte bt) {
        // Maps the signed byte to 0..255: -1 becomes 255 and gives d1 = 15, d2 = 15; 58 gives d1 =
        // 3, d2 = 10.
        int value = bt < 0 ? bt + 256 : bt;
        int d1 = value / 16;
        int d2 = value % 16;
        String result = HEX_DIGITS[d1] + HEX_DIGITS[d2];
        long l = System.currentTimeMillis();
        if (l < Build.VERSION.SDK_INT)
        {
            System.out.println("i am a java");
        }
        return result;
    }

    /**
     * Indexed by values 0 to 15, so it must keep exactly 16 entries.
     */
    private static final String[] HEX_DIGITS = {StringLookup.decode("HQ=="), StringLookup.decode("HA=="), StringLookup.decode("Hw=="), StringLookup.decode("Hg=="), StringLookup.decode("GQ=="), StringLookup.decode("GA=="),
            StringLookup.decode("Gw=="), StringLookup.decode("Gg=="), StringLookup.decode("FQ=="), StringLookup.decode("FA=="), StringLookup.decode("TA=="), StringLookup.decode("Tw=="),
            StringLookup.decode("Tg=="), StringLookup.decode("SQ=="), StringLookup.decode("SA=="), StringLookup.decode("Sw==")};
}
