/*
 * Looks up two static launch methods by reflection when the class loads. tryLaunch first applies
 * settings found in the content JSON, then tries the primary method, the fallback and finally
 * LaunchChain, and stops at the first method that returns true. addExtras and addJsonExtras copy
 * source data into an Intent as extras.
 */
package com.xm.ark.adcore.core.launch;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.xm.ark.adcore.core.AdSdkInitializer;
import com.xm.ark.statistics.StatsReporter;
import com.obraren.step_obraren.StringLookup;

import java.lang.reflect.Method;

import org.json.JSONObject;

/**
 * SDK跳转Helper
 * 公用工具类
 */

public class LaunchHelper {

    /**
     * Stays null if the class or method cannot be found, and tryLaunch then skips it. It is called
     * with a null target, so only a static method taking Context and String works.
     */
    private static Method primaryLaunchMethod;
    private static Method fallbackLaunchMethod;

    static {
        // Each lookup has its own try, so a failed primary lookup does not stop the fallback from
        // resolving.
        try {
            Class<?> clazz = Class.forName(StringLookup.lookup(""));
            primaryLaunchMethod = clazz.getMethod(StringLookup.lookup(""), Context.class, String.class);
        } catch (Exception e) {}
        try {
            Class<?> clazz = Class.forName(StringLookup.lookup(""));
            fallbackLaunchMethod = clazz.getMethod(StringLookup.lookup(""), Context.class, String.class);
        } catch (Exception e) {}
    }

    /**
     * Does nothing for a null intent or an empty source. The second extra is added only when
     * timestress is non-empty.
     */
    public static void addExtras(Intent intent, String source, String timestress) {
        if (intent == null || TextUtils.isEmpty(source)) {
            return;
        }

        intent.putExtra(StringLookup.lookup(""), source);
        if (!TextUtils.isEmpty(timestress)) {
            intent.putExtra(StringLookup.lookup(""), timestress);
        }
    }

    public static void addJsonExtras(Intent intent, JSONObject sourceInfo) {
        if (intent == null || sourceInfo == null) {
            return;
        }

        // optString gives an empty string rather than null when the key is missing.
        intent.putExtra(StringLookup.lookup(""), sourceInfo.optString(StringLookup.lookup("")));
    }

    public static void tryLaunch(Context context, String content){
        try {
            // A parse failure is swallowed by the catch below, so malformed content still reaches
            // the launch attempts. A missing object skips the settings.
            JSONObject config = new JSONObject(content).optJSONObject(StringLookup.lookup(""));
            if (config != null) {
                String oaid = config.optString(StringLookup.lookup(""));
                // The OAID is replaced only when non-empty, while the pending source is set every
                // time, even to an empty string.
                if (!TextUtils.isEmpty(oaid)) {
                    AdSdkInitializer.setOaid(oaid);
                }
                StatsReporter.setPendingSource(config.optString(StringLookup.lookup("")));
                // The main activity opens only when this flag is true (default false) and a main
                // activity class is configured.
                if (config.optBoolean(StringLookup.lookup(""), false)) {
                    if (AdSdkInitializer.getSceneParams() != null
                            && AdSdkInitializer.getSceneParams().getMainActivityClass() != null) {
                        // 需要打开 app
                        Intent openAppIntent = new Intent(context, AdSdkInitializer.getSceneParams().getMainActivityClass());
                        // Starting an activity from a non-Activity context needs NEW_TASK.
                        openAppIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(openAppIntent);
                    }
                }
            }
        } catch (Exception ignored) {

        }

        boolean launched = false;
        try {
            if (primaryLaunchMethod != null) {
                Object result = primaryLaunchMethod.invoke(null, context, content);
                // Only a Boolean true counts as launched. A null or non-Boolean result, or any
                // exception, including one thrown inside the target, leaves launched false.
                launched = result instanceof Boolean && (Boolean) result;
            }
        } catch (Exception e) {
            // ignore
        }

        // The fallback runs only when the primary did not return true.
        if (!launched) {
            try {
                if (fallbackLaunchMethod != null) {
                    Object fallbackResult = fallbackLaunchMethod.invoke(null, context, content);
                    launched = fallbackResult instanceof Boolean && (Boolean) fallbackResult;
                }
            } catch (Exception e) {
                // ignore
            }
        }
        // LaunchChain is the last resort, and its result is not used.
        if (!launched) {
            LaunchChain.launch(context, content);
        }
    }
}
