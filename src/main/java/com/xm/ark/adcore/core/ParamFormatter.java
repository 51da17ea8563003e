/*
 * Turns a map of string keys and values into one string.
 */
package com.xm.ark.adcore.core;

import androidx.annotation.NonNull;

import java.util.Map;

public interface ParamFormatter {
    String format(final @NonNull Map<String, String> map);
}
