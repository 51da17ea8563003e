package com.xm.ark.base.log;

/**
 * The kinds of log the SDK writes; each can be switched on or off.
 */
public enum LogConfigE {
    AD_LOAD,
    AD_SOURCE,
    AD_CACHE_NOTIFY,
    AD_CACHE_POOL,
    AD_LOADER_INTERCEPT,
    AD_STATIST_LOG,
    AD_STAT_UPLOAD_TAG,
    BEHAVIOR,
    HIGH_ECPM,
    INNER_SENSORS_DATA,
    NET_REQUEST,
    PUSH,
    RECORD_AD_SHOW_COUNT,
    USER_TAG,
    WIND_CONTROL;

    /**
     * The log tag of this kind.
     */
    public String getValue() {
        return name();
    }

    public String getDesc() {
        return name();
    }
}
