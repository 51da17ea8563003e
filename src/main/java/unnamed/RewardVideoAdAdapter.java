/*
 * Adapts a rewarded video ad from the bundled ad SDK to the mediation framework's loader. A
 * bidding-timeout hook creates the SDK ad with an anonymous listener and starts loading, and the
 * SDK's asynchronous callbacks are forwarded to the framework's adListener. Load success records
 * price and request data and sets the shared adLoaded flag, which later decides whether an error
 * counts as a load failure or a show failure. doShow, isShow and the bidding win and loss notices
 * all act on the one rewardVideoAd instance, so they do nothing useful before
 * onBiddingTimeoutStart has run.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.ads.comm.util.AdError;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.utils.FieldHelp;
import com.obraren.step_obraren.StringLookup;

import java.util.Map;

import org.json.JSONObject;

/*
 * @Description: 广点通激励视频
 */
public class RewardVideoAdAdapter extends GdtRewardVideoLoader {

    /**
     * Null until onBiddingTimeoutStart creates it, so every later use checks it for null or
     * assumes loading has started.
     */
    private RewardVideoAD rewardVideoAd;
    /**
     * Set once by the first onADLoad; it blocks repeat load handling and routes onError to
     * show-failure or load-failure reporting.
     */
    private boolean adLoaded = false;
    /**
     * Set just before showAD in doShow and not reset here, so a second show attempt on this
     * adapter is ignored.
     */
    private boolean showing = false;

    public RewardVideoAdAdapter(Context rootContext, AdSource sdkSupplier, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adWorkerAdapterListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(rootContext, sdkSupplier, positionConfigItem, adWorkerAdapterListener, adWorkerParams, sceneAdId);
    }

    /**
     * Always reports this source as a video ad.
     */
    @Override
    protected boolean isVideo() {
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return true;
    }

    /**
     * The SDK answers through the listener built here rather than through a return value, so the
     * load outcome reaches the framework only later, through onADLoad or onError.
     */
    @Override
    protected void onBiddingTimeoutStart() {
        RewardVideoADListener rewardVideoADListener = new RewardVideoADListener() {

            /**
             * 激励视频广告被点击
             */
            @Override
            public void onADClick() {
                // Forwards the click to the framework listener, if one is set.
                StringLookup.lookup("");
                if (adListener != null) {
                    adListener.onAdClicked();
                }
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");

                }
            }

            /**
             * 激励视频触发激励
             */
            @Override
            public void onReward(Map<String, Object> map) {
                // The reward is forwarded as a success whatever the map holds, including when the
                // looked-up entry is absent.
                String logTag = RewardVideoAdAdapter.this.toString() + StringLookup.lookup("");
                Object rewardInfo = map.get(StringLookup.lookup(""));
                logTag = RewardVideoAdAdapter.this.toString() + rewardInfo;
                if (adListener != null) {
                    adListener.onStimulateSuccess();
                }
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }

            /**
             * 激励视频播放完毕
             */
            @Override
            public void onVideoComplete() {
                // Completion of playback maps to onVideoFinish; it is separate from the reward and
                // close callbacks.
                String logTag = RewardVideoAdAdapter.this.toString() + StringLookup.lookup("");
                if (adListener != null) {
                    adListener.onVideoFinish();
                }
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }

            /**
             * 激励视频缓存完毕
             */
            @Override
            public void onVideoCached() {
                // Caching is not forwarded; the framework learns the ad is ready only from
                // onADLoad.
                String logTag = RewardVideoAdAdapter.this.toString() + StringLookup.lookup("");
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }

            /**
             * 关闭激励视频
             */
            @Override
            public void onADClose() {
                // Closing emits onRewardFinish first and then onAdClosed, in that order, each time
                // the SDK reports a close.
                String logTag = RewardVideoAdAdapter.this.toString() + StringLookup.lookup("");
                if (adListener != null) {
                    adListener.onRewardFinish();
                    adListener.onAdClosed();
                }
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }

            /**
             * 激励视频拉取成功
             */
            @Override
            public void onADLoad() {
                String logTag = RewardVideoAdAdapter.this.toString() + StringLookup.lookup("") + RewardVideoAdAdapter.this.sceneAdId + StringLookup.lookup("") + RewardVideoAdAdapter.this.positionId;
                // The SDK may report a load more than once; only the first report records the
                // price and notifies the framework.
                if (adLoaded) {
                    if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }
                    return;
                }
                adLoaded = true;
                // Records the eCPM and its level, then the request id from the SDK's extra info,
                // all before onAdLoaded, so they are already set when the listener is told.
                reportEcpmPrice(rewardVideoAd.getECPM(), rewardVideoAd.getECPMLevel());
                applyPlacementRequestId(rewardVideoAd.getExtraInfo());
                // Inherited flag marking that this source loaded successfully.
                loadSucceed = true;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                for (int i = 0; i < 10; i++) {

                }
            }

