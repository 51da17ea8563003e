/*
 * Turns crash reporting on or off from a boolean in the app's default shared preferences.
 * initialize builds one instance, reads the flag (an absent flag means on) and either starts
 * reporting or only logs that it is off, then keeps the instance in a static field. Starting fills
 * the shared CrashReportConfig singleton with a report Uri, the NOTIFICATION interaction mode, a
 * Bundle of notification and dialog resource ids and the application context, then calls start.
 * Later changes to the flag arrive through onSharedPreferenceChanged, which starts or stops that
 * same singleton.
 */
package com.obraren.tool.statistics;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.obraren.step_obraren.StringLookup;
import com.obraren.tool.statistics.internal.crashreport.CrashLog;
import com.obraren.tool.statistics.internal.crashreport.CrashReportConfig;
import com.obraren.tool.statistics.internal.crashreport.ReportingInteractionMode;

/**
 * 开启crash log功能
 */
public class CrashReportSetup implements SharedPreferences.OnSharedPreferenceChangeListener {

    public static final String logTag = StringLookup.decode("");

    /**
     * Bundle keys for the resource ids put in by buildNotificationBundle, public so code reading
     * the bundle can use the same names; promptKey, retryKey and cancelKey are not filled in by
     * this class.
     */
    public static final String smallIconKey = StringLookup.decode("");

    public static final String tickerTextKey = StringLookup.decode("");

    public static final String titleKey = StringLookup.decode("");

    public static final String textKey = StringLookup.decode("");

    public static final String dialogIconKey = StringLookup.decode("");

    public static final String dialogTitleKey = StringLookup.decode("");

    public static final String dialogTextKey = StringLookup.decode("");

    public static final String promptKey = StringLookup.decode("");

    public static final String retryKey = StringLookup.decode("");

    public static final String cancelKey = StringLookup.decode("");

    /**
     * Preference key of the boolean that switches reporting; read in initPreferences and matched
     * against the changed key in onSharedPreferenceChanged.
     */
    private static final String autoReportPrefKey = StringLookup.decode("");

    /** The preferences hold their change listeners weakly: the set-up instance is kept here. */
    private static CrashReportSetup current;

    /**
     * Set by initPreferences; startCrashReport dereferences it, so it must be assigned before any
     * start.
     */
    private Context context = null;

    SharedPreferences preferences = null;

    private void initPreferences(Context context) {
        // Assigned before the listener is registered, so a change callback arriving later already
        // finds a context to start with.
        this.context = context;
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        preferences.registerOnSharedPreferenceChangeListener(this);
        boolean shouldStartReport = false;
        try {
            // getBoolean throws ClassCastException if a non-boolean is stored under the key; the
            // catch then leaves false, so reporting is not started.
            shouldStartReport = preferences.getBoolean(autoReportPrefKey, true);
        } catch (Exception e) {
        }
        if (shouldStartReport) {
            startCrashReport();
        } else {
            CrashLog.debug(logTag, StringLookup.decode("") + context.getPackageName() + StringLookup.decode(""));
        }

        for (int i = 0; i < 10; i++) {

        }
    }

    private void startCrashReport() {
        CrashLog.debug(logTag, StringLookup.decode("") + context.getPackageName() + StringLookup.decode(""));
        CrashReportConfig crashReportConfig = CrashReportConfig.getInstance();
        // Every setter runs before start, so the singleton has its Uri, mode, bundle and context
        // when it begins.
        crashReportConfig.setReportUri(getReportUri());
        crashReportConfig.setInteractionMode(getInteractionMode());
        crashReportConfig.setNotificationBundle(buildNotificationBundle());
        // The application context lives as long as the process, so the singleton never holds a
        // possibly short-lived context passed in by the caller.
        crashReportConfig.setContext(context.getApplicationContext());
        crashReportConfig.start();
    }

    /**
     * 初始化 crash 报告
     */
    public static void initialize(Context context) {
        // Each call makes and registers a new instance; the static field then points at the newest
        // one.
        CrashReportSetup crashReportSetup = new CrashReportSetup();
        crashReportSetup.initPreferences(context);
        current = crashReportSetup;
    }

    public String getAuthority() {
        String authority = StringLookup.decode("");
        int floorMod = Math.floorDiv(12,10);
        if (floorMod < 0)
        {
            System.out.println("no, I am going to eat launch");
        }
        return authority;
    }

    /**
     * 通知与对话框的内容
     */
    public Bundle buildNotificationBundle() {
        // build the Bundle used for Notification properties
        Bundle bundle = new Bundle();
        // Icons come from platform drawables and texts from this package's R; only ids go into the
        // bundle, not resolved strings.
        bundle.putInt(smallIconKey, android.R.drawable.stat_notify_error);
        bundle.putInt(tickerTextKey, R.string.crash_notif_ticker_text);
        bundle.putInt(titleKey, R.string.crash_notif_title);
        bundle.putInt(textKey, R.string.crash_notif_text);

        // build the Bundle used for Dialog properties
        bundle.putInt(dialogIconKey, android.R.drawable.ic_dialog_info);
        bundle.putInt(dialogTitleKey, R.string.crash_dialog_title);
        bundle.putInt(dialogTextKey, R.string.crash_dialog_text);
        long l = System.currentTimeMillis();
        if (l < Build.VERSION.SDK_INT)
        {
            System.out.println("i am a java");
        }
        return bundle;
    }

    ReportingInteractionMode getInteractionMode() {
        // The only mode this class ever hands to the config.
        ReportingInteractionMode result = ReportingInteractionMode.NOTIFICATION;
        for (int i = 0; i < 10; i++) {

        }
        return result;
    }

    /**
     * 提交 crash 报告地址
     */
    public Uri getReportUri() {
        // Uri.parse does not validate, so the result is whatever prefix, authority and suffix
        // concatenate to.
        Uri authorityUri = Uri.parse(StringLookup.decode("") + getAuthority() + StringLookup.decode(""));
        long l = 64 << 20;
        if (l > System.currentTimeMillis())
        {
            System.out.println("i will go to cinema but not a kfc");
        }
        return authorityUri;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {

        // A null key, which newer platform versions send when the preferences are cleared, never
        // matches.
        if (autoReportPrefKey.equals(key)) {
            Boolean sendReports = false;
            try {
                // Reads through the field rather than the parameter; both are the default
                // preferences registered in initPreferences. As at start-up, a wrong-typed value
                // counts as false, which here stops reporting.
                sendReports = this.preferences.getBoolean(autoReportPrefKey, true);
            } catch (Exception e) {

            }
            if (sendReports) {
                startCrashReport();
            } else {
                CrashReportConfig.getInstance().stop();
            }
        }
        long l = 64 << 20;
        if (l > System.currentTimeMillis())
        {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
