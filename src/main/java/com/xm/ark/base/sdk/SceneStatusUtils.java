/*
 * Reports the SDK's state to web pages as a JSON string: whether it is initialized, whether
 * privacy was accepted, the activity channel, the nature-channel flag and whether the network is
 * connected. Each value is read fresh when called.
 */
package com.xm.ark.base.sdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.xm.ark.adcore.core.AdSdkInitializer;
import com.xm.ark.deviceActivate.DeviceActivateManager;
import com.xm.ark.deviceActivate.PrivacyManager;

import org.json.JSONException;
import org.json.JSONObject;

/** The SDK's state as JSON text, for web pages that ask for it. */
public final class SceneStatusUtils {

    private SceneStatusUtils() {
    }

    public static String getCommonStatusJson(Context context) {
        JSONObject json = new JSONObject();
        try {
            json.put("initialized", AdSdkInitializer.isInitialized());
            json.put("privacyAccepted", PrivacyManager.getInstance().isPrivacyAccepted());
            json.put("activityChannel", DeviceActivateManager.getInstance().getActivityChannel());
            json.put("natureChannel", DeviceActivateManager.getInstance().isNatureChannelOrForced());
            json.put("networkConnected", isConnected(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    private static boolean isConnected(Context context) {
        // The context must not be null; a missing connectivity service counts as not connected.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
