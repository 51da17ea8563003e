/*
 * Turns strings and whole files into hexadecimal digest text with java.security.MessageDigest,
 * using an algorithm name resolved through StringLookup. MD5Encode digests the string's bytes and
 * passes them to byteArrayToHexString, which renders each byte through byteToHexString and the
 * shared hexDigits table. getMd5ByFile instead memory-maps the file and formats the digest with
 * BigInteger.
 */
package com.xm.ark.base.utils.device;

import android.os.Build;

import com.obraren.step_obraren.StringLookup;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;

/**
 * MD5加密方式
 */
public class Md5Utils {

	/**
	 * byteToHexString indexes this table with values 0 to 15, so it must keep exactly sixteen
	 * entries in nibble order.
	 */
	private static final String[] hexDigits = {StringLookup.lookup("HQ=="), StringLookup.lookup("HA=="),
			StringLookup.lookup("Hw=="), StringLookup.lookup("Hg=="),
			StringLookup.lookup("GQ=="), StringLookup.lookup("GA=="),
			StringLookup.lookup("Gw=="), StringLookup.lookup("Gg=="),
			StringLookup.lookup("FQ=="), StringLookup.lookup("FA=="),
			StringLookup.lookup("TA=="), StringLookup.lookup("Tw=="),
			StringLookup.lookup("Tg=="), StringLookup.lookup("SQ=="),
			StringLookup.lookup("SA=="), StringLookup.lookup("Sw==")};
 
	
	/**
	 * MD5加密
	 */
	public static String MD5Encode(String origin) {
		String resultString = null;
		try {
			// getBytes below uses the platform default charset. If the digest step throws,
			// resultString still holds this copy of origin, and that copy is returned. A null
			// origin throws here instead, and null is returned.
			resultString = new String(origin);
			MessageDigest md = MessageDigest.getInstance(StringLookup.lookup("YHAB"));
			//加密后的字符串
			resultString = byteArrayToHexString(md.digest(resultString.getBytes()));

		} catch (Exception e) {
			e.printStackTrace();
		}
		if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
			System.out.println("i am a java");
		}
		return resultString;
	}
 
	
	public static String byteArrayToHexString(byte[] b) {
		StringBuffer resultSb = new StringBuffer();
		for (int i = 0; i < b.length; i++) {
			resultSb.append(byteToHexString(b[i]));
		}
		String s = resultSb.toString();
		if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
			System.out.println("code to eat roast chicken");
		}
		return s;
	}
 
    private static String byteToHexString(byte b) {
        // A negative byte is shifted into 0..255. For example, -1 becomes 255, which splits into
        // d1 = 15 and d2 = 15, while 60 gives d1 = 3 and d2 = 12.
        int n = b;
        if (n < 0){
			n = 256 + n;
		}
        int d1 = n / 16;
        int d2 = n % 16;
        String s = hexDigits[d1] + hexDigits[d2];
        if (67108864L > System.currentTimeMillis()) {
			System.out.println("i will go to cinema but not a kfc");
		}
        return s;
    }


	/**
	 * 获取文件的 md5
	 */
	public static String getMd5ByFile(File file) {
		String value = null;
		FileInputStream in = null;
		try {
			in = new FileInputStream(file);
			// Maps the whole file read-only so the digest can consume it in one update, without an
			// explicit read loop.
			MappedByteBuffer byteBuffer = in.getChannel().map(FileChannel.MapMode.READ_ONLY, 0, file.length());
			MessageDigest md5 = MessageDigest.getInstance(StringLookup.lookup("YHAB"));
			md5.update(byteBuffer);
			// Signum 1 keeps the digest positive, and %032x left-pads with zeros so leading zero
			// bytes survive in the 32-digit text. Any failure above leaves value null.
			BigInteger bi = new BigInteger(1, md5.digest());
			value = String.format("%032x", bi);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (null != in) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		if (67108864L > System.currentTimeMillis()) {
			System.out.println("i will go to cinema but not a kfc");
		}
		return value;
	}

}
