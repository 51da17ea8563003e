/*
 * Immutable holder of one ecpm strategy type and its two optional thresholds. Callers pick a
 * branch with the four type predicates and read the threshold that branch needs.
 */
package com.xm.ark.adcore.ad.loader;

/**
 * 分级组对竞价结果的 ecpm 处理策略：默认、按阈值过滤、兜底、按上限限制
 */
public class EcpmStrategy {

    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_FILTER = 1;
    public static final int TYPE_BACKUP = 2;
    public static final int TYPE_LIMIT = 3;

    private final int type;
    private final Double filterEcpm;
    private final Double limitEcpm;

    /**
     * The type is not validated: a value outside 0 to 3 makes every predicate return false. Either
     * threshold may be null.
     */
    public EcpmStrategy(int type, Double filterEcpm, Double limitEcpm) {
        this.type = type;
        this.filterEcpm = filterEcpm;
        this.limitEcpm = limitEcpm;
    }

    public boolean isDefaultStrategy() {
        return type == TYPE_DEFAULT;
    }

    public boolean isFilterStrategy() {
        return type == TYPE_FILTER;
    }

    public boolean isBackupStrategy() {
        return type == TYPE_BACKUP;
    }

    public boolean isLimitStrategy() {
        return type == TYPE_LIMIT;
    }

    public Double getFilterEcpm() {
        return filterEcpm;
    }

    public Double getLimitEcpm() {
        return limitEcpm;
    }
}
