/*
 * Builds ad show, click and error statistics as JSON events and uploads them through the
 * third-party statistics provider. The public report methods pick an action category (0 show, 1
 * click, 3 error) and pass to buildAndReportAdStat. That method fills in the scene id, unit id,
 * status, error code, request entrance and source, caller params, a nested extra object holding
 * the user's city, and positive show and click counts. uploadEvent then maps the category to an
 * event key, lifts the entries of a nested object found under its looked-up key to the top level,
 * and uploads. A single instance tied to the application context owns these steps, and sendRequest
 * separately posts through its network controller.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.xm.ark.base.beans.wx.WxUserLoginResult;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.services.ISdkConfigService;
import com.xm.ark.base.services.IUserService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.statistics.third_party.ThirdPartyStatisticsProvider;
import com.obraren.step_obraren.StringLookup;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告展示、点击、错误等行为的统计上报
 */

public class AdStatReporter {

    /**
     * Application context, held so the singleton does not keep an Activity alive; it is used for
     * the upload and for the config service reads.
     */
    private Context appContext;

    private BaseFunNetController requester;

    /**
     * volatile so that the double-checked lock in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile AdStatReporter instance;

    /**
     * Creates the instance once under the class lock; later calls return it and ignore their
     * context argument.
     */
    public static AdStatReporter getInstance(Context context) {
        if (instance == null) {
            synchronized (AdStatReporter.class) {
                if (instance == null) {
                    instance = new AdStatReporter(context);
                }
            }
        }
        return instance;
    }

    private AdStatReporter(Context context) {
        appContext = context.getApplicationContext();
        requester = new BaseFunNetController(context.getApplicationContext());
    }

    /**
     * Reports without an extra map, so the nested extra object holds only the city; in this class
     * only reportAdError uses it.
     */
    private void reportAdWithDefaults(String recordId, String unitId, String adStatus, int errorCode,
                        int actionCategory, SceneAdRequest sceneAdRequest, Map<String, Object> params) {
        buildAndReportAdStat(recordId, unitId, adStatus, errorCode,
                actionCategory, sceneAdRequest, params, null);
    }


