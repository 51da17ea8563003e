package com.obraren.tool.forceupgrade.bean;

/**
 * The server's upgrade answer: the newest version code, where its APK is, and whether the upgrade is
 * forced.
 */
public class UpgradeBean {

    private int maxVersion;
    private String url;
    private boolean isNeedForceUpdate;

    public int getMaxVersion() {
        return maxVersion;
    }

    public void setMaxVersion(int maxVersion) {
        this.maxVersion = maxVersion;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean getIsNeedForceUpdate() {
        return isNeedForceUpdate;
    }

    public void setIsNeedForceUpdate(boolean isNeedForceUpdate) {
        this.isNeedForceUpdate = isNeedForceUpdate;
    }
}
