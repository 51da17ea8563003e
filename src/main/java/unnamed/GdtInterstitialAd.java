/*
 * Wraps the GDT unified interstitial ad as a bidding-capable loader. When the bidding timeout
 * starts, onBiddingTimeoutStart needs an Activity. It builds the UnifiedInterstitialAD, with the
 * bid token if one is set, applies the mute option and starts loading. The listener's callbacks
 * report eCPM, mark the load as a success and forward load, show, click and close events to
 * adListener, while a no-ad result moves on to the next source. doShow, the win and loss
 * notifications and destroy all act on the same interstitialAd field, which stays null until
 * loading starts, so each of them checks it first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.ads.comm.util.AdError;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdSdkInitializer;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.utils.FieldHelp;
import com.obraren.step_obraren.StringLookup;

import org.json.JSONObject;

public class GdtInterstitialAd extends GdtRewardVideoLoader {

    /**
     * Null until onBiddingTimeoutStart runs with an activity; each such run replaces it with a new
     * SDK ad.
     */
    private UnifiedInterstitialAD interstitialAd;
    public GdtInterstitialAd(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem sceneAdPlace, IAdListener adListener, AdWorkerParams adWorkerParams, String tag) {
        super(context, adSource, sceneAdPlace, adListener, adWorkerParams, tag);
    }

    /**
     * mutedConfig 0 leaves the SDK default in place, 1 mutes both autoplay and the detail page,
     * and any other nonzero value, e.g. 2, unmutes both. Called before loadAD and again before
     * show.
     */
    private void applyVideoOption() {

        if(interstitialAd != null) {

            int mute = mutedConfig;
            //这里看自己需求进行设置
            if (mute != 0) {
                boolean isMute = mute == 1;

                VideoOption option = new VideoOption.Builder().setAutoPlayMuted(isMute).setDetailPageMuted(isMute).build();
                interstitialAd.setVideoOption(option);
            }
        }

        if(67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }


    /**
     * Walks a chain of private fields by reflection. It starts from the class two levels above the
     * ad's runtime class, reads each next field from the previous object's class (the last step
     * from its superclass), and casts the final value to JSONObject. Any throwable goes to the
     * caller: a null ad, a missing field or a value that is not a JSONObject.
     */
    protected JSONObject getRawAdResponse() throws Throwable {
        Class<?> c = interstitialAd.getClass().getSuperclass().getSuperclass();
        Object object = FieldHelp.getField(interstitialAd, c, StringLookup.lookup(""));
        object = FieldHelp.getField(object, object.getClass(), StringLookup.lookup(""));
        object = FieldHelp.getField(object, object.getClass(), StringLookup.lookup(""));
        object = FieldHelp.getField(object, object.getClass(), StringLookup.lookup(""));
        object = FieldHelp.getField(object, object.getClass(), StringLookup.lookup(""));
        object = FieldHelp.getField(object, object.getClass(), StringLookup.lookup(""));
        object = FieldHelp.getField(object, object.getClass().getSuperclass(), StringLookup.lookup(""));

        JSONObject jsonObject = (JSONObject) object;
        for(int i = 0; i < 10; ++i) {}
        return jsonObject;
    }

    @Override
    public void destroy() {
        // The base class is torn down first, then the SDK ad is released if one was created.
        super.destroy();
        if(interstitialAd != null) {
            interstitialAd.destroy();
        }

        if(67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    protected void doShow(Activity activity) {

        if(interstitialAd != null) {
            applyVideoOption();
            interstitialAd.show(activity);
        }

        for(int i = 0; i < 10; ++i) {}
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // Returns the reflected JSON as is; any throwable from the walk goes on to the caller.
        JSONObject object = getRawAdResponse();
        if(67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return object;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        if(67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return true;
    }

    @Override
    protected void onBiddingTimeoutStart() {
        // The SDK ad cannot be built without an activity, so this source fails at once. loadNext
        // moves on, the failure is recorded, and in debug builds a toast shows the scene ad id and
        // the message.
        if (activity == null) {
            String errorMsg = StringLookup.lookup("");
            loadNext();
            loadFailStat(errorMsg);
            if (AdSdkInitializer.getSceneParams().isDebug()) {
                Toast.makeText(context, StringLookup.lookup("")+ sceneAdId + " " + errorMsg, Toast.LENGTH_SHORT).show();
            }
            for(int i = 0; i < 10; ++i) {}
            return;
        }

        UnifiedInterstitialADListener interstitialADListener = new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                StringLookup.lookup("");
                // Runs before loadSucceed is set and onAdLoaded is called, so the price, level and
                // request id are recorded by the time the listener hears of the load.
                reportEcpmPrice(interstitialAd.getECPM(), interstitialAd.getECPMLevel());
                applyPlacementRequestId(interstitialAd.getExtraInfo());
                // 加载成功
                loadSucceed = true;
                if(System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }

                // Success is recorded even with no listener; only the notification is skipped.
                if (adListener != null) {

                    if(System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("i am a java");
                    }
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onVideoCached() {
                // do nothing
                if(67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                String errorMsg = StringLookup.lookup("") + adError.getErrorMsg();
                // Reports a bidding result with an empty URL, zero price and code 3 before the
                // loader fails over to the next source.
                reportBiddingUrl("", 0, 3);
                loadNext();
                if(67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                // The failure statistic joins the SDK error code and message with a looked-up
                // separator.
                loadFailStat(adError.getErrorCode() + StringLookup.lookup("") + adError.getErrorMsg());
                if(Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }

            @Override
            public void onADOpened() {
                // do nothing
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }

            @Override
            public void onADExposure() {
                StringLookup.lookup("");
                // 展示
                if(System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
                if(67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                // Exposure is forwarded as onAdShowed only when a listener is present; the same
                // null check guards the click and close forwarding below.
                if (adListener != null) {
                    for(int i = 0; i < 10; ++i) {}
                    adListener.onAdShowed();
                }

                if(Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }

            @Override
            public void onADClicked() {
                StringLookup.lookup("");
                // 点击
                for(int i = 0; i < 10; ++i) {
                }
                if (adListener != null) {
                    if(67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                    adListener.onAdClicked();
                }
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }

            @Override
            public void onADLeftApplication() {
                // do nothing
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }

            @Override
            public void onADClosed() {
                StringLookup.lookup("");
                if(System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
                if (adListener != null) {
                    if(Math.floorDiv(12, 10) < 0) {
                        System.out.println("no, I am going to eat launch");
                    }
                    adListener.onAdClosed();
                }
                if(System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }

            @Override
            public void onRenderFail() {
                // 加载渲染失败
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }

            @Override
            public void onRenderSuccess() {
                // 加载渲染成功
                if(Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }
        };

        // With a null or empty bid token the plain constructor is used. Otherwise the
        // five-argument form carries the token, with null in the fourth position.
        if (TextUtils.isEmpty(bidToken)) {
            interstitialAd = new UnifiedInterstitialAD(activity, positionId, interstitialADListener);
        } else {
            interstitialAd = new UnifiedInterstitialAD(activity, positionId, interstitialADListener, null, bidToken);
        }

        // 设置视频的配置
        applyVideoOption();
        // Asynchronous: the outcome comes back only through the listener built above.
        interstitialAd.loadAD();
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    @Override
    protected void notifyBiddingLoss(String s, int i) {
        // Nothing is sent if no ad was created. Otherwise i, a fixed 1 and s are passed to
        // sendLossNotification in that order.
        if (interstitialAd != null) {
            String msg = StringLookup.lookup("") + getSource().getSourceType() + StringLookup.lookup("") + positionId + StringLookup.lookup("") + s + StringLookup.lookup("") + i;
            interstitialAd.sendLossNotification(i, 1, s);
        }
        if(System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Override
    protected void notifyBiddingWin() {
        if(interstitialAd != null) {
            // Sends finalEcpm, the price field held by the base loader, as the winning price.
            interstitialAd.sendWinNotification(finalEcpm);
        }

        if(System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }
}