    private void uploadEvent(@NonNull JSONObject jsonObject, int actionCategory) {
        String eventKey = "";
        // Only categories 0, 1, 3, 4 and 5 map to an event key; any other value, such as 2, leaves
        // the key empty and the event is dropped at the check below.
        switch (actionCategory) {
            case 0:
                eventKey = StringLookup.decode("");
                break;

            case 1:
                eventKey = StringLookup.decode("");
                break;

            case 3:
                eventKey = StringLookup.decode("");
                break;
            case 4:
                eventKey = StringLookup.decode("");
                break;

            case 5:
                eventKey = StringLookup.decode("");
                break;
            default:
                break;
        }

        if (TextUtils.isEmpty(eventKey)) {
            return;
        }

        // 将附加参数展开到上报数据的顶层
        JSONObject extInfo = jsonObject.optJSONObject(StringLookup.decode(""));
        if (extInfo != null) {
            // The nested object is removed before its entries are copied, so the upload carries
            // them flat; a copied key overwrites a top-level key of the same name.
            jsonObject.remove(StringLookup.decode(""));
            try {
                Iterator<String> iterator = extInfo.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    jsonObject.put(key, extInfo.opt(key));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        ThirdPartyStatisticsProvider.getInstance().execUpload(appContext, eventKey, jsonObject);
    }

    /**
     * 发送请求
     */
    public void sendRequest(int eventName, String table, String jsonParams, String uuid, String sid) {

        // Hands the event id, table, JSON body and ids to the network controller built in the
        // constructor.
        requester.postRequest(eventName, table, jsonParams, uuid, sid,
                response -> StringLookup.decode(""),
                error -> {
                    String errorMessage = StringLookup.decode("") + error.getMessage();
                });
    }

    private void buildAndReportAdStat(String recordId, String unitId, String adStatus, int errorCode,
                                      int actionCategory, SceneAdRequest sceneAdRequest,
                                      Map<String, Object> params, Map<String, Object> otherParams) {
        JSONObject jsonObject = new JSONObject();
        // -1 marks a record id that is null or not an integer; for example "1024" becomes 1024,
        // while "abc" stays -1.
        int commonSceneId = -1;
        try {
            commonSceneId = Integer.parseInt(recordId);
        } catch (Exception e) {
            //ignore
        }
        try {
            jsonObject.put(StringLookup.decode(""), commonSceneId);
            jsonObject.put(StringLookup.decode(""), unitId);
            jsonObject.put(StringLookup.decode(""), actionCategory);
            jsonObject.put(StringLookup.decode(""), adStatus);
            // Only positive codes are sent, as text: 40020 becomes "40020", while 0 or -1 become
            // an empty string.
            jsonObject.put(StringLookup.decode(""), errorCode > 0 ? String.valueOf(errorCode) : "");
            // The value depends on whether unitId equals a looked-up constant; TextUtils.equals
            // also treats two nulls as equal.
            jsonObject.put(StringLookup.decode(""), StringLookup.decode(TextUtils.equals(unitId, StringLookup.decode("")) ? "" : ""));
            // Entrance and source are added only when a request is given; reportAdError passes
            // none.
            if (sceneAdRequest != null) {
                jsonObject.put(StringLookup.decode(""), sceneAdRequest.getActivityEntrance());
                jsonObject.put(StringLookup.decode(""), sceneAdRequest.getActivitySource());
            }
            // Caller params are merged at the top level after the fixed fields, so a param with
            // the same key replaces a fixed value.
            if (params != null) {
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    jsonObject.put(entry.getKey(), entry.getValue());
                }
            }


            // A missing extra map is replaced by a new one; a given map is changed in place,
            // because the city entry is put into the caller's own map.
            if (otherParams == null) {
                otherParams = new HashMap<>();
            }

            WxUserLoginResult userInfo = ModuleService.getService(IUserService.class)
                    .getWxUserInfo();
            String city = null;
            // City stays null when the user service returns no login info.
            if (userInfo != null) {
                city = userInfo.getCurrentCity();
            }
            otherParams.put(StringLookup.decode(""), city);
            JSONObject extParams = new JSONObject(otherParams);
            jsonObject.put(StringLookup.decode(""), extParams);

            ISdkConfigService sdkConfigService = ModuleService.getService(ISdkConfigService.class);
            int showCount = sdkConfigService.getAdShowTimes(appContext);
            // Counts are added only when positive, so a count of 0 leaves the field out entirely.
            if (showCount > 0) {
                jsonObject.put(StringLookup.decode(""), showCount);
            }

            int clickCount = sdkConfigService.getAdClickTimes(appContext);
            if (clickCount > 0) {
                jsonObject.put(StringLookup.decode(""), clickCount);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        uploadEvent(jsonObject, actionCategory);

    }


    /**
     * 广告展示（浏览）
     */
    public void reportAdShow(SceneAdRequest adConfigInfo, String unitId, String recordId, int platformId, Map<String, Object> params, Map<String, Object> otherParams) {
        // adConfigInfo must not be null here; its scene ad id is parsed as an integer in
        // buildAndReportAdStat.
        String adParams = adConfigInfo.getSceneAdIdInt();
        buildAndReportAdStat(adParams, unitId, recordId, platformId, 0, adConfigInfo, params, otherParams);
    }

    /**
     * 广告点击
     */
    public void reportAdClick(SceneAdRequest adConfigInfo, String unitId, String recordId, int platformId, Map<String, Object> params, Map<String, Object> otherParams) {
        String adParams = adConfigInfo.getSceneAdIdInt();
        // Same path as reportAdShow, but with action category 1.
        buildAndReportAdStat(adParams, unitId, recordId, platformId, 1, adConfigInfo, params, otherParams);
    }


    /**
     * 广告错误
     */
    public void reportAdError(String outerSdkPosId, String unitId, String loadSource, int platformId, Map<String, Object> params) {

        // Category 3, with no scene request and no extra map.
        reportAdWithDefaults(outerSdkPosId, unitId, loadSource, platformId, 3, null, params);
    }
}
