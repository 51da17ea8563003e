/*
 * Builds JSON event payloads and routes them through recordEvent. While the scene ad service
 * reports Android ID collection as disabled, recordEvent holds events in pendingEvents. Otherwise
 * it sends them asynchronously through StatsNetController. flushPendingEvents(false) replays the
 * held events and flushes ReportManager. Ad show, click, error and request reports are forwarded
 * to AdStatReporter. UROI events are built here and reported only after the CSJ UROI SDK is
 * initialised. pendingSource is a one-shot value attached to the next recordAndUploadEvent.
 */
package com.xm.ark.statistics;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.uroi.sdk.stats.sdk.ad.enums.UROIAdEnum;
import com.obraren.step_obraren.StringLookup;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.common.statistics.IThirdPartyStatistics;
import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.device.Md5Utils;
import com.xm.ark.statistics.third_party.ThirdPartyStatisticsProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AdStatReporter;
import unnamed.ReportManager;
import unnamed.StatisticsProvider;
import unnamed.UroiEventBuilder;
import unnamed.UroiEventReporter;

public class StatsReporter {

    private static StatsReporter instance;
    /**
     * Can be set from any thread. recordAndUploadEvent reads it and clears it after attaching it
     * once.
     */
    private static volatile String pendingSource;
    private Context context;
    /**
     * Stays null until the first event is queued. flushPendingEvents skips the replay while it is
     * null.
     */
    private List<PendingEvent> pendingEvents;
    private StatsNetController statsController;

    /**
     * Keeping the application context means the singleton never holds on to whichever Activity
     * context is passed first.
     */
    private StatsReporter(Context context) {
        this.context = context.getApplicationContext();
        statsController = new StatsNetController(this.context);
    }

    // Holds events back while Android ID collection is disabled
    private void queueEvent(String eventName, JSONObject eventData) {
        if (pendingEvents == null) {
            pendingEvents = new ArrayList<>();
        }
        pendingEvents.add(new PendingEvent(eventName, eventData));
    }

