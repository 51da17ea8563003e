/*
 * Delays opening PermissionStatementActivity by 500 ms on the main looper so that a quick
 * permission result can cancel it before it shows. scheduleLaunch first cancels any pending
 * launch, so at most one message is queued. pendingText is shared with the handler, so the most
 * recent text is the one used. cancelLaunch also posts the event that closes an already open
 * banner.
 */
package com.xm.ark.standard;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.xm.ark.adcore.core.AdSdkInitializer;
import com.obraren.step_obraren.StringLookup;

import org.greenrobot.eventbus.EventBus;

public class PermissionStatementLauncher {
    private final int launchWhat = 1;
    private Handler handler;
    private String pendingText;

    public PermissionStatementLauncher() {
        handler = new LaunchHandler(Looper.getMainLooper());
    }

    public void cancelLaunch() {
        handler.removeMessages(launchWhat);
        // The close event is posted whether or not a banner is currently showing.
        EventBus.getDefault().post(new PermissionStatementActivity.PermissionEvent());
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    public void scheduleLaunch(String text) {
        // Cancelling first keeps a single queued message; calling this twice within 500 ms shows
        // one banner with the second text.
        cancelLaunch();
        pendingText = text;
        Message msg = handler.obtainMessage(launchWhat);
        handler.sendMessageDelayed(msg, 500);
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * Messages are handled on the main looper; only the launch message starts the activity.
     */
    private class LaunchHandler extends Handler {
        LaunchHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == launchWhat) {
                Context context = AdSdkInitializer.getApplication();
                Intent intent = new Intent();
                // The application context is not an activity, so a new task flag is needed to
                // start an activity from it.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setClass(context, PermissionStatementActivity.class);
                // The text is read when the message fires, not when it was scheduled.
                intent.putExtra(StringLookup.get(""), pendingText);
                context.startActivity(intent);
            }
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }
    }
}
