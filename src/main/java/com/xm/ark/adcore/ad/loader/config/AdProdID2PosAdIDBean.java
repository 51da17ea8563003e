package com.xm.ark.adcore.ad.loader.config;

/**
 * 产品广告 id 与广告位 id 的对应
 */
public class AdProdID2PosAdIDBean {
    public String adProductId;
    public String adPositionId;
}
