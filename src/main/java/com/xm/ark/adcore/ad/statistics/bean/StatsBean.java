/*
 * Adds a protected session id to the ad fields of AdBaseEntity; subclasses read it directly.
 */
package com.xm.ark.adcore.ad.statistics.bean;

/**
 * 一次广告请求的会话信息
 */
public class StatsBean extends AdBaseEntity {

    protected String sessionId;

    public String getMSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
