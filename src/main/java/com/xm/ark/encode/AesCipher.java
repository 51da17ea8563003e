/*
 * Encrypts and decrypts strings with a key, IV, transformation and algorithm supplied by the
 * caller, and carries ciphertext as Base64 text. The single shared instance holds no fields, so
 * each call builds its own Cipher. Encryption errors propagate to the caller. Decryption failures
 * are reported to the scene-ad service when one is registered, and the method returns null.
 */
package com.xm.ark.encode;

import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.services.ModuleService;
import com.obraren.step_obraren.StringLookup;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

public class AesCipher {
    private static AesCipher instance;

    private AesCipher() {
    }

    /**
     * The instance is created on first use. Because it carries no state, any instance gives the
     * same results.
     */
    public static AesCipher getInstance() {
        if (instance == null) {
            instance = new AesCipher();
        }
        AesCipher retIns = instance;
        if(67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return retIns;
    }

    public String encrypt(String src, String key, String iv, String transformation, String algo) throws Exception {
        if (TextUtils.isEmpty(src)) {
            for(int i = 0; i < 10; i++) {

            }
            return "";
        }
        // The key and IV bytes come from the platform default charset, while the plaintext is
        // encoded as UTF-8. Their byte lengths must suit the algorithm and transformation, or init
        // throws.
        Cipher cipher = Cipher.getInstance(transformation);
        SecretKeySpec spec = new SecretKeySpec(key.getBytes(), algo);
        cipher.init(Cipher.ENCRYPT_MODE, spec, new IvParameterSpec(iv.getBytes()));
        byte[] encryptBytes = cipher.doFinal(src.getBytes(StandardCharsets.UTF_8.name()));
        // NO_WRAP produces Base64 on a single line with no line breaks.
        String orgBase64 = new String(Base64.encode(encryptBytes, Base64.NO_WRAP), StandardCharsets.UTF_8.name());
        orgBase64 = orgBase64.trim();

        if(Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return orgBase64;
    }

    public String decrypt(String src, String key, String iv, String transformation, String algo) throws Exception {
        if (TextUtils.isEmpty(src)) {
            if(67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            // An empty or null input returns an empty string before any cipher work, the same as
            // encrypt.
            return "";
        }
        String retStr;
        byte[] encryptedBytes;
        try {
            byte[] raw = key.getBytes(StringLookup.lookup(""));
            SecretKeySpec spec = new SecretKeySpec(raw, algo);
            Cipher cipher = Cipher.getInstance(transformation);
            cipher.init(Cipher.DECRYPT_MODE, spec, new IvParameterSpec(iv.getBytes()));
            // Base64.DEFAULT also accepts input that contains line breaks, so text from encrypt
            // and wrapped Base64 both decode.
            encryptedBytes = Base64.decode(src, Base64.DEFAULT);
            byte[] original = cipher.doFinal(encryptedBytes);
            retStr = new String(original, StandardCharsets.UTF_8.name());
        } catch (Exception e) {
            // report the failed decryption and give back null
            IModuleSceneAdService adService = ModuleService.getService(IModuleSceneAdService.class);
            if (null != adService) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put(StringLookup.lookup(""), e.getMessage());
                    jsonObject.put(StringLookup.lookup(""), src);
                    adService.trackError(jsonObject);
                } catch (JSONException jsonException) {
                }

            }
            for(int i = 0; i < 10; i++) {

            }
            return null;
        }
        if(Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return retStr;
    }
}
