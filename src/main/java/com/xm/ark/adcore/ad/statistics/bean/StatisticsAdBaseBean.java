/*
 * Holds the position, session and load-mode fields shared by ad statistics reports, with public
 * category and message and private fields behind accessors. Equality and hashing use only the
 * identifying ids and the position type, so two beans with different names, loadMode, adPosDbId or
 * reqSessionId still count as the same entry.
 */
package com.xm.ark.adcore.ad.statistics.bean;

import java.util.Objects;

/**
 * 广告统计的公共字段：广告位、会话与加载方式
 */
public class StatisticsAdBaseBean extends StatisticsReportBean {

    public String category;
    public String message;
    private String vAdPosId;
    private String vAdPosName;
    private String positionId;
    private String adPosId;
    private String adPosDbId;
    private String adPosName;
    private int adPositionType;
    private String adPositionTypeName;
    private String loadMode;
    private String sessionId;
    private String reqSessionId;

    public String getPositionId() {
        return positionId;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public String getAdPosId() {
        return adPosId;
    }

    public void setAdPosId(String adPosId) {
        this.adPosId = adPosId;
    }

    public String getAdPosDbId() {
        return adPosDbId;
    }

    public void setAdPosDbId(String adPosDbId) {
        this.adPosDbId = adPosDbId;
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

    public String getLoadMode() {
        return loadMode;
    }

    public void setLoadMode(String loadMode) {
        this.loadMode = loadMode;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getReqSessionId() {
        return reqSessionId;
    }

    public void setReqSessionId(String reqSessionId) {
        this.reqSessionId = reqSessionId;
    }

    public String getvAdPosId() {
        return vAdPosId;
    }

    public void setvAdPosId(String vAdPosId) {
        this.vAdPosId = vAdPosId;
    }

    public String getvAdPosName() {
        return vAdPosName;
    }

    public void setvAdPosName(String vAdPosName) {
        this.vAdPosName = vAdPosName;
    }

    /**
     * Compares adPositionType, positionId, adPosId, sessionId and vAdPosId, with null ids equal to
     * each other. Because it tests with instanceof, a subclass instance with the same five values
     * equals a base instance. For example, two beans with identical ids but loadModes that differ
     * return true.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof StatisticsAdBaseBean)) {
            return false;
        }
        StatisticsAdBaseBean other = (StatisticsAdBaseBean) o;
        return adPositionType == other.adPositionType
                && Objects.equals(positionId, other.positionId)
                && Objects.equals(adPosId, other.adPosId)
                && Objects.equals(sessionId, other.sessionId)
                && Objects.equals(vAdPosId, other.vAdPosId);
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields that equals compares, so equal beans share a hash. Changing
        // any of them after the bean is used as a HashMap key or HashSet element leaves it under
        // its old hash.
        return Objects.hash(positionId, adPosId, sessionId, vAdPosId, adPositionType);
    }
}
