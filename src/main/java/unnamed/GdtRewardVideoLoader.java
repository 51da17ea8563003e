/*
 * Loads reward-video ads through the GDT SDK inside a bidding framework, and chooses the bidding
 * path in loadAfterInit. Server-to-server bidding runs only when property is 5 and biddingMode is
 * 1; every other case clears the bid state and starts the client-side bidding timeout. The S2S bid
 * result is posted back to the UI thread and dropped if it arrives after isTimeOut is set. A
 * usable first bid goes to onS2sPriceReceived, and anything else leads to loadNext plus a failure
 * report. On a win or loss, client bidding calls the abstract notify methods, while S2S fills
 * placeholders in the stored s2sExtra and s2sRequestId URLs and sends them with GET requests.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ActivityUtils;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.comm.managers.GDTAdSdk;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.data.result.InteractionAdRenderWrapper;
import com.xm.ark.adcore.ad.data.result.NativeAdRenderWrapper;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.AdSourceTypeMapping;
import com.xm.ark.adcore.ad.loader.BiddingAdLoader;
import com.xm.ark.adcore.ad.loader.config.AdConfigManager;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.ad.view.style.IInteractionAdRender;
import com.xm.ark.adcore.ad.view.style.INativeAdRender;
import com.xm.ark.adcore.core.AdSdkInitializer;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.core.IAdListener2;
import com.xm.ark.adcore.core.bean.ErrorInfo;
import com.xm.ark.adcore.global.AdSourceType;
import com.xm.ark.base.net.GETNetRequest;
import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.base.utils.device.Md5Utils;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.gdtcore.GDTSource;
import com.xm.ark.gdtcore.bidding.pb.GDTS2SBiddingBean;
import com.obraren.step_obraren.StringDecoder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Gdt RewardVideo video provider
 *
 */
public abstract class GdtRewardVideoLoader extends BiddingAdLoader {

    /**
     * Read once from the global config when the loader is built; the value 1 selects S2S bidding
     * for every check in this class, including isBiddingModeS2s.
     */
    protected final int biddingMode = AdConfigManager.getInstance().getBiddingMode();
    /**
     * May stay null if neither the context nor the top-activity lookup yields one, and
     * isSupportCache then reports no caching support.
     */
    protected Activity activity;
    /**
     * Placeholder replaced with the price
     */
    private final static String indexPlaceholder = StringDecoder.decode("");
    /**
     * Placeholder replaced with the given code
     */
    private final static String requestIdPlaceholder = StringDecoder.decode("");
    /**
     * Placeholder replaced with the bid result code
     */
    private final static String resultCodePlaceholder = StringDecoder.decode("");


    public GdtRewardVideoLoader(Context context, AdSource configInfo, PositionConfigBean.PositionConfigItem requestInfo, IAdListener listener, AdWorkerParams adWorkerParams, String adzCode) {
        super(context, configInfo, requestInfo, listener, adWorkerParams, adzCode);
        activity = ActivityUtils.getActivityByContext(context);
        // Falls back to the current top activity when the context does not resolve to an activity.
        if(activity == null){
            activity = ActivityUtils.getTopActivity();
        }
    }

    private void handleVolleyError(VolleyError volleyError) {
        StringDecoder.decode("");
    }

    private void handleSuccessResponse(String response) {
        String logTag = AD_LOG_TAG + StringDecoder.decode("");
        StringDecoder.decode("");
    }

    private void handleFailResponse(VolleyError error) {
        String logTag = AD_LOG_TAG + StringDecoder.decode("");
        StringDecoder.decode("");
    }

