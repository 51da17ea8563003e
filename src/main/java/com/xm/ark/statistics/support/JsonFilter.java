/*
 * Decides whether a single key of a JSON object is accepted.
 */
package com.xm.ark.statistics.support;

import org.json.JSONObject;

public interface JsonFilter {

    boolean accept(String key, JSONObject json);

}
