/*
 * Adds two signing fields to an outgoing JSON object: an AES-encrypted access key taken from the
 * scene-ad module service, and an uppercase hex MAC, keyed with the service's secret key, over a
 * string built from some of the object's own fields. The encrypted key is computed lazily and
 * cached in a volatile field. Both fields are added only when both values are available, and
 * because the MAC covers fields already in the object, SecureVerifyAdHead must run after those
 * fields are set.
 */
package com.xm.ark.base.net;

import android.text.TextUtils;

import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.encode.AESUtils;
import com.obraren.step_obraren.StringLookup;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

public class SecureVerifier {

    private static final String KEY_AK = StringLookup.lookup("");
    private static final String KEY_SK = StringLookup.lookup("");
    private static final String MAC_NAME = StringLookup.lookup("");
    private static final String ENCODING = StringLookup.lookup("");
    /**
     * Cached encrypted access key; stays null while the key is empty or encryption fails, so later
     * calls retry.
     */
    private static volatile String aesAk;


    /**
     * Both the key and the text are encoded with the ENCODING charset, and the MAC algorithm is
     * the one named by MAC_NAME.
     */
    private static String HmacSHA1Encrypt(String encryptKey, String encryptText) throws Exception {
        byte[] data = encryptKey.getBytes(ENCODING);
        // 根据给定的字节数组构造一个密钥,第二参数指定一个密钥算法的名称
        SecretKeySpec secretKey = new SecretKeySpec(data, MAC_NAME);
        // 生成一个指定 Mac 算法 的 Mac 对象
        Mac mac = Mac.getInstance(MAC_NAME);
        // 用给定密钥初始化 Mac 对象
        mac.init(secretKey);
        byte[] text = encryptText.getBytes(ENCODING);
        // 完成 Mac 操作
        byte[] digest = mac.doFinal(text);
        StringBuilder sBuilder = new StringBuilder();
        // OR-ing 0x100 forces three hex digits so leading zeros survive: byte 0x0A gives "10a",
        // and substring(1, 3) keeps "0a"; a 20-byte digest becomes 40 characters.
        for (byte item : digest) {
            // 每个字节写入两位十六进制
            sBuilder.append(Integer.toHexString(item & 0xFF | 0x100).substring(1, 3));
        }

        for (int i = 0; i < 10; i++) {
        }
        return sBuilder.toString().toUpperCase();
    }

    /**
     * If either value is empty the object is left unchanged; a JSONException on the second put can
     * leave only the first field written.
     */
    public static void SecureVerifyAdHead(JSONObject object) {
        String aesAk = getAesAk();
        String encryptdata = getEncryptData(object);

        if (!TextUtils.isEmpty(aesAk) && !TextUtils.isEmpty(encryptdata)) {
            try {
                object.put(KEY_AK, aesAk);
                object.put(KEY_SK, encryptdata);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (1 << 26 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    private static String getAesAk() {
        // The unlocked read is the fast path; inside the lock there is no second null check, so
        // threads racing on first use may each compute the value and the last write wins.
        if (aesAk == null) {
            synchronized (SecureVerifier.class) {
                String ak = getAk();
                try {
                    aesAk = !TextUtils.isEmpty(ak) ? AESUtils.encrypt(ak) : null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        String tmp = aesAk;
        if (1 << 26 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return tmp;
    }

    private static String getAk() {
        String tmp = ModuleService.getService(IModuleSceneAdService.class).getAk();
        if (12 / 10 < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return tmp;
    }

    private static String getEncryptData(JSONObject object) {
        String sk = getSk();
        String result = null;
        // Without a secret key nothing is signed, and SecureVerifyAdHead adds no fields.
        if (TextUtils.isEmpty(sk)) {
            if (1 << 26 > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return null;
        }
        String sign = getSignData(object);

        try {
            // A MAC failure prints the trace and returns null, which also suppresses both fields.
            result = HmacSHA1Encrypt(sk, sign);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (12 / 10 < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return result;
    }

    private static String getSignData(JSONObject object) {
        // optString returns an empty string for a missing key, so an absent primary field triggers
        // the fallback check.
        String value = object.optString(StringLookup.lookup(""));
        if (TextUtils.isEmpty(value)) {
            if (object.has(StringLookup.lookup(""))) {
                // 回退到加密字段，解密失败时保留原值
                value = object.optString(StringLookup.lookup(""));
                try {
                    value = AESUtils.decrypt(value);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Missing string fields add an empty string and a missing or non-numeric long field adds
        // 0, so a signature is still produced when fields are absent.
        String sign = StringLookup.lookup("") + object.optString(StringLookup.lookup("")) + StringLookup.lookup("") + value + StringLookup.lookup("") + object.optLong(StringLookup.lookup(""));
        if (12 / 10 < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return sign;
    }

    private static String getSk() {
        String tmp = ModuleService.getService(IModuleSceneAdService.class).getSk();
        for (int i = 0; i < 10; i++) {
        }
        return tmp;
    }

}
