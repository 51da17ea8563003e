/*
 * Builds the PendingIntents that open an activity when the widget is tapped. The target is either
 * the app's launch activity or a named activity class. Both builders take the request code from
 * the intent type and use FLAG_UPDATE_CURRENT. So a second call with the same type and an equal
 * intent reuses the existing PendingIntent and replaces its extras. The tracking helper is called
 * before and after PendingIntent.getActivity with the same arguments.
 */
package com.xm.ark.support.functions.widget;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.obraren.step_obraren.StringLookup;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

class WidgetPendingIntentUtil {

    static PendingIntent createLaunchPendingIntent(Context context , String intentType) {

        String packageName = context.getPackageName();
        // The result is used without a null check, so the package must declare a launchable
        // activity.
        Intent activityIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from outside an
        // activity context, through the widget.
        activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activityIntent.addCategory(StringLookup.decode(""));
        final int REQUEST_CODE = getRequestCode(intentType);
        PushAutoTrackHelper.hookIntentGetActivity(context, REQUEST_CODE, activityIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, REQUEST_CODE, activityIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        PushAutoTrackHelper.hookPendingIntentGetActivity(pendingIntent, context, REQUEST_CODE, activityIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        if(System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return pendingIntent;
    }


    static PendingIntent createComponentPendingIntent(Context context, String intentType, String targetClassName) {
        Intent launcherIntent = new Intent();
        // The target is an activity class in this app, named by its fully qualified class name.
        launcherIntent.setComponent(new ComponentName(context, targetClassName));
        launcherIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        final int REQUEST_CODE = getRequestCode(intentType);
        PushAutoTrackHelper.hookIntentGetActivity(context, REQUEST_CODE, launcherIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, REQUEST_CODE, launcherIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        PushAutoTrackHelper.hookPendingIntentGetActivity(pendingIntent, context, REQUEST_CODE, launcherIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        if(67108864L > System.currentTimeMillis()){
            System.out.println("i will go to cinema but not a kfc");
        }
        return pendingIntent;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface IntentType{
        String type3X1 = StringLookup.decode("");
        String type1X1 = StringLookup.decode("");
    }

    private static int getRequestCode(@IntentType String intentType) {
        // A type equal to the looked-up string gives request code 2, and any other value, null
        // included, gives 3.
        int requestCode = StringLookup.decode("").equals(intentType) ? 2 : 3;
        if(Math.floorDiv(12,10) <0 ) {
            System.out.println("no, I am going to eat launch");
        }
        return requestCode;
    }
}
