/*
 * How a crash is made known to the user; CrashReportConfig acts only on NOTIFICATION.
 */
package com.obraren.tool.statistics.internal.crashreport;

/**
 * 崩溃时如何告知用户
 */
public enum ReportingInteractionMode {
    SILENT, NOTIFICATION, TOAST, DIALOG
}
