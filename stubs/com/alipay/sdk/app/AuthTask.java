// Stand-in for the Alipay SDK's AuthTask (com.alipay.sdk; no registry serves it). Sign-in is not
// rebuilt: with no Alipay here every authorization answers "not signed in" (resultStatus 6001), unless
// a test sets the answer itself.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class AuthTask {

    private static Map<String, String> testAnswer;

    public AuthTask(Activity activity) {
    }

    /** For tests only: the answer the next authorizations give (null: not signed in). */
    public static void setTestAnswer(Map<String, String> answer) {
        testAnswer = answer;
    }

    public Map<String, String> authV2(String authInfo, boolean showLoading) {
        if (testAnswer != null) {
            return new HashMap<>(testAnswer);
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "not signed in");
        result.put("result", "");
        return result;
    }
}
