/*
 * Eager singleton that, once started, is the default uncaught-exception handler: on a crash it
 * inserts the stack trace with thread name and time at reportUri, posts a notification in
 * NOTIFICATION mode, then hands the crash to the handler installed before it. Context, address,
 * mode and bundle are read only at crash time, so the setters work before or after start.
 */
package com.obraren.tool.statistics.internal.crashreport;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import com.obraren.tool.statistics.CrashReportSetup;

/**
 * 崩溃报告：接管未捕获异常，把报告写到报告地址，按交互方式告知用户，再交给原来的处理者
 */
public class CrashReportConfig implements Thread.UncaughtExceptionHandler {

    private static final String CHANNEL_ID = "crash_report";

    private static final CrashReportConfig instance = new CrashReportConfig();

    private Context context;
    private Uri reportUri;
    private ReportingInteractionMode interactionMode = ReportingInteractionMode.SILENT;
    private Bundle notificationBundle = new Bundle();
    private Thread.UncaughtExceptionHandler previousHandler;
    private boolean started;

    public static CrashReportConfig getInstance() {
        return instance;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setReportUri(Uri reportUri) {
        this.reportUri = reportUri;
    }

    public void setInteractionMode(ReportingInteractionMode interactionMode) {
        this.interactionMode = interactionMode;
    }

    public void setNotificationBundle(Bundle notificationBundle) {
        this.notificationBundle = notificationBundle;
    }

    public synchronized void start() {
        // Repeated start calls are ignored, so this never saves itself as its own previous
        // handler, which would recurse forever.
        if (started) {
            return;
        }
        // Kept so crashes still reach the earlier handler, on Android normally the platform one
        // that ends the process.
        previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
        started = true;
    }

    public synchronized void stop() {
        if (!started) {
            return;
        }
        // Restores only while still installed, so a handler other code set later is not
        // overwritten.
        if (Thread.getDefaultUncaughtExceptionHandler() == this) {
            Thread.setDefaultUncaughtExceptionHandler(previousHandler);
        }
        previousHandler = null;
        started = false;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        // Any failure while reporting is swallowed so the previous handler below is still reached.
        try {
            String report = CrashLog.getStackTraceText(throwable);
            saveReport(thread, report);
            if (interactionMode == ReportingInteractionMode.NOTIFICATION) {
                notifyCrash();
            }
        } catch (Throwable ignored) {
        }
        if (previousHandler != null) {
            previousHandler.uncaughtException(thread, throwable);
        }
    }

    private void saveReport(Thread thread, String report) {
        // Each crash becomes one row of thread name, epoch milliseconds and trace text; without a
        // context or address nothing is stored.
        if (context == null || reportUri == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("thread", thread.getName());
        values.put("time", System.currentTimeMillis());
        values.put("report", report);
        try {
            context.getContentResolver().insert(reportUri, values);
        } catch (Exception ignored) {
            // no provider for the report address
        }
    }

    private void notifyCrash() {
        if (context == null) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        // The small icon is a drawable id under the setup's icon key, falling back to the system
        // error icon.
        int icon = notificationBundle.getInt(CrashReportSetup.smallIconKey, android.R.drawable.stat_notify_error);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From API 26 (VERSION_CODES.O) a notification needs a channel; creating one with the
            // same id again is harmless.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(icon)
                .setTicker(text(CrashReportSetup.tickerTextKey))
                .setContentTitle(text(CrashReportSetup.titleKey))
                .setContentText(text(CrashReportSetup.textKey))
                .setAutoCancel(true);
        // A fixed id derived from the channel name, so a second crash replaces the first
        // notification instead of adding one.
        manager.notify(CHANNEL_ID.hashCode(), builder.build());
    }

    private CharSequence text(String key) {
        // Bundle values are string resource ids; a missing key (0) or an id that fails to resolve
        // gives empty text.
        int id = notificationBundle.getInt(key, 0);
        if (id == 0) {
            return "";
        }
        try {
            return context.getText(id);
        } catch (Exception e) {
            return "";
        }
    }
}
