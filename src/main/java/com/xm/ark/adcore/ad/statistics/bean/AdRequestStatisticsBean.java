/*
 * Carries the data of one ad request for statistics: position, strategy and scene ids, timing,
 * fill and eCPM results, and error and status codes. It extends StatsBean, so it also holds the
 * shown ad's fields from AdBaseEntity and the session id, which getRequestId returns. The
 * accessors set and read fields with no checks, so primitive fields stay at 0 or false and boxed
 * ones at null until set. getFallbackReportTime reads SystemClock.uptimeMillis, so it only
 * compares with times taken from that same uptime clock.
 */
package com.xm.ark.adcore.ad.statistics.bean;

import android.os.SystemClock;

/**
 * 一次广告请求（AdWorker 的一次加载）的统计数据
 */
public class AdRequestStatisticsBean extends StatsBean {

    /**
     * Stored apart from startTime; setRequestStartTime writes it and getLoadStartTime reads it,
     * and neither touches startTime.
     */
    private long requestStartTime;

    private String slotId;
    private String adPosName;
    private int adPositionType;
    private String adPositionTypeName;
    private String vAdPosId;
    private String vadPosName;
    private String stgId;
    private String stgName;
    private String crowdId;
    private String requestScene;
    private String startScene;
    private int bottomPriority;
    private long startTime;
    private int loadState;
    /**
     * reportTime and firstFinishTime are boxed Longs, so null marks "not yet", while
     * loadFinishTime is a primitive that starts at 0.
     */
    private Long reportTime;
    private Long firstFinishTime;
    private long loadFinishTime;
    private boolean loaderFilled;
    /**
     * This class declares its own adEcpm, and getAdEcpm and setAdEcpm below override the ones
     * Lombok generates on AdBaseEntity. Through this class they read and write this field, not the
     * private base field of the same name.
     */
    private double adEcpm;
    private double adEcpmReveal;
    private boolean success;
    /**
     * The three codes start at 0, so a code that was never set reads the same as a code of 0.
     */
    private int errorCode;
    private int statusCode;
    private int failCode;
    private String errorMessage;
    private int resolvedCode;
    private int selectedCode;
    private long timeLimit;
    private int requestState;
    private String sourceKey;

    public String getSlotId() {
        return slotId;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public String getAdPosName() {
        return adPosName;
    }

    public void setAdPosName(String adPosName) {
        this.adPosName = adPosName;
    }

    public int getAdPositionType() {
        return adPositionType;
    }

    public void setAdPositionType(int adPositionType) {
        this.adPositionType = adPositionType;
    }

    public String getAdPositionTypeName() {
        return adPositionTypeName;
    }

    public void setAdPositionTypeName(String adPositionTypeName) {
        this.adPositionTypeName = adPositionTypeName;
    }

    public String getVAdPosId() {
        return vAdPosId;
    }

    public void setVAdPosId(String vAdPosId) {
        this.vAdPosId = vAdPosId;
    }

    public String getVadPosName() {
        return vadPosName;
    }

    public void setVadPosName(String vadPosName) {
        this.vadPosName = vadPosName;
    }

    public String getStgId() {
        return stgId;
    }

    public void setStgId(String stgId) {
        this.stgId = stgId;
    }

    public String getStgName() {
        return stgName;
    }

    public void setStgName(String stgName) {
        this.stgName = stgName;
    }

    public String getCrowdId() {
        return crowdId;
    }

    public void setCrowdId(String crowdId) {
        this.crowdId = crowdId;
    }

    public String getRequestScene() {
        return requestScene;
    }

    public void setRequestScene(String requestScene) {
        this.requestScene = requestScene;
    }

    public String getStartScene() {
        return startScene;
    }

    public void setStartScene(String startScene) {
        this.startScene = startScene;
    }

    public int getBottomPriority() {
        return bottomPriority;
    }

    public void setBottomPriority(int bottomPriority) {
        this.bottomPriority = bottomPriority;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public int getLoadState() {
        return loadState;
    }

    public void setLoadState(int loadState) {
        this.loadState = loadState;
    }

    public Long getReportTime() {
        return reportTime;
    }

    public void setReportTime(Long reportTime) {
        this.reportTime = reportTime;
    }

    public Long getFirstFinishTime() {
        return firstFinishTime;
    }

    public void setFirstFinishTime(Long firstFinishTime) {
        this.firstFinishTime = firstFinishTime;
    }

    public long getLoadFinishTime() {
        return loadFinishTime;
    }

    public void setLoadFinishTime(long loadFinishTime) {
        this.loadFinishTime = loadFinishTime;
    }

    public boolean isLoaderFilled() {
        return loaderFilled;
    }

    public void setLoaderFilled(boolean loaderFilled) {
        this.loaderFilled = loaderFilled;
    }

    public double getAdEcpm() {
        return adEcpm;
    }

    public void setAdEcpm(double adEcpm) {
        this.adEcpm = adEcpm;
    }

    public double getAdEcpmReveal() {
        return adEcpmReveal;
    }

    public void setAdEcpmReveal(double adEcpmReveal) {
        this.adEcpmReveal = adEcpmReveal;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getFailCode() {
        return failCode;
    }

    public void setFailCode(int failCode) {
        this.failCode = failCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public int getResolvedCode() {
        return resolvedCode;
    }

    public void setResolvedCode(int resolvedCode) {
        this.resolvedCode = resolvedCode;
    }

    public int getSelectedCode() {
        return selectedCode;
    }

    public void setSelectedCode(int selectedCode) {
        this.selectedCode = selectedCode;
    }

    public long getTimeLimit() {
        return timeLimit;
    }

    public void setTimeLimit(long timeLimit) {
        this.timeLimit = timeLimit;
    }

    public int getRequestState() {
        return requestState;
    }

    public void setRequestState(int requestState) {
        this.requestState = requestState;
    }

    public String getSourceKey() {
        return sourceKey;
    }

    public void setSourceKey(String sourceKey) {
        this.sourceKey = sourceKey;
    }

    /**
     * 请求 id 即本次请求的会话 id
     */
    public String getRequestId() {
        // Returns the sessionId inherited from StatsBean, so it is null until setSessionId is
        // called and always follows its latest value.
        return sessionId;
    }

    public void setRequestStartTime(long requestStartTime) {
        this.requestStartTime = requestStartTime;
    }

    /**
     * Returns requestStartTime from setRequestStartTime, not startTime from setStartTime; a caller
     * that sets only one of the two sees 0 from the other.
     */
    public long getLoadStartTime() {
        return requestStartTime;
    }

    /**
     * 没有上报时间时用当前时间
     */
    public long getFallbackReportTime() {
        // Ignores reportTime and returns the milliseconds since boot, not counting deep sleep.
        // Each call gives a new value, and the value is not wall-clock time.
        return SystemClock.uptimeMillis();
    }
}
