package com.xm.ark.base.common.statistics;

import android.content.Context;

import org.json.JSONObject;

/** A third-party statistics service that events are also sent to. */
public interface IThirdPartyStatistics {
    void execUpload(Context context, String eventName, JSONObject eventAttributes);
}
