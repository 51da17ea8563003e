/*
 * Holds preload settings: a queue size and a list of position entries, each carrying two string
 * ids.
 */
package com.xm.ark.adcore.ad.data;

import java.util.List;

/**
 * 预加载配置：预加载队列大小与要预加载的广告位
 */
public class PreLoadBean {
    public int adLoadQueueSize;
    public List<AdConfigBean> positionList;

    public static class AdConfigBean {
        public String adPosId;
        public String vAdPosId;
    }
}
