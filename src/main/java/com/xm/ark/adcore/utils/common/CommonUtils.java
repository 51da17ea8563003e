package com.xm.ark.adcore.utils.common;

import android.net.Uri;

import java.util.Map;

/**
 * Url helpers of the SDK's web pages.
 */
public class CommonUtils {

    /**
     * Appends each parameter to the url's query (encoded); a parameter without value is skipped.
     */
    public static String appendParams(String url, Map<String, String> params) {
        if (url == null || params == null || params.isEmpty()) {
            return url;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getKey() != null && entry.getValue() != null) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return builder.build().toString();
    }
}
