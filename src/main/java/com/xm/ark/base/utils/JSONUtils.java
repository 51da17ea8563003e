package com.xm.ark.base.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Indents a JSON text for logs (the text as it is when it is not JSON). */
public final class JSONUtils {

    private JSONUtils() {
    }

    public static String formatJson(String json) {
        if (json == null) {
            return null;
        }
        String trimmed = json.trim();
        try {
            if (trimmed.startsWith("{")) {
                return new JSONObject(trimmed).toString(2);
            }
            if (trimmed.startsWith("[")) {
                return new JSONArray(trimmed).toString(2);
            }
        } catch (JSONException e) {
            return json;
        }
        return json;
    }
}
