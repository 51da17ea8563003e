/*
 * Routes page links in three ways. doLaunch hands strings that look like JSON to the SDK's
 * LaunchHelper. checkLaunchARouterShellActivity asks FragmentRouter whether a link is registered,
 * and launchARouterShellActivity opens ARouterShellActivity with the link. Both launching methods
 * prefer the top activity and fall back to the application context.
 */
package com.xm.wifi.page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.Utils;
import com.xm.ark.adcore.core.launch.LaunchHelper;
import com.xm.wifi.activity.ARouterShellActivity;
import com.xm.wifi.activity.FragmentRouter;
import com.obraren.step_obraren.StringLookup;

/**
 * Opens the app's pages: launch contents (JSON) through the SDK's launcher, registered page routes in the
 * shell activity.
 */
public class CommonPageService implements PageService {

    @Override
    public boolean doLaunch(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // Only strings that open with { after trimming count as launch content; a plain path such
        // as /page returns false.
        if (!url.trim().startsWith("{")) {
            return false;
        }
        Activity top = ActivityUtils.getTopActivity();
        LaunchHelper.tryLaunch(top != null ? top : Utils.getApp(), url);
        return true;
    }

    @Override
    public boolean checkLaunchARouterShellActivity(String url) {
        return !TextUtils.isEmpty(url) && FragmentRouter.isRegistered(url);
    }

    @Override
    public void launchARouterShellActivity(String url) {
        Activity top = ActivityUtils.getTopActivity();
        Context context = top != null ? top : Utils.getApp();
        Intent intent = new Intent(context, ARouterShellActivity.class);
        intent.putExtra(StringLookup.lookup(""), url);
        // NEW_TASK is added only when starting from the application context, which cannot start an
        // activity without it.
        if (top == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
