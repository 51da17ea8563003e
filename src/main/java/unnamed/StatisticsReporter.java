/*
 * Builds advertising statistics events and sends them to the SDK's event reporter. Each static
 * report method fills a JSONObject from a StatisticsAdBean or AdBaseEntity, usually through
 * putBaseInfo or putAdBaseInfo, and merges the bean's extra event data last with putEventData. It
 * then passes the object to the singleton's uploadEvent or sendEvent. Both call buildReportParams,
 * which copies the immutable device map commonParams (built once when the singleton is created),
 * adds network, city, timestamp and the event fields, and hands the result to EventReporter.
 * uploadEvent also forwards two specific event names to ThirdPartyStatisticsProvider.
 * reportAdRequestResult filters some failures through blockedCodeRules.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.blankj.utilcode.util.JsonUtils;
import com.xm.ark.adcore.ad.controller.EventReporter;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.config.AdConfigManager;
import com.xm.ark.adcore.ad.statistics.bean.AdBaseEntity;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsReportBean;
import com.xm.ark.adcore.core.AdSdkInitializer;
import com.xm.ark.base.beans.wx.WxUserLoginResult;
import com.xm.ark.base.services.IUserService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.SceneUtil;
import com.xm.ark.base.utils.device.Machine;
import com.xm.ark.sensorsdata.StatisticsDataAUtils;
import com.xm.ark.statistics.third_party.ThirdPartyStatisticsProvider;
import com.obraren.step_obraren.StringLookup;

import java.sql.Timestamp;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 标准事件统计上报工具
 */
public class StatisticsReporter {

    /**
     * Public, non-final static value looked up once during class initialization; any caller can
     * reassign it, so readers must not assume it keeps its initial value.
     */
    public static String decodedDefault = StringLookup.decode("");

    /**
     * 错误码与其对应的错误信息规则
     */
    private static final Map<Integer, String> blockedCodeRules = new HashMap<>();

    /**
     * Filled by buildDeviceInfo while the constructor runs, so the device map is computed exactly
     * once for the single instance that InstanceHolder creates. buildDeviceInfo touches
     * AdSdkInitializer.getApplication() outside any try block when it reads display metrics, so
     * the application must be available before the first report; an exception there aborts
     * creation of the instance.
     */
    private final Map<String, Object> commonParams = buildDeviceInfo();

    static {
        // Maps an error code to the message or messages that count as a match for it, as read by
        // isErrorCodeBlocked. A stored message may hold several alternatives joined by a looked-up
        // separator. The map is only written here, during class initialization, and is read-only
        // afterwards, so the unsynchronized HashMap is never mutated concurrently.
        blockedCodeRules.put(310001, StringLookup.decode(""));
        blockedCodeRules.put(40021, StringLookup.decode(""));
        blockedCodeRules.put(40006, StringLookup.decode(""));
        blockedCodeRules.put(40004, StringLookup.decode(""));
        blockedCodeRules.put(40003, StringLookup.decode(""));
        blockedCodeRules.put(20001, StringLookup.decode(""));
        blockedCodeRules.put(6000, StringLookup.decode(""));
        blockedCodeRules.put(5004, StringLookup.decode(""));
        blockedCodeRules.put(200, "");
    }

