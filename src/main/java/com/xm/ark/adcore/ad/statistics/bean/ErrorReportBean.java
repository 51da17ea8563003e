/*
 * Adds three public string fields, all unset by default, to the StatisticsReportBean report.
 */
package com.xm.ark.adcore.ad.statistics.bean;

/**
 * 本地数据解析失败的上报内容
 */
public class ErrorReportBean extends StatisticsReportBean {
    public String key;
    public String content;
    public String tag;
}
