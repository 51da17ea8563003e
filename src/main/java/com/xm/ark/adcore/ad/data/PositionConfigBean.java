/*
 * Serializable holder of one ad position's settings, with getters and setters plus two helpers.
 * isEmpty looks at both source lists: adConfig is null until set, while bidConfigs starts as an
 * empty list. Each PositionConfigItem repeats the position's own fields next to its source fields,
 * and getRecordShowCountKey joins two of them into a key per position and source. Every field
 * other than bidConfigs and ecpmLimit starts at its Java default of 0, false or null.
 */
package com.xm.ark.adcore.ad.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 广告位配置：广告位本身的信息，以及按顺序排好的广告源配置（瀑布流 adConfig、竞价 bidConfigs）
 */
public class PositionConfigBean implements Serializable {

    /**
     * No serialVersionUID is declared, so the JVM derives one from the class shape; adding,
     * removing or retyping a field changes it, and serialized data of the old shape can no longer
     * be read.
     */
    private String vAdPosId;
    private String vadPosName;
    private String adPosName;
    /**
     * A plain int code kept next to adPositionTypeName; nothing here checks that the two agree.
     */
    private int adPositionType;
    private String adPositionTypeName;
    private String cpAdPosId;
    private String crowdId;
    private String moduleId;
    private String moduleName;
    private String stgId;
    private String stgName;
    /**
     * An int rather than a boolean; any value passes through unchanged.
     */
    private int muted;
    /**
     * Null until set, unlike bidConfigs, so code that reads getAdConfig must allow for null.
     */
    private ArrayList<PositionConfigItem> adConfig;
    /**
     * Starts as an empty list, so getBidConfigs returns non-null unless setBidConfigs is given
     * null.
     */
    private ArrayList<PositionConfigItem> bidConfigs = new ArrayList<>();
    private String audienceId;
    private String adPoolId;
    private String adPoolName;
    private boolean cacheEmptyAutoPush;
    private boolean cacheNotEmptyAutoBidding;
    private boolean enableCache;
    private boolean enableCacheHighEcpmAdPool;
    /**
     * No unit or range is checked here.
     */
    private int intervalTime;
    /**
     * limitAdId and limitPlatform are null until set; they have no empty-list default.
     */
    private List<String> limitAdId;
    private List<String> limitPlatform;
    private String limitStg;
    private boolean usePreStg;
    /**
     * localCacheConfig and cache are independent flags; nothing here derives them from the other
     * cache switches.
     */
    private boolean localCacheConfig;
    private boolean cache;
    private int showLimit;
    private int ecpmLimit = Integer.MAX_VALUE; // the value the dispatcher takes as "no show-count limit": the server's config names none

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

    public String getCpAdPosId() {
        return cpAdPosId;
    }

    public void setCpAdPosId(String cpAdPosId) {
        this.cpAdPosId = cpAdPosId;
    }

    public String getCrowdId() {
        return crowdId;
    }

    public void setCrowdId(String crowdId) {
        this.crowdId = crowdId;
    }

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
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

    public int getMuted() {
        return muted;
    }

