/*
 * Lombok @Data generates the getters, setters, equals, hashCode and toString for these private
 * fields, so subclasses such as StatsBean reach them only through accessors.
 */
package com.xm.ark.adcore.ad.statistics.bean;

import lombok.Data;

/** What the statistics tell of a shown ad: its advertiser and texts, its eCPM and its cache state. */
@Data
public class AdBaseEntity {
    private String advertiser;
    private String appName;
    private String appPackageName;
    private String appDeveloper;
    private String promotionProduct;
    private String publisher;
    private String title;
    private String description;
    private String mainPicture;
    private String icon;
    private String buttonText;
    private String alternativeDescription;
    private int countdown;
    private String adFromId;
    /**
     * showEcpm is a boxed Double and can be null, while adEcpm is a primitive that starts at 0.0.
     */
    private Double showEcpm;
    private double adEcpm;
    private int cachePoolSize;
    private String cachePool;
    private String cachePoolDetail;
    private long cacheTake;
    private Double promotionPrdEcpm;
    private Boolean ecpmLevelSupport;
    /**
     * Starts at -1 rather than 0, so a rank that was never set is distinct from rank 0.
     */
    private int ecpmRank = -1;
    private int ecpmLevel;
    private boolean openShare;
    private double sharePrice;
}
