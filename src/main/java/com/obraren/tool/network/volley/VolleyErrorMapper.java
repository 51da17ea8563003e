/*
 * Converts a Volley failure into the (code, message) pair passed to `IResponse.onFailure`. A
 * CommonServerError keeps its numeric code and its message. Timeout, parse, auth and network
 * errors each get a fixed pair of looked-up strings. A plain ServerError yields its HTTP status
 * and an empty message. Any other VolleyError subtype returns two empty strings.
 */
package com.obraren.tool.network.volley;

import android.os.Build;
import android.util.Pair;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.obraren.step_obraren.StringLookup;

public class VolleyErrorMapper {

    public static Pair<String, String> toCodeAndMessage(VolleyError error) {
        String code = "";
        String message = "";

        if (error instanceof CommonServerError) {
            CommonServerError serverError = ((CommonServerError) error);
            // The int code is turned into text by concatenation, so 401 becomes "401".
            code = "" + serverError.getCode();
            message = serverError.getMessage();
        } else if (error instanceof TimeoutError) {
            code = StringLookup.lookup("");
            message = StringLookup.lookup("");
        } else if (error instanceof ParseError) {
            code = StringLookup.lookup("");
            message = StringLookup.lookup("");
        } else if (error instanceof AuthFailureError) {
            code = StringLookup.lookup("");
            message = StringLookup.lookup("");
        } else if (error instanceof NetworkError) {
            code = StringLookup.lookup("");
            message = StringLookup.lookup("");
        } else if (error instanceof ServerError) {
            // Reads networkResponse with no null check, so this branch depends on Volley having
            // attached the HTTP response to the ServerError.
            code = String.valueOf(error.networkResponse.statusCode);
            message = "";
        }
        Pair<String, String> codeAndMessage = new Pair<>(code, message);
        if(System.currentTimeMillis() < Build.VERSION.SDK_INT)
             System.out.println("i am a java");
        return codeAndMessage;
    }

}