    public void setMuted(int muted) {
        this.muted = muted;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it change this bean.
     */
    public ArrayList<PositionConfigItem> getAdConfig() {
        return adConfig;
    }

    /**
     * Stores the caller's list itself; null is accepted, and isEmpty treats it as empty.
     */
    public void setAdConfig(ArrayList<PositionConfigItem> adConfig) {
        this.adConfig = adConfig;
    }

    /**
     * The same live list that isEmpty reads; non-null by default.
     */
    public ArrayList<PositionConfigItem> getBidConfigs() {
        return bidConfigs;
    }

    /**
     * Null is accepted here too and replaces the empty default.
     */
    public void setBidConfigs(ArrayList<PositionConfigItem> bidConfigs) {
        this.bidConfigs = bidConfigs;
    }

    public String getAudienceId() {
        return audienceId;
    }

    public void setAudienceId(String audienceId) {
        this.audienceId = audienceId;
    }

    public String getAdPoolId() {
        return adPoolId;
    }

    public void setAdPoolId(String adPoolId) {
        this.adPoolId = adPoolId;
    }

    public String getAdPoolName() {
        return adPoolName;
    }

    public void setAdPoolName(String adPoolName) {
        this.adPoolName = adPoolName;
    }

    public boolean isCacheEmptyAutoPush() {
        return cacheEmptyAutoPush;
    }

    public void setCacheEmptyAutoPush(boolean cacheEmptyAutoPush) {
        this.cacheEmptyAutoPush = cacheEmptyAutoPush;
    }

    public boolean isCacheNotEmptyAutoBidding() {
        return cacheNotEmptyAutoBidding;
    }

    public void setCacheNotEmptyAutoBidding(boolean cacheNotEmptyAutoBidding) {
        this.cacheNotEmptyAutoBidding = cacheNotEmptyAutoBidding;
    }

    public boolean isEnableCache() {
        return enableCache;
    }

    public void setEnableCache(boolean enableCache) {
        this.enableCache = enableCache;
    }

    public boolean isEnableCacheHighEcpmAdPool() {
        return enableCacheHighEcpmAdPool;
    }

    public void setEnableCacheHighEcpmAdPool(boolean enableCacheHighEcpmAdPool) {
        this.enableCacheHighEcpmAdPool = enableCacheHighEcpmAdPool;
    }

    public int getIntervalTime() {
        return intervalTime;
    }

    public void setIntervalTime(int intervalTime) {
        this.intervalTime = intervalTime;
    }

    /**
     * May return null.
     */
    public List<String> getLimitAdId() {
        return limitAdId;
    }

    public void setLimitAdId(List<String> limitAdId) {
        this.limitAdId = limitAdId;
    }

    public List<String> getLimitPlatform() {
        return limitPlatform;
    }

    public void setLimitPlatform(List<String> limitPlatform) {
        this.limitPlatform = limitPlatform;
    }

    public String getLimitStg() {
        return limitStg;
    }

    public void setLimitStg(String limitStg) {
        this.limitStg = limitStg;
    }

    public boolean isUsePreStg() {
        return usePreStg;
    }

    public void setUsePreStg(boolean usePreStg) {
        this.usePreStg = usePreStg;
    }

    public boolean isLocalCacheConfig() {
        return localCacheConfig;
    }

    public void setLocalCacheConfig(boolean localCacheConfig) {
        this.localCacheConfig = localCacheConfig;
    }

    public boolean isCache() {
        return cache;
    }

    public void setCache(boolean cache) {
        this.cache = cache;
    }

    /**
     * Starts at 0, unlike ecpmLimit, whose default is Integer.MAX_VALUE.
     */
    public int getShowLimit() {
        return showLimit;
    }

    public void setShowLimit(int showLimit) {
        this.showLimit = showLimit;
    }

    public int getEcpmLimit() {
        return ecpmLimit;
    }

    /**
     * Any int is stored as given; nothing here turns 0 or a negative value back into the default.
     */
    public void setEcpmLimit(int ecpmLimit) {
        this.ecpmLimit = ecpmLimit;
    }

    /**
     * 没有任何广告源配置
     */
    public boolean isEmpty() {
        // True only when neither list holds an entry. Example: adConfig null with bidConfigs empty
        // gives true; adConfig holding one item with bidConfigs null gives false.
        return (adConfig == null || adConfig.isEmpty()) && (bidConfigs == null || bidConfigs.isEmpty());
    }

    /**
     * 一个广告源配置，带上所属广告位的信息
     */
    public static class PositionConfigItem implements Serializable {

        /**
         * Static nested, so an item holds no reference to an outer bean and serializes on its own;
         * its first twelve fields repeat the position fields of the outer class.
         */
        private String vAdPosId;
        private String vadPosName;
        private String adPosName;
        private int adPositionType;
        private String adPositionTypeName;
        private String cpAdPosId;
        private String crowdId;
        private String moduleId;
        private String moduleName;
        private String stgId;
        private String stgName;
        private int muted;
        /**
         * Joined with vAdPosId to form the show-count key.
         */
        private String adId;
        private String adName;
        private String adPlatform;
        private int adStyle;
        private int adType;
        private String adTypeName;
        private boolean openShare;
        /**
         * priorityS and weightL are plain ints, 0 when unset; nothing here sorts or weighs by
         * them.
         */
        private int priorityS;
        private int weightL;
        private int property;
        /**
         * revealEcpm and thirdEcpm are boxed Doubles: null means not sent, and unboxing null
         * throws NullPointerException.
         */
        private Double revealEcpm;
        private Double thirdEcpm;
        private boolean useIcon;
        private String adProductID;
        private String adPositionID;
        /**
         * 0 when unset; this class gives 0 no special meaning.
         */
        private int maxShowCount;
        /**
         * Defaults to 0, not to the outer class's Integer.MAX_VALUE; the two ecpmLimit fields are
         * separate and neither feeds the other.
         */
        private int ecpmLimit;
        private long bestWaiting = 5000; // ms a loader waits for its network before the next one (as a group's default timeout)
        private int errorClickRate;
        private int screenAdCountDown;
        private boolean shakeStatus;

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

        public String getCpAdPosId() {
            return cpAdPosId;
        }

        public void setCpAdPosId(String cpAdPosId) {
            this.cpAdPosId = cpAdPosId;
        }

        public String getCrowdId() {
            return crowdId;
        }

        public void setCrowdId(String crowdId) {
            this.crowdId = crowdId;
        }

        public String getModuleId() {
            return moduleId;
        }

        public void setModuleId(String moduleId) {
            this.moduleId = moduleId;
        }

        public String getModuleName() {
            return moduleName;
        }

        public void setModuleName(String moduleName) {
            this.moduleName = moduleName;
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

        public int getMuted() {
            return muted;
        }

        public void setMuted(int muted) {
            this.muted = muted;
        }

        public String getAdId() {
            return adId;
        }

        public void setAdId(String adId) {
            this.adId = adId;
        }

        public String getAdName() {
            return adName;
        }

        public void setAdName(String adName) {
            this.adName = adName;
        }

        public String getAdPlatform() {
            return adPlatform;
        }

        public void setAdPlatform(String adPlatform) {
            this.adPlatform = adPlatform;
        }

        public int getAdStyle() {
            return adStyle;
        }

        public void setAdStyle(int adStyle) {
            this.adStyle = adStyle;
        }

        public int getAdType() {
            return adType;
        }

        public void setAdType(int adType) {
            this.adType = adType;
        }

        public String getAdTypeName() {
            return adTypeName;
        }

        public void setAdTypeName(String adTypeName) {
            this.adTypeName = adTypeName;
        }

        public boolean isOpenShare() {
            return openShare;
        }

        public void setOpenShare(boolean openShare) {
            this.openShare = openShare;
        }

        public int getPriorityS() {
            return priorityS;
        }

        public void setPriorityS(int priorityS) {
            this.priorityS = priorityS;
        }

        public int getWeightL() {
            return weightL;
        }

        public void setWeightL(int weightL) {
            this.weightL = weightL;
        }

        public int getProperty() {
            return property;
        }

        public void setProperty(int property) {
            this.property = property;
        }

        public Double getRevealEcpm() {
            return revealEcpm;
        }

        public void setRevealEcpm(Double revealEcpm) {
            this.revealEcpm = revealEcpm;
        }

        public Double getThirdEcpm() {
            return thirdEcpm;
        }

        public void setThirdEcpm(Double thirdEcpm) {
            this.thirdEcpm = thirdEcpm;
        }

        public boolean isUseIcon() {
            return useIcon;
        }

        public void setUseIcon(boolean useIcon) {
            this.useIcon = useIcon;
        }

        public String getAdProductID() {
            return adProductID;
        }

        public void setAdProductID(String adProductID) {
            this.adProductID = adProductID;
        }

        public String getAdPositionID() {
            return adPositionID;
        }

        public void setAdPositionID(String adPositionID) {
            this.adPositionID = adPositionID;
        }

        public int getMaxShowCount() {
            return maxShowCount;
        }

        public void setMaxShowCount(int maxShowCount) {
            this.maxShowCount = maxShowCount;
        }

        public int getEcpmLimit() {
            return ecpmLimit;
        }

        public void setEcpmLimit(int ecpmLimit) {
            this.ecpmLimit = ecpmLimit;
        }

        public long getBestWaiting() {
            return bestWaiting;
        }

        /**
         * Replaces the 5000 ms default; any long is stored as given, including 0 or a negative
         * value.
         */
        public void setBestWaiting(long bestWaiting) {
            this.bestWaiting = bestWaiting;
        }

        public int getErrorClickRate() {
            return errorClickRate;
        }

        public void setErrorClickRate(int errorClickRate) {
            this.errorClickRate = errorClickRate;
        }

        public int getScreenAdCountDown() {
            return screenAdCountDown;
        }

        public void setScreenAdCountDown(int screenAdCountDown) {
            this.screenAdCountDown = screenAdCountDown;
        }

        public boolean isShakeStatus() {
            return shakeStatus;
        }

        public void setShakeStatus(boolean shakeStatus) {
            this.shakeStatus = shakeStatus;
        }

        /**
         * 记录展示次数用的键：广告位 + 广告源代码位
         */
        public String getRecordShowCountKey() {
            // Example: vAdPosId "101" and adId "A7" give "101_A7". String concatenation writes a
            // null part as "null", so a missing adId gives "101_null".
            return vAdPosId + "_" + adId;
        }
    }
}