    private void handleSuccessBody(String response) {
        StringDecoder.decode("");
    }
    /**
     * Sets the current ad source ECPM price
     */
    protected void reportEcpmPrice(int priceCent, String priceStr) {
        // With property 5 the price comes from bidding. S2S mode uses the stored s2sPrice and
        // ignores priceCent; otherwise priceCent is in cents, with -1 meaning no price, so 1500
        // becomes 15.0. Any other property parses priceStr instead, and a null or non-numeric
        // string leaves the current price unchanged because the exception is swallowed.
        if (property == 5) {

            if (biddingMode == 1 ) {
                if(s2sPrice != null){
                    setCurADSourceEcpmPrice(s2sPrice);
                }
            } else {
                if(priceCent != -1){
                    setCurADSourceEcpmPrice(priceCent / 100.0);
                }
            }
        } else {
            try {
                setCurADSourceEcpmPrice(Double.valueOf(priceStr));
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected void biddingECPMLoss(AdLoader lowerAdLoader) {
        super.biddingECPMLoss(lowerAdLoader);
        // In S2S mode losses are reported through onBiddingLoss and the stat URL instead.
        if (isBiddingMode() && !isBiddingModeS2s()) {
            // Only the client authorization wants to call back this function
            String sourceType = lowerAdLoader.getSource().getSourceType();
            // The winner name depends only on whether the lower loader's source type equals one
            // fixed string, and this loader's biddingPrice is passed along.
            notifyBiddingLoss(
                    sourceType.equals(StringDecoder.decode("")) ? StringDecoder.decode("") : StringDecoder.decode(""),
                    biddingPrice
            );
        }
    }

    @Override
    protected void biddingECPMWin(AdLoader lowerAdLoader) {
        super.biddingECPMWin(lowerAdLoader);
        if (isBiddingMode() && !isBiddingModeS2s()) {
            // Only the client authorization wants to call back this function
            notifyBiddingWin();
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceTypeMapping.resolveSourceType(this);
    }

    @Override
    protected boolean isBiddingModeS2s() {
        return biddingMode == 1;
    }

    @Override
    public boolean isSupportCache() {
        return activity != null;
    }

    @Override
    protected void loadAfterInit() {
        // Both non-S2S branches clear bidToken and s2sPrice, so values from an earlier load cannot
        // carry over, before starting the bidding timeout.
        if (property == 5) {
            if (biddingMode == 1 ) {

                // S2S Bidding auction information request
                String buyerId = GDTAdSdk.getGDTAdManger().getBuyerId(new HashMap<>());
                // The buyer id is sent together with the app id and positionId. Both callbacks go
                // through the post methods, so the result is handled on the UI thread.
                BiddingRequester.getInstance().requestBidding(
                        getAppId2(),
                        positionId,
                        buyerId,
                        new ICommonRequestListener<GDTS2SBiddingBean.Resp>() {
                            @Override
                            public void onSuccess(GDTS2SBiddingBean.Resp response) {
                                postBidResponse(response);
                            }

                            @Override
                            public void onFail(String message) {
                                // A failed bid request is recorded with code 504 and the
                                // listener's message.
                                postBidFailure(String.valueOf(504),message);
                            }
                        });


            } else {
                // Client-side bidding
                bidToken = null;
                s2sPrice = null;
                onBiddingTimeoutStart();
            }
        } else {
            bidToken = null;
            s2sPrice = null;
            onBiddingTimeoutStart();
        }
    }


    private void postBidFailure(String code,String message){
        ThreadUtils.runInUIThread(() -> handleBidFailure(code,message));
    }

    private void handleBidFailure(String code,String message){
        // A result that arrives after the timeout is ignored, so neither loadNext nor the failure
        // stat runs for it.
        if(isTimeOut){
            return;
        }

        // Moves on to the next loader first, then records the failure. The report uses an empty
        // advertiser code, price 0 (which blanks the price placeholder) and result code 4.
        loadNext();
        // Report the bidding request failure
        loadFailStat(code + StringDecoder.decode("") + message);
        reportBiddingUrl("",0, 4);
    }

    private void postBidResponse(GDTS2SBiddingBean.Resp response) {
        ThreadUtils.runInUIThread(() -> handleBidResponse(response));
    }

    private void handleBidResponse(GDTS2SBiddingBean.Resp response) {
        if(isTimeOut){
            return;
        }

        // Only the first seat bid and that seat's first bid are considered; any further bids are
        // ignored.
        String token = response.getToken();
        List<GDTS2SBiddingBean.SeatBid> seatBidList = response.getSeatbidList();
        if (!seatBidList.isEmpty()) {
            GDTS2SBiddingBean.SeatBid seatBid = seatBidList.get(0);
            List<GDTS2SBiddingBean.Bid> bidList = seatBid.getBidList();
            if (!bidList.isEmpty()) {
                GDTS2SBiddingBean.Bid bid = bidList.get(0);
                String price = String.valueOf(bid.getPrice());
                if (price != null) {
                    try {
                        // The bid price is in cents, so 2350 becomes 23.5.
                        Double priceValue = bid.getPrice() / 100.0;
                        String nurl = bid.getNurl();
                        String lurl = bid.getLurl();
                        onS2sPriceReceived(token, priceValue, nurl, lurl);
                        // Returning here skips the failure path. If onS2sPriceReceived throws,
                        // control falls through to the failure below.
                        return;
                    } catch (Exception e) {
                    }
                }
            }
        }
        // Reached on an empty seat or bid list, or after an exception; the response's nbr value
        // serves as the failure code.
        postBidFailure(response.getNbr(),StringDecoder.decode(""));
    }


    /**
     * Called when the client-side bid is lost.
     */
    protected abstract void notifyBiddingLoss(String winnerSourceName, int price);

    /**
     * Called when the client-side bid is won.
     */
    protected abstract void notifyBiddingWin();



    /**
     * Notifies the listener that the ad failed to show.
     */
    protected void notifyAdShowFailed(int errorCode, String errorMessage) {
        // A null listener makes this a no-op. IAdListener2 receives the code and message wrapped
        // in an ErrorInfo, while a plain IAdListener only gets the bare callback.
        if (adListener != null) {
            if (adListener instanceof IAdListener2) {
                ((IAdListener2) adListener).onAdShowFailed(new ErrorInfo(errorCode, errorMessage));
            } else {
                adListener.onAdShowFailed();
            }
        }
    }

    protected void reportBiddingUrl(String advertiserUnionCode, int price, int bidResultCode) {
        // Runs only in S2S mode with a stored s2sExtra. The filled string is written back into
        // s2sExtra, so a later call works on the already-filled URL. A price of 0 becomes an empty
        // string and 1200 becomes "1200"; callers pass result code 1 on a loss and 4 on a request
        // failure.
        if (s2sExtra != null && property == 5 && biddingMode == 1 ) {
            s2sExtra = s2sExtra.replace(indexPlaceholder, price == 0 ? "" : String.valueOf(price))
                    .replace(requestIdPlaceholder,advertiserUnionCode)
                    .replace(resultCodePlaceholder,String.valueOf(bidResultCode));
            String logTag = AD_LOG_TAG + StringDecoder.decode("");
            String logMessage = StringDecoder.decode("") + s2sExtra;
            // Report the bidding result to the stat url
            GETNetRequest netRequest = GETNetRequest
                    .requestBuilder(AdSdkInitializer.getApplication())
                    .Url(s2sExtra)
                    .Success(this::handleSuccessResponse)
                    .Fail(this::handleFailResponse)
                    .build();
            // Sent once with no retry; the response only reaches handleSuccessResponse or
            // handleFailResponse.
            netRequest.request();
        }
    }

    @Override
    protected void onBiddingWin() {
        // The S2S win notice fills only the price placeholder of s2sRequestId with finalEcpm,
        // where 0 becomes an empty string, and sends it with a GET request.
        if (s2sRequestId != null && property == 5 && biddingMode == 1 ) {
            s2sRequestId = s2sRequestId.replace(indexPlaceholder, finalEcpm == 0 ? "" : String.valueOf(finalEcpm));
            GETNetRequest netRequest = GETNetRequest
                    .requestBuilder(AdSdkInitializer.getApplication())
                    .Url(s2sRequestId)
                    .Success(this::handleSuccessBody)
                    .Fail(this::handleVolleyError)
                    .build();
            netRequest.request();
        }

    }

    @Override
    protected void onBiddingLoss() {
        // The source type of the loader that beat this one is MD5-hashed to form the advertiser
        // code, and is reported with biddingPrice and result code 1.
        reportBiddingUrl(Md5Utils.MD5Encode(lowerLoader.getSource().getSourceType()),biddingPrice, 1);

    }



    protected RewardVideoAD createRewardVideoAd(Context context, String appId, RewardVideoADListener adListener, String posId) {
        RewardVideoAD rewardVideoAD;
        Boolean volumeOn = null;
        // A mutedConfig of 0 leaves volume to the SDK default, 1 gives volumeOn false, and any
        // other value gives true.
        if (mutedConfig != 0) { // Only set the volume when a mute mode is configured
            volumeOn = mutedConfig != 1;
        }
        // Without a posId the constructors without a position id are used. With a posId but no
        // mute config, volume defaults to true because that constructor requires a volume flag.
        if (TextUtils.isEmpty(posId)) {
            if (volumeOn == null) {
                rewardVideoAD = new RewardVideoAD(context, appId, adListener);
            } else {
                rewardVideoAD = new RewardVideoAD(context, appId, adListener, volumeOn);
            }
        } else {
            if (volumeOn != null) {
                rewardVideoAD = new RewardVideoAD(context, appId, adListener, volumeOn, posId);
            } else {
                rewardVideoAD = new RewardVideoAD(context, appId, adListener, true, posId);
            }
        }

        //To enable the server to verify, set the server's verification options
        ServerSideVerificationOptions ssvOptions = new ServerSideVerificationOptions.Builder()
                .setUserId(makeRewardCallbackUserid())
                .setCustomData(makeRewardCallbackExtraData())
                .build();
        // The user id and extra data from the reward callback helpers go into the server-side
        // verification options, and are applied before the ad is returned to the caller.
        rewardVideoAD.setServerSideVerificationOptions(ssvOptions);
        return rewardVideoAD;
    }

    public String getAppId2() {
        // Assumes the configured source is a GDTSource; any other source type fails the cast with
        // a ClassCastException.
        return ((GDTSource) getSource()).getAppId();
    }

    /**
     * Copies the value under one fixed key into the statistics bean only when it is a String; a
     * null map, a missing key or any other type is ignored.
     */
    protected void applyPlacementRequestId(Map<String, Object> apiResult) {
        if (apiResult != null) {
            Object ext = apiResult.get(StringDecoder.decode(""));
            if (ext instanceof String) {
                mStatisticsAdBean.setPlacementRequestId((String) ext);
            }
        }
    }

    @Override
    protected INativeAdRender wrapperRender(INativeAdRender render) {
        // Wraps the render in NativeAdRenderWrapper before it is handed back.
        return new NativeAdRenderWrapper(render);
    }

    @Override
    protected IInteractionAdRender wrapperRender(IInteractionAdRender render) {
        return new InteractionAdRenderWrapper(render);
    }

    @Override
    protected void setAdvertisersEvent() {
        // Stays null unless the advertiser information is a non-null JSONObject. A value of any
        // other type fails the cast, the Throwable is caught, and nothing is applied.
        JSONObject ret = null;
        try{
            JSONObject advert = (JSONObject)getAdvertisersInformation();
            if(advert != null){
                ret = new JSONObject();
                ret.put(StringDecoder.decode(""),advert.optString(StringDecoder.decode(""),null));
                ret.put(StringDecoder.decode(""),advert.optString(StringDecoder.decode(""),null));
                ret.put(StringDecoder.decode(""),advert.optString(StringDecoder.decode(""),null));
                // The app details are themselves a JSON string, parsed separately here. A parse
                // error at this step leaves only the three fields already put into ret.
                JSONObject appInfo = new JSONObject(advert.optString(StringDecoder.decode(""),StringDecoder.decode("")));
                ret.put(StringDecoder.decode(""),appInfo.optString(StringDecoder.decode(""),null));
                ret.put(StringDecoder.decode(""),appInfo.optString(StringDecoder.decode(""),null));
            }
        }catch (Throwable e) {
            e.printStackTrace();
            StringDecoder.decode("");
        }finally {
            // Whatever was collected before a failure is still applied
            if(ret != null){
                // Since JSONObject.put with a null value removes the key, any field missing from
                // the source reads back here as null.
                mStatisticsAdBean.setAdAppName(ret.optString(StringDecoder.decode(""),null));
                mStatisticsAdBean.setAdAppDeveloperName(ret.optString(StringDecoder.decode(""),null));
                mStatisticsAdBean.setAdAppPackageName(ret.optString(StringDecoder.decode(""),null));
                mStatisticsAdBean.setAdDesc(ret.optString(StringDecoder.decode(""),null));
                mStatisticsAdBean.setAdTitle(ret.optString(StringDecoder.decode(""),null));
            }
        }
    }
}