    /**
     * Parses json and gets or creates a nested object under a looked-up key, then writes source
     * and token into that object. If parsing or writing throws, the exception is only logged and
     * the original string is returned unchanged.
     */
    public static String appendJsonFields(String json, String source, String token) {
        String finalJsonString = json;
        try {
            JSONObject jsonObject = new JSONObject(json);
            // optJSONObject gives null when the key is missing or holds a non-object value. In
            // both cases put replaces it with a fresh empty object.
            JSONObject innerObject = jsonObject.optJSONObject(StringLookup.lookup(""));
            if (innerObject == null) {
                innerObject = new JSONObject();
                jsonObject.put(StringLookup.lookup(""), innerObject);
            }
            innerObject.put(StringLookup.lookup(""), source);
            innerObject.put(StringLookup.lookup(""), token);
            finalJsonString = jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return finalJsonString;
    }

    /**
     * The context argument is used only on the very first call; later calls ignore it.
     */
    public static StatsReporter getInstance(Context context) {
        if (instance == null) {
            synchronized (StatsReporter.class) {
                if (instance == null) {
                    instance = new StatsReporter(context);
                }
            }
        }
        return instance;
    }

    public static void setPendingSource(String source) {
        pendingSource = source;
    }

    /**
     * Compares looked-up network names in order. A null or unmatched name maps to ADN.other.
     */
    private UROIAdEnum.ADN toAdNetwork(String network) {
        if (StringLookup.lookup("").equals(network)) {
            return UROIAdEnum.ADN.bytedance_pangle;
        } else if (StringLookup.lookup("").equals(network)) {
            return UROIAdEnum.ADN.gdt;
        } else if (StringLookup.lookup("").equals(network)) {
            return UROIAdEnum.ADN.baidu;
        } else {
            return UROIAdEnum.ADN.other;
        }
    }

    public void reportAdEvent(String key, String param2, String param3, int step, @Nullable Map<String, Object> customFields) {
        AdStatReporter.getInstance(this.context).reportAdError(key, param2, param3, step, customFields);
    }

    public void recordEvent(String action, JSONObject params) {
        // The flag is checked on every call, so events start flowing again as soon as it turns
        // off. Queued events keep their original order.
        if (ModuleService.getService(IModuleSceneAdService.class).isDisableAndroidId()) {
            queueEvent(action, params);
            return;
        }
        statsController.sendEventAsync(action, params);
    }

    public void reportSceneAd(SceneAdRequest item, String key, String param3, int step, @Nullable Map<String, Object> customFields, Map<String, Object> extraError) {
        AdStatReporter.getInstance(this.context).reportAdShow(item, key, param3, step, customFields, extraError);
    }

    /**
     * A null map is sent as null params. Conversion failures are caught and only logged, and the
     * event is dropped.
     */
    public void recordEventMap(String action, Map<?, ?> data) {
        try {
            recordEvent(action, data == null ? null : new JSONObject(data));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void recordKeyedEvent(String key, String value, String status) {
        // An empty value drops the event entirely. status and key are added only when non-empty,
        // so the payload has one to three fields.
        if (TextUtils.isEmpty(value)) {
            return;
        }
        try {
            JSONObject jsonData = new JSONObject();
            jsonData.put(StringLookup.lookup(""), value);
            if (!TextUtils.isEmpty(status)) {
                jsonData.put(StringLookup.lookup(""), status);
            }
            if (!TextUtils.isEmpty(key)) {
                jsonData.put(StringLookup.lookup(""), key);
            }
            recordEvent(StringLookup.lookup(""), jsonData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void reportAdResult(int param1, String page, String slot, String scene, String source) {
        AdStatReporter.getInstance(context).sendRequest(param1, page, slot, scene, source);
    }

    public void reportSceneAdResult(SceneAdRequest item, String key, String param3, int step, @Nullable Map<String, Object> customFields, Map<String, Object> extraError) {
        AdStatReporter.getInstance(this.context).reportAdClick(item, key, param3, step, customFields, extraError);
    }

    /**
     * recordEvent sits outside the try, so the event is still recorded with whatever fields were
     * set before a put failed.
     */
    public void recordPairEvent(String key, String value) {
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put(StringLookup.lookup(""), key);
            jsonData.put(StringLookup.lookup(""), value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        recordEvent(StringLookup.lookup(""), jsonData);
    }

    public void recordSingleEvent(String key) {
        try {
            JSONObject jsonData = new JSONObject();
            jsonData.put(StringLookup.lookup(""), key);
            recordEvent(StringLookup.lookup(""), jsonData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void recordAndUploadEvent(String key) {
        try {
            JSONObject jsonData = new JSONObject();
            jsonData.put(StringLookup.lookup(""), key);
            // pendingSource is consumed here. Two consecutive calls attach it only to the first
            // event.
            if (!TextUtils.isEmpty(pendingSource)) {
                jsonData.put(StringLookup.lookup(""), pendingSource);
                pendingSource = null;
            }
            recordEvent(StringLookup.lookup(""), jsonData);
            IThirdPartyStatistics provider = ThirdPartyStatisticsProvider.getInstance();
            // The same jsonData object goes both to the asynchronous send and to the third-party
            // upload.
            provider.execUpload(context, StringLookup.lookup(""), jsonData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Goes through the scene ad service's trackEvent rather than recordEvent, so it is never held
     * back by the Android ID flag.
     */
    public void trackDefaultEvent() {
        JSONObject paramsObj = new JSONObject();
        try {
            paramsObj.put(StringLookup.lookup(""),
                    StringLookup.lookup(""));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        IModuleSceneAdService adService = ModuleService.getService(IModuleSceneAdService.class);
        adService.trackEvent(StringLookup.lookup(""), paramsObj);

    }

    /**
     * Does nothing when reuseExistingPool is true. Replayed events pass through recordEvent again,
     * so each one is re-checked against the Android ID flag.
     */
    public void flushPendingEvents(boolean reuseExistingPool) {
        if (!reuseExistingPool) {
            if (pendingEvents != null) {
                for (PendingEvent event : pendingEvents) {
                    recordEvent(event.eventName, event.eventData);
                }
                pendingEvents.clear();
            }
            ReportManager.getInstance(context).flush();
        }
    }

    /**
     * A fresh statistics object is created from StatisticsProvider on each call and handed to
     * ReportManager.
     */
    public void flushStats() {
        ReportManager.getInstance(context).reportStatistics(new StatisticsProvider().createStatistics());
    }

    public void reportUroiAd(String source, @NonNull String adId, @NonNull UROIAdEnum.Operate operate, @NonNull String network, @Nullable Double price, @Nullable String rawId) {
        IModuleSceneAdService adService = ModuleService.getService(IModuleSceneAdService.class);
        // Returns with nothing reported until the CSJ UROI SDK has been initialised.
        if (!adService.hasCsjUroiSdkInit()) {
            return;
        }
        UroiEventBuilder.Builder builder = new UroiEventBuilder.Builder()
                .setAdId(adId)
                .setOperate(operate)
                .setAdn(toAdNetwork(network))
                .setShow(operate == UROIAdEnum.Operate.ad_show)
                .setSource(source)
                .setSdkVersion(String.valueOf(adService.getSDKVersionCode()));
        if (!TextUtils.isEmpty(rawId)) {
            // Only the MD5 hash of rawId is attached, never the raw value.
            String md5 = Md5Utils.MD5Encode(rawId);
            builder.setHashedId(md5);
        }
        // Union type and price are set only for clicks and shows. The null check comes first so
        // that unboxing the Double for the zero comparison cannot fail. For example, a price of
        // 1.5 gives waterfall_target with price "1.5", while null or 0.0 gives unknown_price with
        // no price.
        if (operate == UROIAdEnum.Operate.ad_click || operate == UROIAdEnum.Operate.ad_show) {
            if (price == null || price == 0) {
                builder.setUnionType(UROIAdEnum.UnionType.unknown_price);
            } else {
                builder.setUnionType(UROIAdEnum.UnionType.waterfall_target);
                builder.setPrice(String.valueOf(price));
            }
        }
        UroiEventReporter.report(builder.build());
    }

    public void recordAndRegisterActivity(String key, String value) {
        JSONObject statsData = new JSONObject();
        try {
            statsData.put(StringLookup.lookup(""), key);
            statsData.put(StringLookup.lookup(""), value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // value is added to the registry just before the check, so checkActivity can only find it
        // invalid when it is null or empty.
        recordEvent(StringLookup.lookup(""), statsData);
        ActivityRegistry registry = ActivityRegistry.getInstance();
        registry.addValidActivity(value);
        registry.checkActivity(value);
    }

    /**
     * Pairs an event name with its payload until flushPendingEvents replays it through
     * recordEvent.
     */
    private class PendingEvent {
        String eventName;
        JSONObject eventData;

        public PendingEvent(String name, JSONObject jsonData) {
            eventName = name;
            eventData = jsonData;
        }
    }
}
