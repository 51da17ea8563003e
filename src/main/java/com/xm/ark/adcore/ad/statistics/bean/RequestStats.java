/*
 * Tracks one AdWorker session: the statistics bean and position config it reports with, its fill
 * and request counts, its last request and start times, and its finished and pending-report flags.
 * It only stores values, so callers change the counts by reading and then setting them.
 */
package com.xm.ark.adcore.ad.statistics.bean;

import com.xm.ark.adcore.ad.data.PositionConfigBean;

/**
 * AdWorker 一个会话的请求次数、填充次数与上报状态
 */
public class RequestStats {

    private StatisticsAdBean bean;
    private PositionConfigBean config;
    /**
     * Both counts start at 0; setFillCount and setRequestCount replace the value rather than add
     * to it.
     */
    private int fillCount;
    private int requestCount;
    private long lastRequestTime;
    private long startTime;
    /**
     * Both flags start as false, and no method here ties one to the other; callers decide when
     * each flips.
     */
    private boolean finished;
    private boolean pendingReport;

    public StatisticsAdBean getBean() {
        return bean;
    }

    public void setBean(StatisticsAdBean bean) {
        this.bean = bean;
    }

    public PositionConfigBean getConfig() {
        return config;
    }

    public void setConfig(PositionConfigBean config) {
        this.config = config;
    }

    public int getFillCount() {
        return fillCount;
    }

    public void setFillCount(int fillCount) {
        this.fillCount = fillCount;
    }

    public int getRequestCount() {
        return requestCount;
    }

    public void setRequestCount(int requestCount) {
        this.requestCount = requestCount;
    }

    public long getLastRequestTime() {
        return lastRequestTime;
    }

    public void setLastRequestTime(long lastRequestTime) {
        this.lastRequestTime = lastRequestTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public boolean isPendingReport() {
        return pendingReport;
    }

    public void setPendingReport(boolean pendingReport) {
        this.pendingReport = pendingReport;
    }

    /**
     * Declared below the accessors, but it is still an ordinary instance field that starts as
     * null.
     */
    private String unitRequestType;

    public String getUnitRequestType() {
        return unitRequestType;
    }

    public void setUnitRequestType(String unitRequestType) {
        this.unitRequestType = unitRequestType;
    }
}
