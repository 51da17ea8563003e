/*
 * Writes one debug log line for each phase of a network call it is told about, from DNS through
 * connecting and headers to body and end. Every public method only passes a fixed phase label to
 * save, so the order and timing of the lines come from the caller. Lines for one URL are not
 * grouped or paired, so calls to the same URL at once interleave in the log.
 */
package com.xm.ark.base.net.okhttp;

import com.xm.ark.base.utils.log.LogUtils;

/**
 * Logs, for each call, when each of its phases happened.
 */
public final class NetWatchUtil {

    private static final String TAG = NetWatchUtil.class.getSimpleName();

    private NetWatchUtil() {
    }

    /**
     * Each line is the phase, the wall-clock time in milliseconds and the URL, separated by single
     * spaces; subtracting two times for the same URL gives the milliseconds between those phases.
     */
    private static void save(String url, String phase) {
        LogUtils.logd(TAG, phase + " " + System.currentTimeMillis() + " " + url);
    }

    public static void saveCallEnd(String url) {
        save(url, "CallEnd");
    }

    public static void saveCallFail(String url) {
        save(url, "CallFail");
    }

    public static void saveCallStart(String url) {
        save(url, "CallStart");
    }

    public static void saveConnectEnd(String url) {
        save(url, "ConnectEnd");
    }

    public static void saveConnectStart(String url) {
        save(url, "ConnectStart");
    }

    public static void saveDnsEnd(String url) {
        save(url, "DnsEnd");
    }

    public static void saveDnsStart(String url) {
        save(url, "DnsStart");
    }

    public static void saveRequestBodyEnd(String url) {
        save(url, "RequestBodyEnd");
    }

    public static void saveRequestBodyStart(String url) {
        save(url, "RequestBodyStart");
    }

    public static void saveRequestHeadersEnd(String url) {
        save(url, "RequestHeadersEnd");
    }

    public static void saveRequestHeadersStart(String url) {
        save(url, "RequestHeadersStart");
    }

    public static void saveResponseBodyEnd(String url) {
        save(url, "ResponseBodyEnd");
    }

    public static void saveResponseBodyStart(String url) {
        save(url, "ResponseBodyStart");
    }

    public static void saveResponseHeadersEnd(String url) {
        save(url, "ResponseHeadersEnd");
    }

    public static void saveResponseHeadersStart(String url) {
        save(url, "ResponseHeadersStart");
    }

    public static void saveSecureConnectEnd(String url) {
        save(url, "SecureConnectEnd");
    }

    public static void saveSecureConnectStart(String url) {
        save(url, "SecureConnectStart");
    }
}
