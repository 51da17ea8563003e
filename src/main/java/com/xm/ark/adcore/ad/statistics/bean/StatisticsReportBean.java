package com.xm.ark.adcore.ad.statistics.bean;

/**
 * 可整体序列化上报的统计数据
 */
public class StatisticsReportBean {
}
