/*
 * Connects TTAdSdk to the shared AdSource framework. init takes the app id from
 * SceneAdParams.getCsjAppId or, failing that, the first key listed for this source, builds a
 * TTAdConfig with a DeviceController that supplies device identifiers, and marks the source ready
 * through initSucceed only when the SDK reports success. initWhenActivityStart requests missing
 * runtime permissions while the inherited needHandleActivityStart flag is true and then clears it.
 * personalEnable later pushes a one-entry JSON config to the SDK, and canCache and isVideoAd
 * classify the framework's integer ad types.
 */
package com.xm.ark.csjcore;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdSdkInitializer;
import com.xm.ark.adcore.core.SceneAdParams;
import com.xm.ark.base.utils.device.Machine;
import com.obraren.step_obraren.StringLookup;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class CSJSource extends AdSource {

    @TargetApi(23)
    private void checkAndRequestPermission(Activity activity) {
        ArrayList permissions = new ArrayList();
        if (activity.checkSelfPermission(StringLookup.lookup("")) != 0) {
            permissions.add(StringLookup.lookup(""));
        }
        if (activity.checkSelfPermission(StringLookup.lookup("")) != 0) {
            permissions.add(StringLookup.lookup(""));
        }
        if (activity.checkSelfPermission(StringLookup.lookup("")) != 0) {
            permissions.add(StringLookup.lookup(""));
        }
        if (activity.checkSelfPermission(StringLookup.lookup("")) != 0) {
            permissions.add(StringLookup.lookup(""));
        }
        if (permissions.size() > 0) {
            String[] requested = new String[permissions.size()];
            permissions.toArray(requested);
            activity.requestPermissions(requested, 1025);
        }
        for (final int ignored : new int[10]) {
        }
    }

    @Override
    public boolean canCache(int adType) {
        boolean cacheable = false;
        // Types 2, 4, 6, 8 and 12 are cacheable; any other value, including negative ones, gives
        // false.
        if (adType == 2 || adType == 4 || adType == 6 || adType == 8 || adType == 12) {
            cacheable = true;
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return cacheable;
    }

    /**
     * Answers the SDK's device-info hooks: phone-state use is refused, while IMEI and OAID are
     * handed over from Machine and the initializer's MDID info. Only the application context is
     * kept, so the controller does not hold on to a passed Activity.
     */
    private static final class DeviceController extends TTCustomController {
        private Context appContext;

        @Override
        public boolean isCanUsePhoneState() {
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return false;
        }

        @Override
        public String getDevImei() {
            String imei = Machine.getIMEI(appContext);
            if ((12 / 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return imei;
        }

        @Override
        public String getDevOaid() {
            // getMdidInfo() is dereferenced without a check, so MDID info must exist by the time
            // the SDK asks for the OAID.
            String oaid = AdSdkInitializer.getMdidInfo().getOaid();
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return oaid;
        }

        private DeviceController(Context context) {
            appContext = context.getApplicationContext();
        }
    }

    @Override
    public String getSourceType() {
        String sourceType = StringLookup.lookup("");
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return sourceType;
    }

    /**
     * Builds an array holding one object: a fixed looked-up key and value, plus a second key whose
     * value is one of two looked-up strings chosen by enabled. If a put throws, the exception is
     * printed and the array is returned without the object, as "[]".
     */
    private String configData(boolean enabled) {
        JSONArray array = new JSONArray();
        try {
            JSONObject object = new JSONObject();
            object.put(StringLookup.lookup(""), StringLookup.lookup(""));
            object.put(StringLookup.lookup(""), enabled ? StringLookup.lookup("") : StringLookup.lookup(""));
            array.put(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String data = array.toString();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return data;
    }

    @Override
    public void init(Context context, SceneAdParams sceneAdParams) {
        String sourceKey = StringLookup.lookup("");
        String csjAppId = sceneAdParams.getCsjAppId();
        // The dedicated app id takes priority; only when it is null or empty is the first
        // per-source key used, and a null or empty key list leaves it empty.
        if (TextUtils.isEmpty(csjAppId)) {
            List<String> keysByAdSource = sceneAdParams.getKeysByAdSource(sourceKey);
            if (keysByAdSource != null && keysByAdSource.size() > 0) {
                csjAppId = keysByAdSource.get(0);
            }
        }
        // Without an app id the SDK is never initialised, so initSucceed is never called for this
        // source.
        if (TextUtils.isEmpty(csjAppId)) {
            StringLookup.lookup("");
            return;
        }
        // Fixes texture view, title bar theme 1, notifications, pages over the lock screen,
        // multi-process support and the listed direct-download network types, while the debug
        // setting follows SceneAdParams.
        TTAdConfig.Builder builder = new TTAdConfig.Builder().appId(csjAppId).useTextureView(true).appName(sceneAdParams.getAppName()).titleBarTheme(1).allowShowNotify(true).allowShowPageWhenScreenLock(true).debug(sceneAdParams.isDebug()).directDownloadNetworkType(4, 3, 5, 2).supportMultiProcess(true);
        builder.customController(new DeviceController(context));
        // The SDK answers asynchronously; only success calls initSucceed, and failure just formats
        // the code and message without changing this source's state.
        TTAdSdk.init(context, builder.build(), new TTAdSdk.InitCallback() {
            @Override
            public void fail(int code, String message) {
                String.format(Locale.CHINA, StringLookup.lookup(""), Integer.valueOf(code), message);
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void success() {
                CSJSource.this.initSucceed();
                for (int ignored : new int[10]) {
                }
            }
        });
    }

    @Override
    public void initWhenActivityStart(Activity activity) {
        super.initWhenActivityStart(activity);
        // Permissions are checked only on API 23 and above, where runtime permissions exist; the
        // flag is cleared on every path, so later starts skip the check until it is set again.
        if (this.needHandleActivityStart && Build.VERSION.SDK_INT >= 23) {
            checkAndRequestPermission(activity);
        }
        this.needHandleActivityStart = false;
    }

    @Override
    public boolean isVideoAd(int adType) {
        boolean videoAd = false;
        // Only types 2 and 5 count as video; type 2 is also cacheable, while 5 is not.
        if (adType == 2 || adType == 5) {
            videoAd = true;
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return videoAd;
    }

    @Override
    public void personalEnable(boolean enabled) {
        // Can be called after init to change personalisation; this builder sets only the data
        // field, taken from configData.
        TTAdSdk.updateAdConfig(new TTAdConfig.Builder().data(configData(enabled)).build());
        String message = getSourceType() + StringLookup.lookup("") + enabled;
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }
}