    /**
     * 广告展示
     *
     * @param errorMessage 错误消息
     */
    public static void reportAdShow(StatisticsAdBean adBean, AdBaseEntity adBaseEntity, int resultCode, String errorMessage) {
        // A null bean ends the call without sending anything; every field below is read from the
        // bean.
        if (adBean == null) {
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return;
        }
        // Any JSONException thrown while filling this object jumps to the catch below. The upload
        // sits inside the same try, so a failed put means no show event is sent at all.
        JSONObject object = new JSONObject();
        try {
            // 广告基本信息
            putAdBaseInfo(adBean, object);

            // 请求的错误信息
            object.put(StringLookup.decode(""), resultCode);
            object.put(StringLookup.decode(""), errorMessage);
            // The cache-pool snapshot is written only when non-empty, so the key is missing rather
            // than blank for ads shown without a recorded pool.
            if (!TextUtils.isEmpty(adBean.getCachePoolStrWhenAdShow())) {
                object.put(StringLookup.decode(""), adBean.getCachePoolStrWhenAdShow());
            }
            object.put(StringLookup.decode(""), adBean.getImpressionType());
            object.put(StringLookup.decode(""), adBean.getImpressionOrder());

            // 广告请求的起始和结束时间
            object.put(StringLookup.decode(""), adBean.getStartRequestTime());
            object.put(StringLookup.decode(""), adBean.getFinishRequestTime());
            if (adBean.getAdpoolAdposId() != null) {
                object.put(StringLookup.decode(""), adBean.getAdpoolAdposId());
            }
            // 广告展示时长统计
            object.put(StringLookup.decode(""), adBean.getAdImpressionTake());
            // -1 is the bean's marker for no cached eCPM; any other value, including 0, is
            // reported.
            if (adBean.getAdPoolCachePlacementEcpm() != -1) {
                object.put(StringLookup.decode(""), adBean.getAdPoolCachePlacementEcpm());
            }
            long adImpressingTake = adBean.getAdImpressingTake();
            // Only a positive duration is written; 0 or a negative value leaves the key out, so a
            // consumer cannot tell "not measured" from "zero".
            if (adImpressingTake > 0) {
                object.put(StringLookup.decode(""), adImpressingTake);
            }

            // The entity is optional. When it is null, app name and show eCPM are simply missing,
            // and the bean-level fields above still go out.
            if (adBaseEntity != null) {
                if (!TextUtils.isEmpty(adBaseEntity.getAppName())) {
                    object.put(StringLookup.decode(""), adBaseEntity.getAppName());
                }
                if (adBaseEntity.getShowEcpm() != null) {
                    object.put(StringLookup.decode(""), adBaseEntity.getShowEcpm());
                }
            }
            // Today's and total impression counters are written unconditionally, even when the
            // show failed, so a failure report carries the counts as they stood at that moment.
            object.put(StringLookup.decode(""), adBean.getTodayImpTimes());
            object.put(StringLookup.decode(""), adBean.getTotalImpTimes());

            // 附加事件数据
            putEventData(object, adBean);

            // 统计处理
            if (resultCode == 200) {
                // resultCode 200 selects the success event name and any other code selects the
                // failure name. For example, 200 goes to the first name and 40003 to the second,
                // with the same payload.
                getInstance().uploadEvent(StringLookup.decode(""), object);
            } else {
                getInstance().uploadEvent(StringLookup.decode(""), object);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * 事件埋点
     */
    public static void reportEvent(String eventName, JSONObject abJSONObject) {
        // Goes through sendEvent rather than uploadEvent, so events sent this way are never
        // forwarded to the third-party provider, even when the name matches one of uploadEvent's
        // two names.
        getInstance().sendEvent(eventName, abJSONObject);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 广告请求统计
     */
    public static void reportAdRequest(StatisticsAdBean bean, long requestStartTime, long requestFinishTime, long requestTake) {
        // Unlike most reporters here, this one has no null check. A null bean makes putBaseInfo
        // throw NullPointerException, which the JSONException handlers do not catch, so it reaches
        // the caller.
        JSONObject object = new JSONObject();
        try {
            // 广告基础信息统计
            putBaseInfo(bean, object);

            object.put(StringLookup.decode(""), bean.getSourceId());
            object.put(StringLookup.decode(""), bean.getPlacementId());
            object.put(StringLookup.decode(""), bean.getStgId());
            object.put(StringLookup.decode(""), bean.getStgName());
            object.put(StringLookup.decode(""), bean.getCrowdId());
            object.put(StringLookup.decode(""), bean.getAdModule());
            object.put(StringLookup.decode(""), bean.getAdModuleName());

            object.put(StringLookup.decode(""), bean.getStgType());
            object.put(StringLookup.decode(""), bean.getAdEcpm());
            object.put(StringLookup.decode(""), bean.getAdEcpmReveal());
            object.put(StringLookup.decode(""), bean.getFillCount());
            object.put(StringLookup.decode(""), bean.getUnitRequestNum());
            object.put(StringLookup.decode(""), bean.getUnitRequestType());

            object.put(StringLookup.decode(""), bean.getPriority());
            object.put(StringLookup.decode(""), bean.getWeight());
            object.put(StringLookup.decode(""), bean.getStratifyBestWaiting());

            // The three timing values come from the arguments rather than the bean, so the caller
            // decides how requestTake relates to start and finish; nothing here checks that they
            // are consistent.
            object.put(StringLookup.decode(""), requestStartTime);
            object.put(StringLookup.decode(""), requestFinishTime);
            object.put(StringLookup.decode(""), requestTake);
            object.put(StringLookup.decode(""), bean.getSessionId());

            object.put(StringLookup.decode(""), bean.isUseLocalStg());
            object.put(StringLookup.decode(""), bean.getCachePlacementId());
            object.put(StringLookup.decode(""), bean.getCacheSourceId());
            // The cached and current placement eCPMs both use -1 as the "none" marker and are left
            // out in that case. Their placement ids, source ids and priorities are still written.
            if (bean.getCachePlacementEcpm() != -1) {
                object.put(StringLookup.decode(""), bean.getCachePlacementEcpm());
            }
            object.put(StringLookup.decode(""), bean.getCachePlacementPriority());
            object.put(StringLookup.decode(""), bean.getCurrentPlacementId());
            object.put(StringLookup.decode(""), bean.getCurrentSourceId());
            if (bean.getCurrentPlacementEcpm() != -1) {
                object.put(StringLookup.decode(""), bean.getCurrentPlacementEcpm());
            }
            object.put(StringLookup.decode(""), bean.getCurrentPlacementPriority());
            // Cache time is written only when it is positive, matching how the other duration
            // fields in this class are gated.
            if (bean.getCacheTake() > 0) {
                object.put(StringLookup.decode(""), bean.getCacheTake());
            }

            // 展示限制相关信息
            object.put(StringLookup.decode(""), bean.getLimitType());
            if (!TextUtils.isEmpty(bean.getLimitStg())) {
                object.put(StringLookup.decode(""), bean.getLimitStg());
            }
            // The limit lists are written only when they are non-null and non-empty. An empty list
            // therefore produces no key, not an empty array.
            if (bean.getLimitAdId() != null && bean.getLimitAdId().size() > 0) {
                object.put(StringLookup.decode(""), bean.getLimitAdId());
            }
            if (bean.getLimitPlatform() != null && bean.getLimitPlatform().size() > 0) {
                object.put(StringLookup.decode(""), bean.getLimitPlatform());
            }

            if (!TextUtils.isEmpty(bean.getMSessionId())) {
                object.put(StringLookup.decode(""), bean.getMSessionId());
            }

            object.put(StringLookup.decode(""), bean.getPreloadType());

            // Adds the same three limit values through the shared helper under the keys it looks
            // up, so this event carries the limit data in the form used by reportAdConfig as well.
            putLimitInfo(object, bean);

            // 附加事件数据
            putEventData(object, bean);

            // 统计处理
            getInstance().uploadEvent(StringLookup.decode(""), object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * 广告展示结果统计，附带错误码与错误信息
     */
    public static void reportAdShowFail(StatisticsAdBean adBean, String detail, int resultCode, String errorMessage) {
        // Null bean: return without sending. This is the show-failure counterpart of reportAdShow.
        if (adBean == null) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }
        JSONObject object = new JSONObject();
        try {
            // 广告基本信息
            putAdBaseInfo(adBean, object);

            // resultCode is always written, while errorMessage and detail appear only when
            // non-empty. reportAdShow, by contrast, writes errorMessage even when it is null or
            // empty.
            object.put(StringLookup.decode(""), resultCode);
            if (!TextUtils.isEmpty(errorMessage)) {
                object.put(StringLookup.decode(""), errorMessage);
            }
            if (!TextUtils.isEmpty(detail)) {
                object.put(StringLookup.decode(""), detail);
            }
            if (!TextUtils.isEmpty(adBean.getCachePoolStrWhenAdShow())) {
                object.put(StringLookup.decode(""), adBean.getCachePoolStrWhenAdShow());
            }
            object.put(StringLookup.decode(""), adBean.getImpressionType());
            object.put(StringLookup.decode(""), adBean.getImpressionOrder());
            object.put(StringLookup.decode(""), adBean.getStartRequestTime());
            object.put(StringLookup.decode(""), adBean.getFinishRequestTime());
            if (adBean.getAdpoolAdposId() != null) {
                object.put(StringLookup.decode(""), adBean.getAdpoolAdposId());
            }
            if (adBean.getAdPoolCachePlacementEcpm() != -1) {
                object.put(StringLookup.decode(""), adBean.getAdPoolCachePlacementEcpm());
            }
            object.put(StringLookup.decode(""), adBean.getTodayImpTimes());
            object.put(StringLookup.decode(""), adBean.getTotalImpTimes());

            putEventData(object, adBean);

            // This always goes out under the failure event name, whatever resultCode holds, unlike
            // reportAdShow, which switches on 200.
            getInstance().uploadEvent(StringLookup.decode(""), object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * 填充事件统计
     */
    public static void reportAdFill(StatisticsAdBean adBean, boolean isAdFill, int fillCount) {
        // Null bean: nothing is reported.
        if (adBean == null) {
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return;
        }
        JSONObject object = new JSONObject();
        try {
            // 填充结果
            object.put(StringLookup.decode(""), StringLookup.decode(isAdFill ? "" : ""));
            // fillCount is stringified, so 3 is sent as "3", not as a number.
            object.put(StringLookup.decode(""), String.valueOf(fillCount));
            // 广告源统计
            object.put(StringLookup.decode(""), adBean.getSourceId());
            object.put(StringLookup.decode(""), adBean.getPlacementId());
            object.put(StringLookup.decode(""), adBean.getAdEcpm());

            // 优先使用ReqSessionId，其次SessionId，都没有则设置为空
            if (!TextUtils.isEmpty(adBean.getReqSessionId())) {
                object.put(StringLookup.decode(""), adBean.getReqSessionId());
            } else if (!TextUtils.isEmpty(adBean.getSessionId())) {
                object.put(StringLookup.decode(""), adBean.getSessionId());
            } else {
                object.put(StringLookup.decode(""), "");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // These calls sit outside the try, so after a JSONException the partly filled object is
        // still merged and uploaded, unlike reportAdShow, where a failure drops the event.
        putEventData(object, adBean);
        getInstance().uploadEvent(StringLookup.decode(""), object);
        for (int i = 0; i < 10; i++) {
        }
    }


    /**
     * 广告基础信息（代码位、用户位置等）
     */
    private static void putBaseInfo(StatisticsAdBean adBean, JSONObject object) {
        // Writes the position, configuration and user fields shared by every bean-based event. It
        // catches JSONException itself, so a failed put silently skips the remaining base fields,
        // and the caller carries on adding its own fields.
        try {
            object.put(StringLookup.decode(""), adBean.getPositionId());
            object.put(StringLookup.decode(""), adBean.getAdPosId());
            object.put(StringLookup.decode(""), adBean.getAdPosDbId());
            // A virtual position id, when present, replaces the real id and name under the same
            // two keys. With no virtual id, for example an empty string, the real adPosId and
            // adPosName fill both keys.
            String vAdPosName = adBean.getvAdPosId();
            // 没有虚拟代码位时使用实际代码位信息
            if (TextUtils.isEmpty(vAdPosName)) {
                object.put(StringLookup.decode(""), adBean.getAdPosId());
                object.put(StringLookup.decode(""), adBean.getAdPosName());
            } else {
                object.put(StringLookup.decode(""), vAdPosName);
                object.put(StringLookup.decode(""), adBean.getvAdPosName());
            }
            // The real position name is written again under a separate key, so it is always
            // available even when the two keys above hold the virtual values.
            object.put(StringLookup.decode(""), adBean.getAdPosName());
            object.put(StringLookup.decode(""), adBean.getAdPositionType());
            object.put(StringLookup.decode(""), adBean.getAdPositionTypeName());
            // 在代码位上的展示、ECPM上限
            object.put(StringLookup.decode(""), adBean.getShowLimit());
            object.put(StringLookup.decode(""), adBean.getEcpmLimit());
            // Global state is read at report time, so two events for the same bean can show
            // different config states if the configuration changes in between.
            object.put(StringLookup.decode(""), AdConfigManager.getInstance().getConfigState());
            object.put(StringLookup.decode(""), AdSdkInitializer.getSceneParams().isSupportGroupPackages());

            object.put(StringLookup.decode(""), adBean.getLoadMode());

            if (!TextUtils.isEmpty(adBean.getCsjRequestId())) {
                object.put(StringLookup.decode(""), adBean.getCsjRequestId());
            }

            if (!TextUtils.isEmpty(adBean.getPlacementRequestId())) {
                object.put(StringLookup.decode(""), adBean.getPlacementRequestId());
            }


            // IP and city are added only when the user service exists and returns a login result.
            // A null ip or city passed to Android's JSONObject.put removes that key instead of
            // storing null.
            IUserService userService = ModuleService.getService(IUserService.class);
            if (userService != null) {
                WxUserLoginResult data = userService.getWxUserInfo();
                if (data != null) {
                    String ip = data.getCurrentIp();
                    String city = data.getCurrentCity();
                    object.put(StringLookup.decode(""), ip);
                    object.put(StringLookup.decode(""), city);
                }
            }
            // The hash code identifies the worker object in memory; it is only meaningful within
            // one process run.
            object.put(StringLookup.decode(""), adBean.getTargetAdWorkerHashCode());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }


    /**
     * Up to three paths. If the bean is not marked for source-request upload, the payload is only
     * built and formatted in debug builds, then the method returns without sending. Otherwise,
     * strategies of one specific type whose priority is not the looked-up default are sent only
     * when isErrorCodeBlocked matches. Every other case is sent.
     */
    public static void reportAdRequestResult(StatisticsAdBean adBean, int resultCode, String errorMessage) {
        if (adBean == null) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return;
        }

        // In debug builds this path builds the same payload the upload path would, wraps it, and
        // passes it to JsonUtils.formatJson, whose result is discarded. Nothing is sent in either
        // build type.
        if (!adBean.isSourceRequestUpload()) {
            if (AdSdkInitializer.isDebug()) {
                try {
                    JSONObject itemInfo = new JSONObject();
                    putAdBaseInfo(adBean, itemInfo);

                    // 请求的错误信息
                    itemInfo.put(StringLookup.decode(""), resultCode);
                    itemInfo.put(StringLookup.decode(""), errorMessage);
                    itemInfo.put(StringLookup.decode(""), adBean.getStartRequestTime());
                    itemInfo.put(StringLookup.decode(""), adBean.getFinishRequestTime());
                    itemInfo.put(StringLookup.decode(""), adBean.getAdRequestTake());
                    if (adBean.getS2SRequestPriceTake() > 0) {
                        itemInfo.put(StringLookup.decode(""), adBean.getS2SRequestPriceTake());
                    }
                    if (adBean.getS2SRequestMaterialTake() > 0) {
                        itemInfo.put(StringLookup.decode(""), adBean.getS2SRequestMaterialTake());
                    }
                    JSONObject object = new JSONObject();
                    object.put(StringLookup.decode(""), StringLookup.decode(""));
                    object.put(StringLookup.decode(""), itemInfo);
                    JsonUtils.formatJson(object.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return;
        }

        // getStgType() is dereferenced directly, so a bean with a null strategy type throws
        // NullPointerException here, and it is not caught.
        boolean isAdPriorityConfigType = adBean.getStgType().equals(StringLookup.decode(""));
        if (isAdPriorityConfigType) {
            // The looked-up default is the receiver of equals, so a null priority compares as not
            // default instead of throwing.
            boolean isAdPriorityDefaultValue = StringLookup.decode("").equals(adBean.getPriority());
            if (!isAdPriorityDefaultValue) {
                // 未命中错误码规则时不上报
                if (!isErrorCodeBlocked(resultCode, errorMessage)) {
                    if (AdSdkInitializer.isDebug()) {
                        try {
                            JSONObject itemInfo = new JSONObject();
                            putAdBaseInfo(adBean, itemInfo);

                            // 请求的错误信息
                            itemInfo.put(StringLookup.decode(""), resultCode);
                            itemInfo.put(StringLookup.decode(""), errorMessage);
                            itemInfo.put(StringLookup.decode(""), adBean.getStartRequestTime());
                            itemInfo.put(StringLookup.decode(""), adBean.getFinishRequestTime());
                            itemInfo.put(StringLookup.decode(""), adBean.getAdRequestTake());
                            if (adBean.getS2SRequestPriceTake() > 0) {
                                itemInfo.put(StringLookup.decode(""), adBean.getS2SRequestPriceTake());
                            }
                            if (adBean.getS2SRequestMaterialTake() > 0) {
                                itemInfo.put(StringLookup.decode(""), adBean.getS2SRequestMaterialTake());
                            }
                            JSONObject object = new JSONObject();
                            object.put(StringLookup.decode(""), StringLookup.decode(""));
                            object.put(StringLookup.decode(""), itemInfo);
                            JsonUtils.formatJson(object.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                    return;
                }
            } else {
                StringLookup.decode("");
            }
        }

        // Reached when the strategy type differs, when the priority is the default, or when the
        // error matched a rule. Only this path calls uploadEvent.
        JSONObject itemInfo = new JSONObject();
        try {
            putAdBaseInfo(adBean, itemInfo);

            // 请求的错误信息
            itemInfo.put(StringLookup.decode(""), resultCode);
            itemInfo.put(StringLookup.decode(""), errorMessage);
            itemInfo.put(StringLookup.decode(""), adBean.getStartRequestTime());
            itemInfo.put(StringLookup.decode(""), adBean.getFinishRequestTime());
            itemInfo.put(StringLookup.decode(""), adBean.getAdRequestTake());
            // Both S2S timings use the positive-only rule, so a value of 0 means the key is absent
            // from the event.
            if (adBean.getS2SRequestPriceTake() > 0) {
                itemInfo.put(StringLookup.decode(""), adBean.getS2SRequestPriceTake());
            }
            if (adBean.getS2SRequestMaterialTake() > 0) {
                itemInfo.put(StringLookup.decode(""), adBean.getS2SRequestMaterialTake());
            }

            // 附加事件数据
            putEventData(itemInfo, adBean);

            // 统计处理
            getInstance().uploadEvent(StringLookup.decode(""), itemInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * 广告请求时间总耗时
     */
    public static void reportAdRequestTiming(StatisticsAdBean adBean) {
        // Null bean: nothing is reported.
        if (adBean == null) {
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return;
        }
        JSONObject object = new JSONObject();
        try {
            // 广告基本信息
            putAdBaseInfo(adBean, object);

            // 广告请求的起始和结束时间
            object.put(StringLookup.decode(""), adBean.getStartRequestTime());
            object.put(StringLookup.decode(""), adBean.getFinishRequestTime());

            // The total request time is taken from the bean as stored; it is not recomputed from
            // the start and finish times written just above.
            object.put(StringLookup.decode(""), adBean.getAdRequestTake());

            // 附加事件数据
            putEventData(object, adBean);

            // 统计处理
            getInstance().uploadEvent(StringLookup.decode(""), object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Copies the creative and app details of an entity. JSONException propagates to the caller, so
     * one failed put stops all later fields, including those the caller adds after this. A null
     * entity throws NullPointerException.
     */
    private static void putAdDetail(AdBaseEntity baseEntity, JSONObject object) throws JSONException {
        object.put(StringLookup.decode(""), baseEntity.getAdvertiser());
        object.put(StringLookup.decode(""), baseEntity.getAppName());
        object.put(StringLookup.decode(""), baseEntity.getAppPackageName());
        object.put(StringLookup.decode(""), baseEntity.getAppDeveloper());
        object.put(StringLookup.decode(""), baseEntity.getPromotionProduct());
        object.put(StringLookup.decode(""), baseEntity.getPublisher());
        // With no title, the advertiser and developer fill the title and description keys, so
        // those keys are always present. For example, an empty title with advertiser "A" puts "A"
        // where the title would go.
        if (TextUtils.isEmpty(baseEntity.getTitle())) {
            object.put(StringLookup.decode(""), baseEntity.getAdvertiser());
            object.put(StringLookup.decode(""), baseEntity.getAppDeveloper());
        } else {
            object.put(StringLookup.decode(""), baseEntity.getTitle());
            object.put(StringLookup.decode(""), baseEntity.getDescription());
        }
        object.put(StringLookup.decode(""), baseEntity.getMainPicture());
        object.put(StringLookup.decode(""), baseEntity.getIcon());
        object.put(StringLookup.decode(""), baseEntity.getButtonText());
        object.put(StringLookup.decode(""), baseEntity.getAlternativeDescription());
        object.put(StringLookup.decode(""), baseEntity.getCountdown());
        object.put(StringLookup.decode(""), baseEntity.getAdFromId());
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }


    /**
     * 将广告对象携带的事件数据合并到上报参数中
     */
    private static void putEventData(JSONObject object, StatisticsAdBean adBean) {
        // Merges the bean's extra event data into the payload. Every reporter calls this after its
        // fixed fields, so the extra data is the last thing written before upload. A null event
        // object leaves the payload unchanged.
        if (adBean.getEventDataJsonObject() != null) {
            StatisticsDataAUtils.copyJson(adBean.getEventDataJsonObject(), object);
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Null bean: nothing is reported. The payload matches reportAdClick's field for field,
     * including the click duration and install flag.
     */
    public static void reportAdClickDetail(StatisticsAdBean adBean) {
        if (adBean == null) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }
        JSONObject object = new JSONObject();
        try {
            // 广告基本信息
            putAdBaseInfo(adBean, object);

            object.put(StringLookup.decode(""), adBean.getUnitRequestNum());
            object.put(StringLookup.decode(""), adBean.getUnitRequestType());

            object.put(StringLookup.decode(""), adBean.getStartRequestTime());
            object.put(StringLookup.decode(""), adBean.getFinishRequestTime());

            if (adBean.getAdpoolAdposId() != null) {
                object.put(StringLookup.decode(""), adBean.getAdpoolAdposId());
            }


            object.put(StringLookup.decode(""), adBean.getAdClickTake());
            object.put(StringLookup.decode(""), adBean.isInstall());

            // 附加事件数据
            putEventData(object, adBean);

            getInstance().uploadEvent(StringLookup.decode(""), object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * 将代码位配置中的展示限制信息写入统计对象
     */
    public static void applyLimitConfig(StatisticsAdBean adBean, PositionConfigBean config) {
        // Copies the position's display-limit settings into the bean. Limit type becomes 7 when a
        // limit strategy is set and 0 otherwise. The id and platform lists are copied only when
        // non-empty, so an empty config list leaves the bean's earlier lists in place instead of
        // clearing them. A null config throws NullPointerException.
        if (!TextUtils.isEmpty(config.getLimitStg())) {
            StringLookup.decode("");
            String limitMessage = StringLookup.decode("") + config.getLimitStg();
            adBean.setLimitStg(config.getLimitStg());
            adBean.setLimitType(7);
        } else {
            adBean.setLimitType(0);
        }
        if (config.getLimitAdId() != null && config.getLimitAdId().size() > 0) {
            if (AdSdkInitializer.isDebug()) {
                StringLookup.decode("");
                String limitMessage = StringLookup.decode("") + JSON.toJSONString(config.getLimitAdId());
            }
            adBean.setLimitAdId(config.getLimitAdId());
        }
        if (config.getLimitPlatform() != null && config.getLimitPlatform().size() > 0) {
            if (AdSdkInitializer.isDebug()) {
                StringLookup.decode("");
                String limitMessage = StringLookup.decode("") + JSON.toJSONString(config.getLimitPlatform());
            }
            adBean.setLimitPlatform(config.getLimitPlatform());
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * 上报广告基本信息
     */
    public static void reportAdInfo(AdBaseEntity baseEntity) {
        // No null check: a null entity throws NullPointerException before anything is sent. A
        // JSONException is caught, and the partly filled object is still sent below.
        JSONObject object = new JSONObject();
        try {
            object.put(StringLookup.decode(""), baseEntity.getAdvertiser());
            object.put(StringLookup.decode(""), baseEntity.getAppName());
            object.put(StringLookup.decode(""), baseEntity.getAppPackageName());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Goes through sendEvent, so this event is never forwarded to the third-party provider.
        getInstance().sendEvent(StringLookup.decode(""), object);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * Null bean: nothing is reported. The close duration is the only field specific to this event.
     */
    public static void reportAdClose(StatisticsAdBean adBean) {
        if (adBean == null) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return;
        }
        JSONObject object = new JSONObject();
        try {
            // 广告基本信息
            putAdBaseInfo(adBean, object);

            object.put(StringLookup.decode(""), adBean.getUnitRequestNum());
            object.put(StringLookup.decode(""), adBean.getUnitRequestType());

            object.put(StringLookup.decode(""), adBean.getStartRequestTime());
            object.put(StringLookup.decode(""), adBean.getFinishRequestTime());

            object.put(StringLookup.decode(""), adBean.getAdCloseTake());

            // 附加事件数据
            putEventData(object, adBean);

            getInstance().uploadEvent(StringLookup.decode(""), object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * Null bean: nothing is reported.
     */
    public static void reportAdReward(StatisticsAdBean adBean) {
        if (adBean == null) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }
        JSONObject object = new JSONObject();
        try {
            // 广告基本信息
            putAdBaseInfo(adBean, object);

            object.put(StringLookup.decode(""), adBean.getUnitRequestNum());
            object.put(StringLookup.decode(""), adBean.getUnitRequestType());

            object.put(StringLookup.decode(""), adBean.getStartRequestTime());
            object.put(StringLookup.decode(""), adBean.getFinishRequestTime());

            object.put(StringLookup.decode(""), adBean.getAdRewardTake());

            // 附加事件数据
            putEventData(object, adBean);

            getInstance().uploadEvent(StringLookup.decode(""), object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * Reads getAdRewardTake just as reportAdReward does, so both events carry the same duration
     * value for a given bean state and differ only in event name.
     */
    public static void reportAdRewardCompleted(StatisticsAdBean adBean) {
        if (adBean == null) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return;
        }
        JSONObject object = new JSONObject();
        try {
            // 广告基本信息
            putAdBaseInfo(adBean, object);

            object.put(StringLookup.decode(""), adBean.getUnitRequestNum());
            object.put(StringLookup.decode(""), adBean.getUnitRequestType());

            object.put(StringLookup.decode(""), adBean.getStartRequestTime());
            object.put(StringLookup.decode(""), adBean.getFinishRequestTime());

            object.put(StringLookup.decode(""), adBean.getAdRewardTake());

            // 附加事件数据
            putEventData(object, adBean);

            getInstance().uploadEvent(StringLookup.decode(""), object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }


    /**
     * Builds the full parameters and reports them. A JSONException from buildReportParams drops
     * the event silently, with no log. It differs from uploadEvent only in never forwarding to the
     * third-party provider.
     */
    public void sendEvent(String eventName, JSONObject obj) {
        try {
            JSONObject reportParams = buildReportParams(eventName, obj);
            EventReporter.getInstance(AdSdkInitializer.getApplication()).reportEvent(eventName, reportParams);
        } catch (JSONException e) {
            // ignore exception
        }
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Writes each limit value only when it is present: a non-empty strategy string, or a non-null
     * and non-empty list. Unlike putBaseInfo, it lets JSONException reach the caller's handler.
     */
    private static void putLimitInfo(JSONObject object, StatisticsAdBean adBean) throws JSONException {
        if (!TextUtils.isEmpty(adBean.getLimitStg())) {
            object.put(StringLookup.decode(""), adBean.getLimitStg());
        }
        if (adBean.getLimitAdId() != null && adBean.getLimitAdId().size() > 0) {
            object.put(StringLookup.decode(""), adBean.getLimitAdId());
        }
        if (adBean.getLimitPlatform() != null && adBean.getLimitPlatform().size() > 0) {
            object.put(StringLookup.decode(""), adBean.getLimitPlatform());
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * 广告配置统计
     */
    public static void reportAdConfig(StatisticsAdBean adBean) {
        // No null check on the bean; putBaseInfo would throw NullPointerException for null.
        JSONObject object = new JSONObject();
        try {
            // 广告基础信息
            putBaseInfo(adBean, object);

            object.put(StringLookup.decode(""), adBean.getStgType());
            object.put(StringLookup.decode(""), adBean.getStgId());
            object.put(StringLookup.decode(""), adBean.getStgName());
            object.put(StringLookup.decode(""), adBean.getCrowdId());
            object.put(StringLookup.decode(""), adBean.getAdModule());
            object.put(StringLookup.decode(""), adBean.getAdModuleName());

            // The config request's own result code and message, as stored on the bean, not an
            // argument.
            object.put(StringLookup.decode(""), adBean.getConfigResultCode());
            object.put(StringLookup.decode(""), adBean.getConfigResultMessage());

            object.put(StringLookup.decode(""), adBean.getStartRequestTime());
            object.put(StringLookup.decode(""), adBean.getFinishRequestTime());

            object.put(StringLookup.decode(""), adBean.getAdRequestTake());
            object.put(StringLookup.decode(""), adBean.getSessionId());

            // 展示限制相关统计
            putLimitInfo(object, adBean);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // 附加事件数据
        putEventData(object, adBean);

        // The merge and upload are outside the try, so a JSONException while filling fields still
        // sends a partial config event.
        getInstance().uploadEvent(StringLookup.decode(""), object);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 代码位相关统计
     */
    public static void reportAdPosition(StatisticsAdBean adBean) {
        // Sends a small event: position id, session, config state and group-package support, plus
        // the bean's extra data. A null bean throws NullPointerException at the first getter.
        JSONObject object = new JSONObject();
        try {
            // 广告位ID
            object.put(StringLookup.decode(""), adBean.getAdPosId());
            object.put(StringLookup.decode(""), adBean.getSessionId());

            object.put(StringLookup.decode(""), AdConfigManager.getInstance().getConfigState());
            object.put(StringLookup.decode(""), AdSdkInitializer.getSceneParams().isSupportGroupPackages());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // 附加事件数据
        putEventData(object, adBean);

        getInstance().uploadEvent(StringLookup.decode(""), object);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * 广告数据统计
     */
    public static void reportAdDetail(AdBaseEntity adBaseBean) {
        // Sends creative details plus share flag and price through sendEvent. A failure inside
        // putAdDetail skips the share fields, but the partial object is still sent.
        JSONObject object = new JSONObject();
        try {
            putAdDetail(adBaseBean, object);
            object.put(StringLookup.decode(""), adBaseBean.isOpenShare());
            object.put(StringLookup.decode(""), adBaseBean.getSharePrice());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        getInstance().sendEvent(StringLookup.decode(""), object);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * 广告ECPM及缓存池相关统计
     */
    public static void reportAdEcpmDetail(AdBaseEntity adBaseBean) {
        // Extends the detail payload with eCPM, cache-pool and eCPM level data. This also goes
        // through sendEvent, so it is not forwarded to the third-party provider.
        JSONObject object = new JSONObject();
        try {
            putAdDetail(adBaseBean, object);

            object.put(StringLookup.decode(""), adBaseBean.getAdEcpm());
            object.put(StringLookup.decode(""), adBaseBean.getCachePoolSize());
            object.put(StringLookup.decode(""), adBaseBean.getCachePool());
            object.put(StringLookup.decode(""), adBaseBean.getCachePoolDetail());
            long take = adBaseBean.getCacheTake();
            // Cache time is included only when positive, e.g. 120 is written and 0 is omitted.
            if (take > 0) {
                object.put(StringLookup.decode(""), take);
            }
            object.put(StringLookup.decode(""), adBaseBean.getPromotionPrdEcpm());
            object.put(StringLookup.decode(""), adBaseBean.getEcpmLevelSupport());
            int rank = adBaseBean.getEcpmRank();
            // A rank of 0 or more is written as a number. A negative rank, e.g. -1, is replaced by
            // a looked-up string, so this key can hold either an int or a string.
            if (rank >= 0) {
                object.put(StringLookup.decode(""), rank);
            } else {
                object.put(StringLookup.decode(""), StringLookup.decode(""));
            }
            int level = adBaseBean.getEcpmLevel();
            // Only levels above 0 are kept. 0 and negative values are both reported as -1, e.g.
            // level 0 becomes -1.
            if (level > 0) {
                object.put(StringLookup.decode(""), level);
            } else {
                object.put(StringLookup.decode(""), -1);
            }

            StringLookup.decode("");
            StringLookup.decode("");
            StringLookup.decode("");
            String message = StringLookup.decode("") + take
                    + StringLookup.decode("")
                    + StringLookup.decode("")
                    + StringLookup.decode("") + adBaseBean.getPromotionPrdEcpm()
                    + StringLookup.decode("")
                    + StringLookup.decode("")
                    + StringLookup.decode("") + adBaseBean.getEcpmLevelSupport()
                    + StringLookup.decode("")
                    + StringLookup.decode("")
                    + StringLookup.decode("") + rank
                    + StringLookup.decode("")
                    + StringLookup.decode("")
                    + StringLookup.decode("") + level
                    + StringLookup.decode("");
            StringLookup.decode("");
            StringLookup.decode("");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        getInstance().sendEvent(StringLookup.decode(""), object);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * 统计广告点击事件
     */
    public static void reportAdClick(StatisticsAdBean adBean) {
        // Null bean: nothing is reported.
        if (adBean == null) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }
        JSONObject object = new JSONObject();
        try {
            // 广告基本信息
            putAdBaseInfo(adBean, object);

            object.put(StringLookup.decode(""), adBean.getUnitRequestNum());
            object.put(StringLookup.decode(""), adBean.getUnitRequestType());

            object.put(StringLookup.decode(""), adBean.getStartRequestTime());
            object.put(StringLookup.decode(""), adBean.getFinishRequestTime());
            // The ad-pool position id is written only when non-null; the click duration and
            // install flag follow unconditionally.
            if (adBean.getAdpoolAdposId() != null) {
                object.put(StringLookup.decode(""), adBean.getAdpoolAdposId());
            }


            object.put(StringLookup.decode(""), adBean.getAdClickTake());
            object.put(StringLookup.decode(""), adBean.isInstall());

            // 附加事件数据
            putEventData(object, adBean);

            getInstance().uploadEvent(StringLookup.decode(""), object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 新SessionId
     */
    public static String newSessionId() {
        // Delegates to SceneUtil, so session ids from here and from other SceneUtil callers come
        // from the same generator.
        String newSessionId = SceneUtil.newSessionId();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return newSessionId;
    }


    /**
     * init static device info
     */
    private Map<String, Object> buildDeviceInfo() {
        // Collects device, app and screen attributes once. Several values are stored under two
        // keys each, so reports carry both spellings. Failures reading package info or the display
        // are caught, so one missing source removes or downgrades only its own fields and does not
        // abort the map.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put(StringLookup.decode(""), StringLookup.decode(""));
        params.put(StringLookup.decode(""), StringLookup.decode(""));
        String osVersionKey = StringLookup.decode("");
        String osVersion = Build.VERSION.RELEASE;
        // A null OS release is replaced by a looked-up fallback under both version keys, so
        // neither key is ever null.
        params.put(osVersionKey, osVersion == null ? StringLookup.decode("") : osVersion);
        params.put(StringLookup.decode(""), osVersion == null ? StringLookup.decode("") : osVersion);
        params.put(StringLookup.decode(""), StatisticsDataAUtils.getKnownManufacturer());
        params.put(StringLookup.decode(""), StatisticsDataAUtils.getKnownManufacturer());
        params.put(StringLookup.decode(""), Build.BRAND);
        String model = Build.MODEL;
        // An empty or null model falls back to a looked-up value. Otherwise the model is trimmed,
        // so " Pixel " is stored as "Pixel" under both keys.
        if (TextUtils.isEmpty(model)) {
            params.put(StringLookup.decode(""), StringLookup.decode(""));
            params.put(StringLookup.decode(""), StringLookup.decode(""));
        } else {
            params.put(StringLookup.decode(""), model.trim());
            params.put(StringLookup.decode(""), model.trim());
        }

        try {
            // Any exception from the package lookup is swallowed, and then all three version keys
            // are absent rather than null.
            PackageInfo packageInfo = AdSdkInitializer.getApplication().getPackageManager()
                    .getPackageInfo(AdSdkInitializer.getApplication().getPackageName(), 0);
            params.put(StringLookup.decode(""), packageInfo.versionName);
            params.put(StringLookup.decode(""), packageInfo.versionCode);
            params.put(StringLookup.decode(""), packageInfo.versionName);
        } catch (Exception e) {
        }
        // The metrics values are the fallback size. They are used as-is if the display query below
        // fails, and they remain in use on API levels below 17.
        DisplayMetrics metrics = AdSdkInitializer.getApplication().getResources().getDisplayMetrics();
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;

        try {
            Display display = ((WindowManager) AdSdkInitializer.getApplication()
                    .getSystemService(StringLookup.decode(""))).getDefaultDisplay();
            int rotation = display.getRotation();
            // From API 17, getRealSize gives the full physical display size, including areas that
            // the metrics values above may exclude, and it replaces the fallback width and height.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                Point point = new Point();
                display.getRealSize(point);
                screenWidth = point.x;
                screenHeight = point.y;
            }
            // Rotation and both dimensions go to helpers that each pick one value for a key, so
            // the stored width and height can follow the display's rotation; each pair of calls
            // fills two keys.
            params.put(StringLookup.decode(""), StatisticsDataAUtils.pickValueUnlessZeroOrTwo(rotation, screenWidth, screenHeight));
            params.put(StringLookup.decode(""), StatisticsDataAUtils.pickValueIfZeroOrTwo(rotation, screenWidth, screenHeight));
            params.put(StringLookup.decode(""), StatisticsDataAUtils.pickValueUnlessZeroOrTwo(rotation, screenWidth, screenHeight));
            params.put(StringLookup.decode(""), StatisticsDataAUtils.pickValueIfZeroOrTwo(rotation, screenWidth, screenHeight));
        } catch (Exception e) {
            // On any failure in the display query, the metrics width and height are stored
            // directly, without the rotation-dependent choice.
            params.put(StringLookup.decode(""), screenWidth);
            params.put(StringLookup.decode(""), screenHeight);
            params.put(StringLookup.decode(""), screenWidth);
            params.put(StringLookup.decode(""), screenHeight);
        }
        String androidId = Machine.getDeviceAndroidId(AdSdkInitializer.getApplication());
        // The Android ID is added under both keys only when non-empty; otherwise neither key
        // exists.
        if (!TextUtils.isEmpty(androidId)) {
            params.put(StringLookup.decode(""), androidId);
            params.put(StringLookup.decode(""), androidId);
        }
        params.put(StringLookup.decode(""), AdSdkInitializer.getPrdid());
        params.put(StringLookup.decode(""), 22947);
        params.put(StringLookup.decode(""), StringLookup.decode(""));
        params.put(StringLookup.decode(""), StringLookup.decode(""));
        params.put(StringLookup.decode(""), StringLookup.decode(""));
        // The map is made unmodifiable because one instance is shared by every event;
        // buildReportParams copies it into a new JSONObject before adding per-event fields.
        Map<String, Object> buildDeviceInfo = Collections.unmodifiableMap(params);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return buildDeviceInfo;
    }


    /**
     * 广告基本信息
     */
    private static void putAdBaseInfo(StatisticsAdBean adBean, JSONObject object) {
        // putBaseInfo runs first with its own exception handling, so its fields are present even
        // if a put in this method's try fails partway.
        putBaseInfo(adBean, object);
        try {
            object.put(StringLookup.decode(""), adBean.getSourceId());
            object.put(StringLookup.decode(""), adBean.getPlacementId());

            object.put(StringLookup.decode(""), adBean.getMediation());
            object.put(StringLookup.decode(""), adBean.getMediationId());

            object.put(StringLookup.decode(""), adBean.getStgId());
            object.put(StringLookup.decode(""), adBean.getStgName());
            object.put(StringLookup.decode(""), adBean.getCrowdId());
            object.put(StringLookup.decode(""), adBean.getAdModule());
            object.put(StringLookup.decode(""), adBean.getAdModuleName());

            object.put(StringLookup.decode(""), adBean.getStgType());

            // 最佳渠道等待时长
            long stratifyBestWaiting = adBean.getStratifyBestWaiting();
            // -1 marks "no best-channel wait recorded"; any other value, including 0, is written.
            if (stratifyBestWaiting != -1) {
                object.put(StringLookup.decode(""), stratifyBestWaiting);
            }

            // Ad-content fields are added only when non-empty, so events for ads that lack the
            // information simply omit those keys.
            if (!TextUtils.isEmpty(adBean.getAderIds())) {
                object.put(StringLookup.decode(""), adBean.getAderIds());
            }
            if (!TextUtils.isEmpty(adBean.getAdFromId())) {
                object.put(StringLookup.decode(""), adBean.getAdFromId());
            }
            if (!TextUtils.isEmpty(adBean.getAdAppName())) {
                object.put(StringLookup.decode(""), adBean.getAdAppName());
            }
            if (!TextUtils.isEmpty(adBean.getAdAppPackageName())) {
                object.put(StringLookup.decode(""), adBean.getAdAppPackageName());
            }
            if (!TextUtils.isEmpty(adBean.getAdAppDeveloperName())) {
                object.put(StringLookup.decode(""), adBean.getAdAppDeveloperName());
            }
            if (!TextUtils.isEmpty(adBean.getAdReflectionAbnormalClassName())) {
                object.put(StringLookup.decode(""), adBean.getAdReflectionAbnormalClassName());
            }
            if (!TextUtils.isEmpty(adBean.getAdvertiser())) {
                object.put(StringLookup.decode(""), adBean.getAdvertiser());
            }
            if (!TextUtils.isEmpty(adBean.getAdTitle())) {
                object.put(StringLookup.decode(""), adBean.getAdTitle());
            }
            if (!TextUtils.isEmpty(adBean.getAdDesc())) {
                object.put(StringLookup.decode(""), adBean.getAdDesc());
            }
            if (adBean.getPromotionPrdEcpm() != null) {
                object.put(StringLookup.decode(""), adBean.getPromotionPrdEcpm());
            }

            object.put(StringLookup.decode(""), adBean.getAdEcpm());
            object.put(StringLookup.decode(""), adBean.getAdEcpmReveal());

            object.put(StringLookup.decode(""), adBean.getAdType());
            String mAdSpaceAdStyleText = adBean.getAdStyleName();
            if (!TextUtils.isEmpty(mAdSpaceAdStyleText)) {
                object.put(StringLookup.decode(""), mAdSpaceAdStyleText);
            }
            object.put(StringLookup.decode(""), adBean.getAdStyle());
            object.put(StringLookup.decode(""), adBean.getAdMode());

            // 广告内定义的优先级、权重
            object.put(StringLookup.decode(""), adBean.getPriority());
            object.put(StringLookup.decode(""), adBean.getWeight());
            object.put(StringLookup.decode(""), adBean.getSessionId());
            object.put(StringLookup.decode(""), adBean.getReqSessionId());

            if (!TextUtils.isEmpty(adBean.getSourceSessionId())) {
                object.put(StringLookup.decode(""), adBean.getSourceSessionId());
            }

            // The version code is gated on the version name, so a bean with a code but an empty
            // name sends neither.
            if (!TextUtils.isEmpty(adBean.getAdSdkVersionName())) {
                object.put(StringLookup.decode(""), adBean.getAdSdkVersionCode());
                object.put(StringLookup.decode(""), adBean.getAdSdkVersionName());
            }

            // The fill type is likewise gated on fillAdpos, keeping the pair together.
            if (!TextUtils.isEmpty(adBean.getFillAdpos())) {
                object.put(StringLookup.decode(""), adBean.getFillType());
                object.put(StringLookup.decode(""), adBean.getFillAdpos());
            }

            // Share status is always written. The group price is added only when group support is
            // on and a price is set, and it is stored as a primitive double.
            boolean isSupportGroup = AdConfigManager.isSupportGroup();
            object.put(StringLookup.decode(""), adBean.isOpenShare());
            if (isSupportGroup) {
                Double group_price = AdConfigManager.getGroupPrice();
                if (group_price != null) {
                    object.put(StringLookup.decode(""), group_price.doubleValue());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }


    /**
     * 广告加载次数统计
     *
     * @param times 次数
     */
    public static void reportAdLoadTimes(StatisticsAdBean adBean, int times) {
        // Null bean: nothing is reported.
        if (adBean == null) {
            StringLookup.decode("");
            StringLookup.decode("");
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }
        StringLookup.decode("");
        String adId = StringLookup.decode("") + adBean.getPlacementId() + StringLookup.decode("");
        JSONObject object = new JSONObject();
        try {
            // 广告基本信息
            putAdBaseInfo(adBean, object);

            // 广告请求的起始和结束时间
            object.put(StringLookup.decode(""), adBean.getStartRequestTime());
            object.put(StringLookup.decode(""), adBean.getFinishRequestTime());

            object.put(StringLookup.decode(""), adBean.getAdRequestTake());

            // The count is stringified, so 5 is sent as "5"; consumers see this as text, not a
            // number.
            object.put(StringLookup.decode(""), String.valueOf(times));

            putEventData(object, adBean);
            getInstance().uploadEvent(StringLookup.decode(""), object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 广告请求耗时统计，附带状态码
     */
    public static void reportAdRequestCode(StatisticsAdBean adBean, int code) {
        // Null bean: nothing is reported. code is written as a number next to the timing fields.
        if (adBean == null) {
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return;
        }
        JSONObject object = new JSONObject();
        try {
            // 广告基本信息
            putAdBaseInfo(adBean, object);

            object.put(StringLookup.decode(""), adBean.getStartRequestTime());
            object.put(StringLookup.decode(""), adBean.getFinishRequestTime());
            object.put(StringLookup.decode(""), adBean.getAdRequestTake());
            object.put(StringLookup.decode(""), code);

            putEventData(object, adBean);
            getInstance().uploadEvent(StringLookup.decode(""), object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * 上报一对事件键值
     */
    public static void reportEventPair(String eventKey, String eventValue) {
        // Wraps a key and value into a two-field object and sends it through sendEvent. A null
        // value passed to put removes that key, so only the key field may remain.
        JSONObject object = new JSONObject();
        try {
            object.put(StringLookup.decode(""), eventKey);
            object.put(StringLookup.decode(""), eventValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        getInstance().sendEvent(StringLookup.decode(""), object);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * 获得最终的统计信息
     */
    private JSONObject buildReportParams(String eventName, JSONObject obj) throws JSONException {
        // Builds a fresh JSONObject from the shared device map for each event, so per-event puts
        // never touch commonParams.
        JSONObject params = new JSONObject(commonParams);
        // network
        String networkBrand = NetworkTypeResolver.getTagByNetwork(AdSdkInitializer.getApplication());
        params.put(StringLookup.decode(""), networkBrand);
        // 用户所在城市
        String city = null;
        IUserService userService = ModuleService.getService(IUserService.class);
        WxUserLoginResult service = userService != null ? userService.getWxUserInfo() : null;
        if (service != null) {
            city = service.getCurrentCity();
        }
        // When no user info is available, city stays null, and put with a null value removes the
        // key instead of storing null.
        params.put(StringLookup.decode(""), city);
        long nowTime = System.currentTimeMillis();
        // java.sql.Timestamp.toString gives local time as yyyy-mm-dd hh:mm:ss.fffffffff, so the
        // value depends on the device's time zone.
        Timestamp ts = new Timestamp(nowTime);
        params.put(StringLookup.decode(""), ts.toString());
        // Event fields are merged after the device, network, city and time fields, and the three
        // puts below come after the merge, so those last three keys hold the values set here
        // whatever the event object carried.
        StatisticsDataAUtils.copyJson(obj, params);
        // Stores a boolean for whether the network tag equals one looked-up tag, alongside the raw
        // tag itself.
        params.put(StringLookup.decode(""), networkBrand.equals(StringLookup.decode("")));
        params.put(StringLookup.decode(""), networkBrand);
        params.put(StringLookup.decode(""), true);
        // Debug builds only. Names with the looked-up prefix show the raw event object, and all
        // others show the full parameters. The formatted text is not stored or returned.
        if (AdSdkInitializer.isDebug()) {
            JSONObject json = new JSONObject();
            // 按事件名前缀决定输出原始数据还是完整参数
            if (eventName.startsWith(StringLookup.decode(""))) {
                json.put(eventName, obj);
            } else {
                json.put(eventName, params);
            }
            JsonUtils.formatJson(json.toString());
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return params;
    }

    public static void reportAdLegacy(StatisticsAdBean adBaseBean) {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 判断错误码及错误信息是否命中规则
     */
    private static boolean isErrorCodeBlocked(int errorCode, String errorMessage) {
        // Returns true when the code is listed and the message matches. A listed code whose stored
        // message is null or empty matches any message. A stored value with the separator is split
        // and compared piece by piece. For example, a stored value holding "A" and "B" gives true
        // for "B" and false for "C", and an unlisted code always gives false.
        if (!blockedCodeRules.containsKey(errorCode)) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return false;
        }
        String allowedErrorMessage = blockedCodeRules.get(errorCode);
        if (TextUtils.isEmpty(allowedErrorMessage)) {
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return true;
        }
        //可能存在多个错误信息，用指定分隔符分割
        if (allowedErrorMessage.contains(StringLookup.decode(""))) {
            // String.split treats its argument as a regular expression, so the separator is
            // matched as a pattern, not as literal text.
            String[] split = allowedErrorMessage.split(StringLookup.decode(""));
            for (String msg : split) {
                // Comparison is exact and case-sensitive. A null errorMessage never matches a
                // non-empty rule.
                if (msg.equals(errorMessage)) {
                    if (Math.floorDiv(12, 10) < 0) {
                        System.out.println("no, I am going to eat launch");
                    }
                    return true;
                }
            }
        } else {
            //只有一个错误信息
            boolean matched = allowedErrorMessage.equals(errorMessage);
            for (int i = 0; i < 10; i++) {
            }
            return matched;
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return false;
    }


    /**
     * Sends code and message through reportEvent, and so through sendEvent; a JSONException while
     * building the object drops the event with no log.
     */
    public static void reportErrorCode(int errorCode, String errorMessage) {
        JSONObject obj = new JSONObject();
        try {
            obj.put(StringLookup.decode(""), errorCode);
            obj.put(StringLookup.decode(""), errorMessage);
            reportEvent(StringLookup.decode(""), obj);
        } catch (JSONException e) {
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * The first call loads InstanceHolder, whose class initialization builds the instance and its
     * device map exactly once; the JVM makes that initialization thread-safe with no explicit
     * locking.
     */
    private static StatisticsReporter getInstance() {
        StatisticsReporter instance = InstanceHolder.getInstance();
        for (int i = 0; i < 10; i++) {
        }
        return instance;
    }

    public static void reportSerializedBean(StatisticsReportBean baseEntity) {
        // Serializes the bean with fastjson, letting a filter built from the bean's runtime class
        // decide the fields, then reparses the text into an org.json object for upload. A null
        // bean throws NullPointerException at getClass().
        String jsonString = JSON.toJSONString(baseEntity, new JsonFieldFilter(baseEntity.getClass()), new SerializerFeature[0]);
        try {
            JSONObject statisticsAjProfilePaySuccess = new JSONObject(jsonString);
            getInstance().uploadEvent(StringLookup.decode(""), statisticsAjProfilePaySuccess);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * Same path as sendEvent, plus forwarding to the third-party provider when the event name
     * equals either of two looked-up names. The forwarded data is the full parameter set, not the
     * raw event. A JSONException drops the event for both destinations.
     */
    public void uploadEvent(String eventName, JSONObject obj) {
        try {
            JSONObject reportParams = buildReportParams(eventName, obj);
            EventReporter.getInstance(AdSdkInitializer.getApplication()).reportEvent(eventName, reportParams);
            if (eventName.equals(StringLookup.decode("")) || eventName.equals(StringLookup.decode(""))) {
                // 同时交给第三方统计上报
                ThirdPartyStatisticsProvider.getInstance().execUpload(AdSdkInitializer.getApplication(), eventName, reportParams);
            }
        } catch (JSONException e) {
            // ignore exception
        }
        for (int i = 0; i < 10; i++) {
        }
    }


    /**
     * Private so that the only instance is the one InstanceHolder creates; constructing it runs
     * buildDeviceInfo through the field initializer.
     */
    private StatisticsReporter() {
    }

    /**
     * Holds the singleton in a nested class so that it is created on the first getInstance call
     * rather than when this outer class loads.
     */
    private static class InstanceHolder {
        private static final StatisticsReporter INSTANCE = new StatisticsReporter();

        static StatisticsReporter getInstance() {
            StatisticsReporter instance = INSTANCE;
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return instance;
        }
    }
}
