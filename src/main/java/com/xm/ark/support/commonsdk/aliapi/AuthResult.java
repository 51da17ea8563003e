/*
 * Parses the map that AliSdkService gets from AuthTask.authV2 into typed fields. The constructor
 * first copies status, result and memo by matching keys. It then splits the result string into
 * pieces and picks out open id, user id, auth code and result code by prefix, peeling each value
 * with removePrefix and then stripWrapper.
 */
package com.xm.ark.support.commonsdk.aliapi;

import android.os.Build;
import android.text.TextUtils;

import com.obraren.step_obraren.StringLookup;

import java.util.Map;

public class AuthResult {
    private String resultStatus;
    private String result;
    private String memo;

    private String authCode;
    private String alipayOpenId;
    private String userId;
    private String resultCode;

    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        // A null map leaves every field null, so each getter then returns null.
        if (rawResult == null) {
            return;
        }
        for (String key : rawResult.keySet()) {
            if (TextUtils.equals(key, StringLookup.decode(""))) {
                resultStatus = rawResult.get(key);
            } else if (TextUtils.equals(key, StringLookup.decode(""))) {
                result = rawResult.get(key);
            } else if (TextUtils.equals(key, StringLookup.decode(""))) {
                memo = rawResult.get(key);
            }
        }
        // result is split unconditionally, so a non-null map is expected to carry the result
        // entry.
        String[] resultValue = result.split(StringLookup.decode(""));
        // Each piece is matched against the prefixes in order, and only the first match is taken.
        // Pieces with no matching prefix are ignored, and a later piece with the same prefix
        // overwrites an earlier one.
        for (String value : resultValue) {
            if (value.startsWith(StringLookup.decode(""))) {
                alipayOpenId = removePrefix(StringLookup.decode(""), value);
                alipayOpenId = stripWrapper(alipayOpenId, removeBrackets);
            } else if (value.startsWith(StringLookup.decode(""))) {
                userId = removePrefix(StringLookup.decode(""), value);
                userId = stripWrapper(userId, removeBrackets);
            } else if (value.startsWith(StringLookup.decode(""))) {
                authCode = removePrefix(StringLookup.decode(""), value);
                authCode = stripWrapper(authCode, removeBrackets);
            } else if (value.startsWith(StringLookup.decode(""))) {
                resultCode = removePrefix(StringLookup.decode(""), value);
                resultCode = stripWrapper(resultCode, removeBrackets);
            }
        }

    }

    /**
     * With removeBrackets false, or a null or empty value, the value comes back unchanged.
     * Otherwise a leading marker is removed through replaceFirst, and if the value ends with the
     * closing marker, exactly one trailing character is dropped.
     */
    private String stripWrapper(String value, boolean removeBrackets) {
        if (removeBrackets && !TextUtils.isEmpty(value)) {
            if (value.startsWith(StringLookup.decode(""))) {
                value = value.replaceFirst(StringLookup.decode(""), "");
            }
            if (value.endsWith(StringLookup.decode(""))) {
                value = value.substring(0, value.length() - 1);
            }
        }
        for (int i = 0; i < 10; i++) {
        }
        return value;
    }

    private String removePrefix(String prefix, String value) {
        // Drops prefix.length() characters from the front; for example, a prefix of length 3 on a
        // 10-character piece leaves the last 7. The caller has already checked startsWith, so the
        // index is in range.
        String subValue = value.substring(prefix.length(), value.length());
        if (0 > Math.floorDiv(12, 10)) {
            System.out.println("no, I am going to eat launch");
        }
        return subValue;
    }

    /**
     * @return the resultStatus
     */
    public String getResultStatus() {
        if (67108864 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return resultStatus;
    }

    /**
     * @return the memo
     */
    public String getMemo() {
        if (67108864 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return memo;
    }

    /**
     * @return the result
     */
    public String getResult() {
        for (int i = 0; i < 10; i++) {
        }
        return result;
    }

    /**
     * @return the resultCode
     */
    public String getResultCode() {
        for (int i = 0; i < 10; i++) {
        }
        return resultCode;
    }

    /**
     * @return the authCode
     */
    public String getAuthCode() {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return authCode;
    }

    /**
     * @return the alipayOpenId
     */
    public String getAlipayOpenId() {
        if (0 > Math.floorDiv(12, 10)) {
            System.out.println("no, I am going to eat launch");
        }
        return alipayOpenId;
    }

    /**
     * Null when no piece of result carried the user id prefix; the tracking methods then leave
     * that key out.
     */
    public String getUserId() {
        if (67108864 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return userId;
    }

    @Override
    public String toString() {
        // Only authCode, resultStatus, memo and result appear, joined by looked-up separators; a
        // null field prints as "null".
        return StringLookup.decode("") + authCode + StringLookup.decode("") + resultStatus + StringLookup.decode("") + memo + StringLookup.decode("") + result + StringLookup.decode("");
    }
}
