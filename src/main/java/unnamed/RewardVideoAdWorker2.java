/*
 * Wraps the SDK's RewardVideoAd in the AdLoaderBase lifecycle. loadAfterInit creates and
 * configures the ad and starts the load, the SDK listener turns each SDK event into the matching
 * IAdListener call, and doShow plays the ad. A load counts as finished only once the video has
 * downloaded, and at that point a bidding position stores the ad's eCPM price. Any load or
 * download failure records a fail statistic and moves on through loadNext. A lost bid is reported
 * to the ad through biddingFail, and a shown ad reports its win through biddingSuccess.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.blankj.utilcode.util.ReflectUtils;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.obraren.step_obraren.StringLookup;

import java.util.HashMap;

/**
 * 百度激励视频
 */
public class RewardVideoAdWorker2 extends AdLoaderBase {

    /**
     * Stays null until loadAfterInit runs, which is why biddingECPMLoss and onAdShow check it
     * before use.
     */
    private RewardVideoAd rewardVideoAd;

    public RewardVideoAdWorker2(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                                IAdListener listener, AdWorkerParams params, String sceneId) {
        super(context, adSource, positionConfigItem, listener, params, sceneId);
    }

    @Override
    protected void biddingECPMLoss(AdLoader adLoader) {
        // The base loss handling runs first; if no ad was ever created, nothing is reported to the
        // SDK.
        super.biddingECPMLoss(adLoader);
        if (rewardVideoAd != null) {
            String ecpmLoseReason = getEcpmStatus();
            HashMap statisticsParams = buildStatisticsParams(adLoader);

            String adLogger = StringLookup.decode("") + getSource().getSourceType()
                    + StringLookup.decode("") + positionId
                    + StringLookup.decode("") + ecpmLoseReason
                    + StringLookup.decode("") + statisticsParams.toString();
            // The loss reason comes from getEcpmStatus, and the statistics are built from the
            // loader passed in.
            rewardVideoAd.biddingFail(ecpmLoseReason, statisticsParams);
        }
    }

    @Override
    protected void doShow(Activity activity) {
        // There is no null check here, so this must only run after loadAfterInit has created the
        // ad.
        rewardVideoAd.show();
    }

    @Override
    protected void loadAfterInit() {
        rewardVideoAd = new RewardVideoAd(context, positionId, new RewardVideoAd.RewardVideoAdListener() {

            @Override
            public void onAdShow() {
                StringLookup.decode("");
                if (adListener != null) {
                    adListener.onAdShowed();
                }

                // 展示时上报竞胜价格
                if (rewardVideoAd != null) {
                    String str = StringLookup.decode("") + getSource().getSourceType()
                            + StringLookup.decode("") + positionId
                            + StringLookup.decode("") + rewardVideoAd.getECPMLevel();
                    // The ad's own eCPM level is reported as the winning price each time onAdShow
                    // fires.
                    rewardVideoAd.biddingSuccess(rewardVideoAd.getECPMLevel());
                }
            }

            @Override
            public void onAdClick() {
                StringLookup.decode("");
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onAdClose(float v) {
                StringLookup.decode("");
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onAdLoaded() {
                // The listener is not told of the load here; that waits until the video download
                // succeeds.
                StringLookup.decode("");
            }

            @Override
            public void onVideoDownloadSuccess() {
                StringLookup.decode("");
                if (isBidding()) {
                    // In bidding mode the eCPM level is parsed and stored as the source price
                    // before the listener hears of the load.
                    setCurADSourceEcpmPrice(parseEcpm(rewardVideoAd.getECPMLevel()));
                }
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onVideoDownloadFailed() {
                StringLookup.decode("");
                // A failed video download is handled like a load failure: it is recorded, and then
                // the next source is tried.
                loadFailStat(StringLookup.decode(""));
                loadNext();
            }

            @Override
            public void playCompletion() {
                StringLookup.decode("");
                if (adListener != null) {
                    adListener.onVideoFinish();
                }
            }

            @Override
            public void onAdSkip(float v) {
                StringLookup.decode("");
                if (adListener != null) {
                    adListener.onSkippedVideo();
                }
            }

            @Override
            public void onAdFailed(String s) {
                String adLogger = StringLookup.decode("") + s;
                loadFailStat(s);
                loadNext();
            }

            @Override
            public void onRewardVerify(final boolean success) {
                String adLogger = StringLookup.decode("") + success;
                if (adListener != null) {
                    // onRewardFinish fires whether or not verification passed, and
                    // onStimulateSuccess fires only when it did; with no listener, neither fires.
                    adListener.onRewardFinish();
                    if (success) {
                        StringLookup.decode("");
                        adListener.onStimulateSuccess();
                    }
                }
            }

        },false);
        rewardVideoAd.setDownloadAppConfirmPolicy(3);
        // The reward-callback user id, extra data and request parameters are all set before load()
        // so that the load request carries them.
        rewardVideoAd.setUserId(makeRewardCallbackUserid());
        rewardVideoAd.setExtraInfo(makeRewardCallbackExtraData());
        rewardVideoAd.setRequestParameters(buildRequestParameters().build());
        rewardVideoAd.load();
    }

    @Override
    protected Object getAdvertiserInfo() throws Throwable {
        // Reads a field of rewardVideoAd and then a field of that object by reflection; a failed
        // lookup is thrown to the caller.
        return ReflectUtils.reflect((Object) ReflectUtils.reflect(rewardVideoAd).field(StringLookup.decode("")).get())
                .field(StringLookup.decode("")).get();
    }

    @Override
    protected boolean isVideo() {
        // Marks this loader's ad as a video ad.
        return true;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        // Keeps the base class answer unchanged.
        return super.isSupportCalculateECPM();
    }
}
