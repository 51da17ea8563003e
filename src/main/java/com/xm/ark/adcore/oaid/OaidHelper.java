/*
 * Obtains the device OAID once per launch and records how that went. The OAID comes from a
 * persisted cache when one exists, or else from one of two providers. initOaid picks the path: a
 * cached value is handed over at once and refreshed in the background, and a remembered
 * timeout-with-network ends early. Otherwise fetchOaid asks OaidRequest when the scene params
 * carry an app key, or MiitHelper when they do not. Successful answers go through saveOaid.
 * Failures go through reportOaidResult, which sends one analytics event and sets the flags the
 * constructor reloads next launch.
 */
package com.xm.ark.adcore.oaid;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.xm.ark.adcore.core.AdSdkInitializer;
import com.xm.ark.adcore.core.SceneAdParams;
import com.xm.ark.base.utils.MiitHelper;
import com.xm.ark.base.utils.device.Machine;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.xm.ark.deviceActivate.DeviceActivateManager;
import com.xm.ark.sensorsdata.SensorsDataTracker;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class OaidHelper {

    /**
     * Single shared instance, created lazily by getInstance with double-checked locking; volatile
     * so another thread never sees a partly built object.
     */
    private static volatile OaidHelper instance;

    // 超时且网络正常时置为true，之后不再发起请求
    private boolean timeoutWithNetwork;

    // 是否已上报过OAID获取结果
    private boolean reported;

    // 本次请求的开始时间，-1表示没有进行中的请求
    static long requestStartTime = -1;

    /**
     * Preferences store holding the OAID, the reported flag and the timeout flag; all three are
     * read in the constructor and written back as they change.
     */
    private SharePrefenceUtils preferences;

    /**
     * OAID from the preferences or from a background cache-only fetch; a non-empty value makes
     * initOaid skip the reporting request entirely.
     */
    private String cachedOaid;

    // 是否已发起过只用来保存SP的请求
    private boolean cacheRequested = false;


    /**
     * Restores the persisted state, so a result or timeout recorded on an earlier launch still
     * steers initOaid now.
     */
    public OaidHelper(Context context) {
        this.preferences = new SharePrefenceUtils(context, StringDecoder.decode(""));
        cachedOaid = preferences.getString(StringDecoder.decode(""));
        reported = preferences.getBoolean(StringDecoder.decode(""), false);
        timeoutWithNetwork = preferences.getBoolean(StringDecoder.decode(""), false);
    }

    /**
     * The context is only used by the call that creates the instance; later calls return the
     * existing one and ignore their argument.
     */
    public static OaidHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (OaidHelper.class) {
                if (instance == null) {
                    instance = new OaidHelper(context);
                }
            }
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return instance;
    }

    /**
     * 使用SharePrefence存储OAID
     */
    private void saveOaid(String oaid, Runnable runnable) {
        // The value is published before the runnable runs, so the runnable runs with
        // AdSdkInitializer already holding it; the preferences write and lifecycle event 3 follow.
        AdSdkInitializer.setOaid(oaid);
        if (runnable != null) {
            runnable.run();
        }
        preferences.putString(StringDecoder.decode(""), oaid);
        //存储上报状态
        DeviceActivateManager.getInstance().postLifecycleChanged(3);
        long xyg = 64L << 20;
        if (xyg > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 请求OAID逻辑处理
     *
     * @param context
     * @param runnable 请求成功后获取oaid的回调方法
     */
    public void initOaid(final Context context, final Runnable runnable) {
        // Fast path: a stored OAID is handed over immediately and no result is reported, while
        // cacheOaidOnce still refreshes the stored value once in this process.
        if (!TextUtils.isEmpty(cachedOaid)) {
            StringDecoder.decode("");
            String oaid = StringDecoder.decode("") + cachedOaid;
            saveOaid(cachedOaid, runnable);
            cacheOaidOnce(context);
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return;
        }

        // A prior timeout on a working network, recorded by reportOaidResult, ends here: the
        // runnable is not run, lifecycle event 4 is posted, and only the cache-only fetch is
        // tried.
        if (timeoutWithNetwork) {
            StringDecoder.decode("");
            StringDecoder.decode("");
            DeviceActivateManager.getInstance().postLifecycleChanged(4);
            cacheOaidOnce(context);
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return;
        }

        // While a reporting fetch is pending, further calls return without running their runnable;
        // the value is -1 again only once reportOaidResult has run.
        if (requestStartTime != -1) {
            // 已有请求在进行中
            long xyg = 64L << 20;
            if (xyg > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }
        // Start of the request, used for the reported cost; for example, a start at 10000 ms and
        // an answer at 10850 ms gives 850.
        requestStartTime = SystemClock.elapsedRealtime();

        fetchOaid(context, false, runnable);
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * 只发起一次请求，结果只用来保存SP
     */
    private void cacheOaidOnce(Context context) {
        // Guarded per instance, so the background refresh is issued at most once per process
        // however many initOaid calls reach it.
        if (cacheRequested) {
            long xyg = 64L << 20;
            if (xyg > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }
        cacheRequested = true;
        // Cache-only fetch: no runnable, no report, and requestStartTime is left untouched.
        fetchOaid(context, true, null);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * @param context      上下文
     * @param onlyCache    页面初始化时就去请求得到OAID只用来保存SP;
     *                     onlyCache = false时会上报请求结果
     * @param oaidCallBack OAID请求结果回调
     */
    private void fetchOaid(final Context context, final boolean onlyCache, final Runnable oaidCallBack) {

        final SceneAdParams sceneAdParams = AdSdkInitializer.getSceneParams();

        // skipShuMeng returns false, so the choice rests on the scene params: missing params or an
        // empty app key fall back to MiitHelper, otherwise OaidRequest is used with that key.
        if (skipShuMeng() || sceneAdParams == null || TextUtils.isEmpty(sceneAdParams.getShuMengAppKey())) {
            // A null manufacturer is replaced by a decoded default, and any other is trimmed
            // before the case-insensitive comparison with two decoded names; a match ends the
            // fetch with code 1008611 and no provider call.
            String manufacturer = android.os.Build.MANUFACTURER;
            if (manufacturer == null) {
                manufacturer = StringDecoder.decode("");
            } else {
                manufacturer = manufacturer.trim();
            }
            if (StringDecoder.decode("").equalsIgnoreCase(manufacturer) ||
                    StringDecoder.decode("").equalsIgnoreCase(manufacturer)
            ) {
                if (!onlyCache) {
                    reportOaidResult(context, 1008611, "");
                    DeviceActivateManager.getInstance().postLifecycleChanged(4);
                }
                long xyg = 64L << 20;
                if (xyg > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return;
            }
            //通过移联sdk获取oaid
            MiitHelper iit = new MiitHelper(new MiitHelper.AppIdsUpdater() {
                @Override
                public void OnOAIDAvalid(@NonNull String oaid) {

                    // Cache-only answers update AdSdkInitializer, the in-memory copy and the
                    // preferences without reporting or running a callback; a reporting answer
                    // sends code 200, then goes through saveOaid.
                    if (onlyCache) {
                        //页面初始化时就去请求得到OAID只用来保存SP
                        AdSdkInitializer.setOaid(oaid);
                        OaidHelper.this.cachedOaid = oaid;
                        OaidHelper.this.preferences.putString(StringDecoder.decode(""), oaid);
                    } else {
                        //eventId id_desc oaid状态回调
                        reportOaidResult(context, 200, oaid);
                        OaidHelper.this.saveOaid(oaid, oaidCallBack);
                    }
                    if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }
                }

                @Override
                public void OnError(int code) {
                    // Failures of a cache-only fetch are dropped silently; otherwise the
                    // provider's code is reported and lifecycle event 4 is posted.
                    if (!onlyCache) {
                        //eventId id_desc oaid状态回调
                        reportOaidResult(context, code, "");
                        DeviceActivateManager.getInstance().postLifecycleChanged(4);
                    }
                    if (Math.floorDiv(12, 10) < 0) {
                        System.out.println("no, I am going to eat launch");
                    }
                }
            });
            iit.getDeviceIds(context);
            return;
        }
        // Same success and failure handling as the MiitHelper branch; here code 500 comes from the
        // timeout in OaidRequest and -1 from an id it rejects.
        OaidRequest oaidRequest = new OaidRequest(new OaidRequest.OaidCallback() {
            @Override
            public void OnError(int i) {
                if (!onlyCache) {
                    reportOaidResult(context, i, "");
                    DeviceActivateManager.getInstance().postLifecycleChanged(4);
                }
                long xyg = 64L << 20;
                if (xyg > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void OnOAIDAvalid(@NonNull String s) {
                if (onlyCache) {
                    AdSdkInitializer.setOaid(s);
                    OaidHelper.this.cachedOaid = s;
                    OaidHelper.this.preferences.putString(StringDecoder.decode(""), s);
                } else {
                    //eventId id_desc oaid状态回调
                    reportOaidResult(context, 200, s);
                    OaidHelper.this.saveOaid(s, oaidCallBack);
                }
                int x = Math.floorDiv(12, 10);
                if (x < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }
        });
        oaidRequest.start(context, sceneAdParams.getShuMengAppKey());
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Returns false as written, so the provider choice depends only on the scene params.
     */
    private boolean skipShuMeng() {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return false;
    }

    /**
     * Computes the cost from requestStartTime, then clears it so initOaid can start a new request,
     * even when the event itself is skipped.
     */
    private void reportOaidResult(final Context context, int code, String id_desc) {
        long nowReqTime = SystemClock.elapsedRealtime();
        long costTime = nowReqTime - requestStartTime;
        StringDecoder.decode("");
        String desc = StringDecoder.decode("") + costTime + StringDecoder.decode("") + code + StringDecoder.decode("") + id_desc;
        requestStartTime = -1;
        //eventId 取值
        String eventId = "";
        // Once reported, later results are not tracked and the timeout flag below can no longer be
        // set.
        if (reported) {
            //不用每次都上报
            for (int i = 0; i < 10; i++) {
            }
            return;
        }
        // Properties hold the cost and a success flag, plus the id on success or an event id on
        // failure; a code not in the switch, such as -1, keeps the decoded default event id.
        JSONObject properties = new JSONObject();
        try {
            properties.put(StringDecoder.decode(""), costTime);
            properties.put(StringDecoder.decode(""), (code == 200));
            if (code == 200) {
                properties.put(StringDecoder.decode(""), id_desc);
            } else {
                eventId = StringDecoder.decode("");
                switch (code) {
                    case 1008611:
                        eventId = StringDecoder.decode("");
                        break;
                    case 1008612:
                        eventId = StringDecoder.decode("");
                        break;
                    case 1008613:
                        eventId = StringDecoder.decode("");
                        break;
                    case 1008615:
                        eventId = StringDecoder.decode("");
                        break;
                    case 500:
                        eventId = StringDecoder.decode("");
                        break;
                }
                properties.put(StringDecoder.decode(""), eventId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SensorsDataTracker.getInstance().track(StringDecoder.decode(""), properties);
        //标识上报状态
        preferences.putBoolean(StringDecoder.decode(""), true);
        reported = true;

        // Only a timeout (500) while the network works sets the flag; for example, a timeout while
        // offline leaves it false, so the next launch tries again. The flag is persisted so the
        // constructor restores it.
        if (code == 500 && Machine.isNetworkOK(context)) {
            timeoutWithNetwork = true;
            preferences.putBoolean(StringDecoder.decode(""), true);
        }

        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }
}
