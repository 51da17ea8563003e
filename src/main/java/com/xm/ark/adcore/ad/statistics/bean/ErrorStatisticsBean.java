package com.xm.ark.adcore.ad.statistics.bean;

/** An error the SDK reports: its event name, code and message. */
public class ErrorStatisticsBean extends StatisticsReportBean {
    public String eventName;
    public String errorCode;
    public String errorMessage;
}
