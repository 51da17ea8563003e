/*
 * Holds a single flag recording whether one ad source's load statistics have already been
 * reported.
 */
package com.xm.ark.adcore.ad.statistics.bean;

/**
 * 一个广告源加载的统计数据
 */
public class AdLoaderStatisticsBean {

    private boolean reported;

    public boolean isReported() {
        return reported;
    }

    public void setReported(boolean reported) {
        this.reported = reported;
    }
}
