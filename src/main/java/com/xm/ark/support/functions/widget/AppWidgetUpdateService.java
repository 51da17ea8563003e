/*
 * Background service that keeps app widgets refreshed and turns widget taps into activity
 * launches. Each start command makes sure one self-repeating handler message is queued. That
 * message calls NewAppWidget.updateAllWidgets every 3 seconds until the service is destroyed. When
 * the start intent has extras, the type extra chooses the 1x1 or 3x1 click handler. Each handler
 * records a paired stats event, logs, and opens either the named activity or, if the flag asks for
 * it, the app's launch activity.
 */
package com.xm.ark.support.functions.widget;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import androidx.annotation.NonNull;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.xm.ark.statistics.StatsReporter;
import com.obraren.step_obraren.StringLookup;

/**
 * 负责更新挂件的服务
 *
 */
public class AppWidgetUpdateService extends Service {

    /**
     * Extra keys and type values read in onStartCommand; senders must use these same constants.
     */
    public static final String EXTRA_TYPE = StringLookup.lookup("");

    public static final String EXTRA_TARGET_ACTIVITY_FULL_NAME = StringLookup.lookup("");

    public static final String EXTRA_START_DEFAULT_LAUNCH_ACTIVITY = StringLookup.lookup("");

    public static final String TYPE_3X1_CLICK = StringLookup.lookup("");

    public static final String TYPE_1X1_CLICK = StringLookup.lookup("");

    /**
     * The no-argument Handler binds to the creating thread's looper, which for a Service is the
     * main thread.
     */
    private Handler updateHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == 1) {
                NewAppWidget.updateAllWidgets(AppWidgetUpdateService.this);
                // Re-posting message 1 keeps the loop going; only removeMessages(1) in onDestroy
                // ends it.
                sendEmptyMessageDelayed(1, 3000);
            }
        }
    };

    /**
     * 处理3x1点击
     */
    private void handle3x1Click(String targetActivityFullName, boolean start2strategyScenes) {
        // The two click handlers differ only in the event names and log text they record.
        StatsReporter.getInstance(this).recordPairEvent(StringLookup.lookup(""),
                StringLookup.lookup(""));
        Logger.log(NewAppWidget.TAG, StringLookup.lookup(""));
        openTarget(targetActivityFullName, start2strategyScenes);
    }

    /**
     * 处理1x1点击
     */
    private void handle1x1Click(String targetActivityFullName, boolean start2strategyScenes) {
        StatsReporter.getInstance(this).recordPairEvent(StringLookup.lookup(""),
                StringLookup.lookup(""));
        Logger.log(NewAppWidget.TAG, StringLookup.lookup(""));
        openTarget(targetActivityFullName, start2strategyScenes);
    }

    /**
     * 打开点击的目标页面，没有目标时按需打开启动页
     */
    private void openTarget(String targetActivityFullName, boolean startDefault) {
        Intent intent = null;
        // A named target wins over the default flag; a null or empty name with the flag false
        // opens nothing.
        if (targetActivityFullName != null && !targetActivityFullName.isEmpty()) {
            // setClassName with this service as the package context, so the name must be an
            // activity in this app.
            intent = new Intent().setClassName(this, targetActivityFullName);
        } else if (startDefault) {
            // Can return null when the package has no launcher activity, and then nothing is
            // started.
            intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        }
        if (intent != null) {
            // NEW_TASK is needed because the activity is started from a Service context, not from
            // an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service only works through startService.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        StringLookup.lookup("");
        // Stops the refresh loop; without this the handler keeps posting and keeps a reference to
        // the destroyed service.
        updateHandler.removeMessages(1);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        PushAutoTrackHelper.onServiceStartCommand(this, intent, flags, startId);
        // The check keeps repeated starts from queueing a second loop, which would double the
        // refresh rate.
        if (!updateHandler.hasMessages(1)) {
            updateHandler.sendEmptyMessage(1);
        }
        StringLookup.lookup("");
        // 服务被系统重启时intent可能为null
        Bundle extras = intent != null ? intent.getExtras() : null;
        if (extras != null) {
            String type = extras.getString(EXTRA_TYPE);
            String targetActivityFullName = extras.getString(EXTRA_TARGET_ACTIVITY_FULL_NAME);
            // A missing flag counts as false.
            boolean start2strategyScenes = extras.getBoolean(EXTRA_START_DEFAULT_LAUNCH_ACTIVITY, false);
            // An unknown or missing type is ignored, but the refresh loop has already been
            // started.
            if (TYPE_1X1_CLICK.equals(type)) {
                handle1x1Click(targetActivityFullName, start2strategyScenes);
            } else if (TYPE_3X1_CLICK.equals(type)) {
                handle3x1Click(targetActivityFullName, start2strategyScenes);
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }
}
