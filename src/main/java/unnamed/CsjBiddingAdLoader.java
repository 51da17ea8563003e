/*
 * Loads ads through the Pangle/TTAdSdk SDK, in bidding mode or in the plain path that hands over
 * to onBiddingTimeoutStart. In bidding mode it first asks CsjBiddingClient for a server-to-server
 * bid using the subclass's token, keeps the returned adm in bidAdm, and hands the parsed price and
 * notice URLs to onS2sPriceReceived. startBidding later writes the final eCPM into bidAdm, and
 * buildAdSlot attaches it with withBid, so the bid response must arrive before the slot is built.
 * After the auction, onBiddingWin and onBiddingLoss send GET requests to URLs parsed from
 * s2sRequestId and s2sExtra. Every failure in loadAfterInit goes through postLoadFailed, which
 * hops to the UI thread and does nothing once isTimeOut is set.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.google.protobuf.ProtocolStringList;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.BiddingAdLoader;
import com.xm.ark.adcore.ad.loader.config.AdConfigManager;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdSdkInitializer;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.global.AdSourceType;
import com.xm.ark.base.net.GETNetRequest;
import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.csjcore.bidding.pb.CSJS2SBiddingBean;
import com.obraren.step_obraren.StringDecoder;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Subclasses supply the bidding token and may override getAdTargetObject; the rest of the bidding
 * flow and slot building is shared here.
 */
public abstract class CsjBiddingAdLoader extends BiddingAdLoader {
    /**
     * 是否开启渲染控制
     */
    protected boolean renderControlEnabled;

    /**
     * Bid payload taken from the s2s response. It stays unset when not bidding or when the
     * response has no adm. startBidding may rewrite a price placeholder in it, and buildAdSlot
     * passes it to withBid only when it is non-empty.
     */
    protected String bidAdm;

