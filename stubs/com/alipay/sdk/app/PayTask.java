// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk; no registry serves it). Payment is not
// rebuilt: every order answers unpaid (resultStatus 4000), unless a test sets the answer itself.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static Map<String, String> testAnswer;

    public PayTask(Activity activity) {
    }

    /** For tests only: the answer the next payments give (null: unpaid). */
    public static void setTestAnswer(Map<String, String> answer) {
        testAnswer = answer;
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        if (testAnswer != null) {
            return new HashMap<>(testAnswer);
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("memo", "unpaid");
        result.put("result", "");
        return result;
    }
}
