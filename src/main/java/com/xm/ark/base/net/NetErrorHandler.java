/*
 * Turns a failed request into text for the user and can show that text as a short toast.
 */
package com.xm.ark.base.net;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

/**
 * Tells the user why a request failed.
 */
public class NetErrorHandler {

    /** The text shown for a failed request: the server's message, else the kind of failure. */
    public static String getErrorMessage(VolleyError error) {
        if (error == null) {
            return "";
        }
        // The error's own message comes first; for example, a server error carrying "Invalid
        // token" shows that text instead of a generic one.
        if (!TextUtils.isEmpty(error.getMessage())) {
            return error.getMessage();
        }
        if (error instanceof NoConnectionError) {
            return "No network connection";
        }
        if (error instanceof TimeoutError) {
            return "The request timed out";
        }
        NetworkResponse response = error.networkResponse;
        // For example, a response with status 500 gives "Server error 500"; an error with no
        // response and no known kind gives "Request failed".
        return response != null ? "Server error " + response.statusCode : "Request failed";
    }

    public static void handleNetError(Context context, VolleyError error) {
        if (context == null || error == null) {
            return;
        }
        // The application context is used, so the toast does not hold on to the caller's activity.
        Toast.makeText(context.getApplicationContext(), getErrorMessage(error), Toast.LENGTH_SHORT).show();
    }
}