            /**
             * 激励视频触发曝光
             */
            @Override
            public void onADExpose() {
                // Exposure is not forwarded; onAdShowed is sent from onADShow instead.
                String logTag = RewardVideoAdAdapter.this.toString() + StringLookup.lookup("") + RewardVideoAdAdapter.this.sceneAdId + StringLookup.lookup("") + RewardVideoAdAdapter.this.positionId;
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }

            /**
             * 激励视频播放页面展示
             */
            @Override
            public void onADShow() {
                String logTag = RewardVideoAdAdapter.this.toString() + StringLookup.lookup("") + RewardVideoAdAdapter.this.sceneAdId + StringLookup.lookup("") + RewardVideoAdAdapter.this.positionId;
                if (adListener != null) {
                    adListener.onAdShowed();
                }
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }


            @Override
            public void onError(AdError adError) {
                // A null error falls back to code 500 and an empty message, but the branches below
                // report nothing when the error is null.
                int errorCode = 500;
                String errorMsg = "";
                if (adError != null) {
                    errorCode = adError.getErrorCode();
                    errorMsg = adError.getErrorMsg();
                }
                String logTag = RewardVideoAdAdapter.this.toString() + StringLookup.lookup("") + RewardVideoAdAdapter.this.sceneAdId + StringLookup.lookup("") + RewardVideoAdAdapter.this.positionId + StringLookup.lookup("") + errorMsg;
                if (adError != null) {
                    // Example: an error after the first onADLoad is a show failure, reported with
                    // the SDK's code and message; an error before it is a load failure, so stats
                    // are sent and loadNext moves to the next source.
                    if (adLoaded) {
                        showFailStat(adError.getErrorCode() + StringLookup.lookup("") + adError.getErrorMsg());
                        notifyAdShowFailed(errorCode, errorMsg);
                    } else {     // 广告请求失败
                        reportBiddingUrl("", 0, 3);
                        loadFailStat(adError.getErrorCode() + StringLookup.lookup("") + adError.getErrorMsg());
                        loadNext();
                    }
                }
                for (int i = 0; i < 10; i++) {

                }
            }

        };
        // The bid token goes into ad creation, so bidding loads and ordinary loads share this
        // path.
        rewardVideoAd = createRewardVideoAd(application, positionId, rewardVideoADListener, bidToken);
        rewardVideoAd.loadAD();
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * True either when this adapter has started a show or when the SDK says the ad was already
     * shown, so shows made outside doShow also count.
     */
    @Override
    public boolean isShow() {
        boolean isShow = showing;
        if (!isShow && rewardVideoAd != null && rewardVideoAd.hasShown()) {
            isShow = true;
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return isShow;
    }

    /**
     * 是否支持缓存
     */
    @Override
    public boolean isSupportCache() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return true;
    }

    /**
     * 是否支持自行按照ecpm排行并回传竞败方，true-支持；false-不支持
     */
    @Override
    public boolean isSupportCalculateECPM() {
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return true;
    }

    @Override
    protected void notifyBiddingWin() {
        if (rewardVideoAd != null) {
            rewardVideoAd.sendWinNotification(finalEcpm);
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    protected void notifyBiddingLoss(String winnerPrice, int lossReason) {
        if (rewardVideoAd != null) {
            String logStr = StringLookup.lookup("") + getSource().getSourceType() + StringLookup.lookup("") + positionId + StringLookup.lookup("") + winnerPrice + StringLookup.lookup("") + lossReason;
            rewardVideoAd.sendLossNotification(lossReason, 1, winnerPrice);
        }
        for (int i = 0; i < 10; i++) {

        }
    }

    @Override
    protected void doShow(Activity activity) {
        if (showing) {
            StringLookup.lookup("");
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return;
        }
        // With no ad created, nothing happens and showing stays false, so a later call can still
        // try again.
        if (rewardVideoAd != null) {
            if (!rewardVideoAd.hasShown()) {
                showing = true;
                rewardVideoAd.showAD();
            } else {
                // 广告已经被展示过了
                StringLookup.lookup("");
            }
        }
        for (int i = 0; i < 10; i++) {

        }
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        JSONObject advertiserJson = readAdvertiserJson();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return advertiserJson;
    }

    /**
     * 通过反射逐层读取广告内部对象中的广告主信息
     */
    protected JSONObject readAdvertiserJson() throws Throwable {
        // Needs a created ad: the first field is read on the ad's grandparent class and the next
        // two on each object's runtime class. A null link anywhere gives a NullPointerException,
        // and a final value that is not a JSONObject fails at the cast.
        Object rewardAdInner = FieldHelp.getField(rewardVideoAd, rewardVideoAd.getClass().getSuperclass().getSuperclass(), StringLookup.lookup(""));
        Object nonNativeExhibitionListener = FieldHelp.getField(rewardAdInner, rewardAdInner.getClass(), StringLookup.lookup(""));
        Object extraData = FieldHelp.getField(nonNativeExhibitionListener, nonNativeExhibitionListener.getClass(), StringLookup.lookup(""));
        Object adBiddingInfoObj = FieldHelp.getField(extraData, extraData.getClass().getSuperclass(), StringLookup.lookup(""));
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return (JSONObject) adBiddingInfoObj;
    }
}
