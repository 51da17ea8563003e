/*
 * Mutable holder filled field by field through setters; it has no constructor arguments, no checks
 * and no links between its fields.
 */
package com.xm.ark.adcore.ad.data;

import com.xm.ark.adcore.global.AdSourceType;

/**
 * 加载成功的广告的信息
 */
public class AdInfo2 {
    /**
     * The source type is held twice, as this string and as the AdSourceType value; setting one
     * does not update the other.
     */
    private String sourceType;
    private AdSourceType adSourceType;
    /**
     * Stays 0 when never set.
     */
    private int positionType;
    /**
     * Boxed, so null when no price was set; unboxing that null throws NullPointerException.
     */
    private Double ecpm;
    private String stgId;
    private String sessionId;
    private String positionId;
    private String appPackageName;

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public AdSourceType getAdSourceType() {
        return adSourceType;
    }

    public void setAdSourceType(AdSourceType adSourceType) {
        this.adSourceType = adSourceType;
    }

    public int getPositionType() {
        return positionType;
    }

    public void setPositionType(int positionType) {
        this.positionType = positionType;
    }

    public Double getEcpm() {
        return ecpm;
    }

    public void setEcpm(Double ecpm) {
        this.ecpm = ecpm;
    }

    public String getStgId() {
        return stgId;
    }

    public void setStgId(String stgId) {
        this.stgId = stgId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getPositionId() {
        return positionId;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public String getAppPackageName() {
        return appPackageName;
    }

    public void setAppPackageName(String appPackageName) {
        this.appPackageName = appPackageName;
    }
}