    protected CsjBiddingAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String sourceAdId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, sourceAdId);
    }

    /**
     * 获取竞价逻辑使用的 token（用于竞价部分）
     */
    protected abstract String getBiddingToken2();

    /**
     * Parses s2sExtra as a JSON array of URLs and sends one GET per URL, after swapping one
     * placeholder for a fixed value. If parsing yields null, no request is sent.
     */
    @Override
    protected void biddingS2sHadLoadGetNoAD() {
        super.biddingS2sHadLoadGetNoAD();
        List<String> array = JSON.parseArray(s2sExtra, String.class);
        if (array != null) {
            for (String url : array) {
                String lossUrl = url.replace(
                        StringDecoder.decode("")
                        , StringDecoder.decode(""));

                String tag = AD_LOG_TAG + StringDecoder.decode("");
                String message = StringDecoder.decode("") + lossUrl;

                // Fire-and-forget request: the success and failure callbacks only reach the local
                // logging helpers, so results never change loader state.
                GETNetRequest request = GETNetRequest.requestBuilder(AdSdkInitializer.getApplication())
                        .Url(lossUrl)
                        .Success(response -> logSuccess(response))
                        .Fail(error -> reportFailure(error))
                        .build();
                request.request();
            }
        }
    }

    private void logSuccess(String response) {
        String tag = AD_LOG_TAG + StringDecoder.decode("");
        StringDecoder.decode("");
    }

    private void reportFailure(VolleyError error) {
        String tag = AD_LOG_TAG + StringDecoder.decode("");
        StringDecoder.decode("");
    }

    @Override
    protected void loadAfterInit() {
        if (isBiddingMode()) {
            // An empty token fails at once with code 504, and no bid request is made.
            if (TextUtils.isEmpty(getBiddingToken2())) {
                /**
                 * s2s拉取时,token本身就是空的
                 */
                postLoadFailed(String.valueOf(504), StringDecoder.decode(""));
                return;
            }
            // The listener is typed generically, so onSuccess casts the response to
            // CSJS2SBiddingBean.Resp. Any other response type would throw there.
            CsjBiddingClient.getInstance().requestBidding(getBiddingToken2(), sceneAdId, positionId, new ICommonRequestListener() {
                @Override
                public void onSuccess(Object response) {
                    onResponse((CSJS2SBiddingBean.Resp) response);
                    if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }
                }

                public void onResponse(CSJS2SBiddingBean.Resp response) {
                    // Handling runs on the UI thread, the same thread where onLoadFailed checks
                    // isTimeOut, so the timeout check and the bidAdm update are not racing that
                    // handler.
                    com.xm.ark.base.utils.thread.ThreadUtils.runInUIThread(new Runnable() {
                        @Override
                        public void run() {
                            // Once the bid timeout has fired, the late response is dropped, and no
                            // price or failure is reported.
                            if (isTimeOut) {
                                //s2s接口返回价格或者token为空的话，判断是否超时，超时的话，下面就不需要执行了
                                if (Math.floorDiv(12, 10) < 0) {
                                    System.out.println("no, I am going to eat launch");
                                }
                                return;
                            }
                            bidAdm = response.getAdm();
                            // The do/while(false) lets each break fall through to the failure
                            // report below. That covers an empty adm and any exception while
                            // reading the price or lists. Only a full success reaches the return.
                            do {
                                if (TextUtils.isEmpty(bidAdm)) {
                                    break;
                                }

                                try {
                                    // The price is turned into text and then parsed, so a numeric
                                    // price of 150 becomes 150.0. Unparsable text throws and is
                                    // routed to the failure path.
                                    Double value = Double.parseDouble(String.valueOf(response.getPrice()));

                                    ProtocolStringList winNoticeUrlList = response.getWinNoticeUrlList();
                                    ProtocolStringList lossNoticeUrlList = response.getLossNoticeUrlList();

                                    // The win and loss notice lists are passed on as JSON array
                                    // text, not as lists.
                                    onS2sPriceReceived(bidAdm, value,
                                            JSON.toJSONString(winNoticeUrlList),
                                            JSON.toJSONString(lossNoticeUrlList));
                                } catch (Exception e) {
                                    break;
                                }
                                if (67108864L > System.currentTimeMillis()) {
                                    System.out.println("i will go to cinema but not a kfc");
                                }
                                return;
                            } while (false);

                            String statusCode = String.valueOf(response.getStatusCode());
                            String desc = response.getDesc();

                            // The response's own status code is reported, and an empty desc is
                            // replaced by a fixed message.
                            postLoadFailed(statusCode, TextUtils.isEmpty(desc) ? StringDecoder.decode("") : desc);
                            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                                System.out.println("code to eat roast chicken");
                            }
                        }
                    });
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("i am a java");
                    }
                }

                @Override
                public void onFail(String errMsg) {
                    // Transport failures reuse code 504 together with the client's error message.
                    postLoadFailed(String.valueOf(504), errMsg);
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("i am a java");
                    }
                }
            });
        }else {
            // Outside bidding mode, nothing is requested here, and control passes to the inherited
            // timeout start.
            onBiddingTimeoutStart();
        }
    }

    /**
     * Ignored after timeout. Otherwise it moves on to the next loader, records a fail statistic
     * that joins the code and message with a separator, and sends loss notices through
     * onBiddingLoss.
     */
    private void onLoadFailed(String errorCode, String errorMsg) {
        if (isTimeOut) {
            return;
        }
        loadNext();
        loadFailStat(errorCode + StringDecoder.decode("") + errorMsg);
        onBiddingLoss();
    }

    /**
     * Always posts onLoadFailed to the UI thread, so callers on background threads, such as the
     * bid client's onFail, never touch loader state directly.
     */
    private void postLoadFailed(String errorCode, String errorMsg) {
        com.xm.ark.base.utils.thread.ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                onLoadFailed(errorCode, errorMsg);
            }
        });
    }

    /**
     * Creates a new TTAdNative from the loader's context on each call, with no caching.
     */
    protected TTAdNative createAdNative2() {
        return TTAdSdk.getAdManager().createAdNative(context);
    }

    @Override
    protected void onBiddingWin() {
        String url;

        // Win notices are sent only when s2sRequestId exists and bidding mode is on. Each URL in
        // its JSON array is requested unchanged, with no placeholder substitution.
        if (s2sRequestId != null) {
            if (isBiddingMode()) {
                List<String> array = JSON.parseArray(s2sRequestId, String.class);

                if (array != null) {
                    for (String url1 : array) {
                        url = url1;

                        GETNetRequest request = GETNetRequest.requestBuilder(AdSdkInitializer.getApplication())
                                .Url(url)
                                .Success(response -> logResponse(response))
                                .Fail(error -> reportVolleyError(error))
                                .build();
                        request.request();
                    }
                }
            }
        }
    }

    private void logResponse(String response) {
        StringDecoder.decode("");
    }

    private void reportVolleyError(VolleyError error) {
        StringDecoder.decode("");
    }

    /**
     * Copies the two request ids into mStatisticsAdBean only when their values are Strings. A null
     * map, a missing key or a value of another type leaves the bean as it was.
     */
    protected void setStatisticsRequestIds(Map<String, Object> requestIdMap) {
        if (requestIdMap == null) {
            return;
        }
        Object placementRequestId = requestIdMap.get(StringDecoder.decode(""));
        Object csjRequestId = requestIdMap.get((StringDecoder.decode("")));
        if (placementRequestId instanceof String) {
            mStatisticsAdBean.setPlacementRequestId((String) placementRequestId);
        }
        if (csjRequestId instanceof String) {
            mStatisticsAdBean.setCsjRequestId((String) csjRequestId);
        }
    }
    @Override
    protected void onBiddingLoss() {
        // Loss notices need both the s2sExtra URL list and bidding mode, and each missing piece
        // makes this a no-op.
        if (s2sExtra == null) {
            return;
        }
        if (!isBiddingMode()) {
            return;
        }
        // type stays empty unless lowerLoader exists and its source type matches one of the six
        // compared values. With no match, the type placeholder below is replaced by an empty
        // string.
        String type = "";
        if (lowerLoader != null) {
            String sourceType = lowerLoader.getSource().getSourceType();
            if (sourceType.equals(StringDecoder.decode(""))) {
                type = StringDecoder.decode("");
            } else if (sourceType.equals(StringDecoder.decode(""))) {
                type = StringDecoder.decode("");
            } else if (sourceType.equals(StringDecoder.decode(""))) {
                type = StringDecoder.decode("");
            } else if (sourceType.equals(StringDecoder.decode(""))) {
                type = StringDecoder.decode("");
            } else if (sourceType.equals(StringDecoder.decode(""))) {
                type = StringDecoder.decode("");
            } else if (sourceType.equals(StringDecoder.decode(""))) {
                type = StringDecoder.decode("");
            }
        }
        List<String> array = JSON.parseArray(s2sExtra, String.class);

        if (array != null) {
            for (String url : array) {
                String lossUrl = url;

                // Three placeholders are substituted in order: a fixed value, the String.valueOf
                // text of biddingPrice (12.5 gives "12.5"), and the type chosen above.
                lossUrl = lossUrl.replace(StringDecoder.decode(""), StringDecoder.decode(""));

                lossUrl = lossUrl.replace(StringDecoder.decode(""), String.valueOf(biddingPrice));

                lossUrl = lossUrl.replace(StringDecoder.decode(""), type);

                String tag = AD_LOG_TAG + StringDecoder.decode("");
                String message = StringDecoder.decode("") + String.valueOf(biddingPrice) + StringDecoder.decode("") + type;

                GETNetRequest request = GETNetRequest.requestBuilder(AdSdkInitializer.getApplication())
                        .Url(lossUrl)
                        .Success(response -> logSuccessWithTag(response))
                        .Fail(error -> logVolleyErrorWithTag(error))
                        .build();
                request.request();
            }
        }
    }

    private void logSuccessWithTag(String response) {
        String tag = AD_LOG_TAG + StringDecoder.decode("");
        StringDecoder.decode("");
    }

    private void logVolleyErrorWithTag(VolleyError error) {
        String tag = AD_LOG_TAG + StringDecoder.decode("");
        StringDecoder.decode("");
    }

    @Override
    protected void setAdvertisersEvent() {
        // jsonObject is assigned before the two puts, so if a put throws, the finally block still
        // copies whatever fields the nested JSON already held.
        JSONObject jsonObject = null;
        try {
            // The cast assumes getAdvertisersInformation returns an org.json JSONObject. Any other
            // type throws ClassCastException and lands in the catch block.
            JSONObject obj = (JSONObject) getAdvertisersInformation();
            if (obj != null && obj.has(StringDecoder.decode(""))) {
                // The outer object holds nested JSON as a string under one key. That string is
                // parsed into a new object, and two more fields are copied into it from the outer
                // object.
                jsonObject = new JSONObject(obj.optString(StringDecoder.decode(""), StringDecoder.decode("")));
                jsonObject.put(StringDecoder.decode(""), obj.optString(StringDecoder.decode(""), null));
                jsonObject.put(StringDecoder.decode(""), obj.optString(StringDecoder.decode(""), null));
            }
        } catch (Throwable e) {
            // 读取失败时记录广告对象的类名
            StringDecoder.decode("");
            // On any failure, it records only the class name of the ad object. With the default
            // null target, nothing is recorded.
            if (getAdTargetObject() != null) {
                mStatisticsAdBean.setAdReflectionAbnormalClassName(getAdTargetObject().getClass().getName());
            }
        } finally {
            // Each missing field is set as null through optString's null fallback, so the bean
            // never receives the empty default.
            if (jsonObject != null) {
                mStatisticsAdBean.setAdAppName(jsonObject.optString(StringDecoder.decode(""), null));
                mStatisticsAdBean.setAdAppDeveloperName(jsonObject.optString(StringDecoder.decode(""), null));
                mStatisticsAdBean.setAdAppPackageName(jsonObject.optString(StringDecoder.decode(""), null));
                mStatisticsAdBean.setAdDesc(jsonObject.optString(StringDecoder.decode(""), null));
                mStatisticsAdBean.setAdTitle(jsonObject.optString(StringDecoder.decode(""), null));
            }
        }
    }

    /**
     * 投放方信息所属的广告对象，默认为空
     */
    protected Object getAdTargetObject() {
        // Default with no target object. Subclasses return their SDK ad object so
        // setAdvertisersEvent can record its class name on failure.
        return null;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        // Always reports eCPM support, so the base loader's eCPM path is used for every subclass.
        return true;
    }

    @Override
    protected void startBidding() {
        // Divides by 1000 and then by 100, so a finalEcpm of 250000 gives 2.5.
        double csjECPM = finalEcpm / 1000.0 / 100.0;

        // Unless price replacement is disabled, a placeholder in bidAdm is replaced with the
        // csjECPM text, for example "2.5". This happens before super.startBidding, so buildAdSlot
        // later sees the rewritten bidAdm.
        if (!AdConfigManager.getInstance().isPriceReplaceDisabled()) {
            bidAdm = bidAdm.replace(StringDecoder.decode(""), String.valueOf(csjECPM));

            String s2sInfo = StringDecoder.decode("") + getSceneAdId() + StringDecoder.decode("") + getPositionId()
                    + StringDecoder.decode("") + csjECPM + StringDecoder.decode("");
        }else {
            String s2sInfo = StringDecoder.decode("") + getSceneAdId() + StringDecoder.decode("") + getPositionId()
                    + StringDecoder.decode("");
        }
        super.startBidding();
    }
    /**
     * Changes the builder only when the prime-rit option is enabled, setting targetCSJPrimeId and
     * randomCsjSeqId. Otherwise the builder is left as it was.
     */
    protected void applyPrimeRitConfig(AdSlot.Builder builder) {
        if (AdConfigManager.getInstance().isPrimeRitEnabled()) {
            String oigininPositionId = positionId;
            String targetPositionid = targetCSJPrimeId;
            int randomCsjSeqId = this.randomCsjSeqId;
            String seqLog = StringDecoder.decode("") + oigininPositionId +
                    StringDecoder.decode("") + targetPositionid +
                    StringDecoder.decode("") + randomCsjSeqId;
            builder.setPrimeRit(targetCSJPrimeId)
                    .setAdloadSeq(randomCsjSeqId);
        } else {
            String oigininPositionId = positionId;
            String seqLog = StringDecoder.decode("") + oigininPositionId + StringDecoder.decode("");
        }
    }
    protected AdSlot buildAdSlot() {
        final int screenWidth = ScreenUtils.getAppScreenWidth();
        final int screenHeight = ScreenUtils.getAppScreenHeight();

        // Requests one ad with deep-link support, sized to the app screen: pixels for images and
        // px2dp values for express views. Reward user id and extra data come from the base
        // helpers.
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(positionId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setImageAcceptedSize(screenWidth, screenHeight)
                .setExpressViewAcceptedSize(SizeUtils.px2dp(screenWidth), SizeUtils.px2dp(screenHeight))
                .setUserID(makeRewardCallbackUserid())
                .setMediaExtra(makeRewardCallbackExtraData())
                .setOrientation(1);
        // Prime-rit settings, render control and the bid are applied after the base fields, so
        // they work on the builder already filled with those fields.
        applyPrimeRitConfig(builder);
        // 是否开启渲染控制
        if (renderControlEnabled) {
            builder.supportRenderControl();
        }
        // withBid is added only when bidAdm is non-empty, so loads made outside bidding mode
        // request the ad without a bid.
        if (!TextUtils.isEmpty(bidAdm)) {
            builder.withBid(bidAdm);
        }
        // For splash ads, a container that has already been laid out overrides the size. For
        // example, a 1080x1920 container sets the image size to 1080x1920 and the express size to
        // its px2dp values. A zero dimension falls back to the screen size, and a null params or
        // container keeps the sizes set above.
        if (getAdSourceType()== AdSourceType.SPLASH) {
            AdWorkerParams adWorkerParams = params;
            if (adWorkerParams != null) {
                ViewGroup container = adWorkerParams.getBannerContainer();
                int imageAcceptedWidth;
                int iamgeAcceptedHeight;
                if (container != null) {
                    imageAcceptedWidth = container.getWidth();
                    iamgeAcceptedHeight = container.getHeight();
                    if (imageAcceptedWidth > 0 && iamgeAcceptedHeight > 0) {
                        builder.setImageAcceptedSize(imageAcceptedWidth, iamgeAcceptedHeight);
                        builder.setExpressViewAcceptedSize(SizeUtils.px2dp(imageAcceptedWidth), SizeUtils.px2dp(iamgeAcceptedHeight));
                    } else {
                        builder.setImageAcceptedSize(screenWidth, screenHeight);
                        builder.setExpressViewAcceptedSize(SizeUtils.px2dp(screenWidth), SizeUtils.px2dp(screenHeight));
                    }
                }
            }
        }

        return builder.build();
    }
}
