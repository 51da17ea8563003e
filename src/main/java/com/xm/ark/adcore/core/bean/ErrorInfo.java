/*
 * Carries one error code and message pair, created either empty and filled through the setters or
 * all at once through the two-argument constructor.
 */
package com.xm.ark.adcore.core.bean;

import androidx.annotation.Keep;

import com.obraren.step_obraren.StringLookup;

@Keep
public class ErrorInfo {
    @Keep
    private int code;
    @Keep
    private String message;

    public ErrorInfo() {
    }

    @Keep
    public int getCode() {
        return code;
    }

    @Keep
    public String getMessage() {
        return message;
    }

    @Keep
    public void setCode(int code) {
        this.code = code;
    }

    @Keep
    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        // After the message it adds a single quote and a closing brace, so the text always ends
        // that way, and a null message prints as null.
        return StringLookup.lookup("") + code +
                StringLookup.lookup("") + message + '\'' +
                '}';
    }

    public ErrorInfo(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
