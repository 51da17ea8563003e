/*
 * Loads a banner through UnifiedBannerView when onBiddingTimeoutStart runs, passes its callbacks
 * to the shared ad listener, and places the loaded view into the container from the worker params
 * when doShow runs. A load builds the view with or without a bid token; on receipt it reports eCPM
 * and request id before telling the listener, and on the first failure it moves on to the next
 * source. doShow, the bidding notifications and getAdvertiserJson all use the view created by that
 * load, and destroy releases it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.ads.comm.util.AdError;
import com.xm.ark.adcore.ad.controller.ObservableRemoveViewHelper;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdSdkInitializer;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.utils.FieldHelp;
import com.obraren.step_obraren.StringLookup;

import org.json.JSONObject;

/**
 * Banner ad loader backed by {@link UnifiedBannerView}.
 */
public class TencentBannerAd extends GdtRewardVideoLoader {


    /**
     * Null until onBiddingTimeoutStart assigns it; destroy, doShow and the bidding notifications
     * check for null, getAdvertiserJson does not and needs a finished load.
     */
    private UnifiedBannerView bannerView;

    /**
     * Latches the first onNoAD so a repeated failure callback cannot call loadNext or record a
     * failure twice; nothing here resets it.
     */
    private boolean loadFailed;

    public TencentBannerAd(Context context,
                           AdSource adSource,
                           PositionConfigBean.PositionConfigItem positionConfigItem,
                           IAdListener listener,
                           AdWorkerParams requestParameters,
                           String adSourceId) {
        super(context, adSource, positionConfigItem, listener, requestParameters, adSourceId);
    }


    @Override
    public void destroy() {
        // Parent cleanup runs first, then the banner view is destroyed if one was created.
        super.destroy();
        StringLookup.decode("");
        if (null != bannerView) {
            bannerView.destroy();
        }
        for (int i = 0; i < 10; i++) {

        }
    }


    @Override
    protected void doShow(Activity activity) {
        // getParent() == null keeps a second doShow from adding a view that already has a parent,
        // which Android's addView rejects with an exception.
        if (bannerView != null && params != null && params.getBannerContainer() != null && bannerView.getParent() == null) {
            params.getBannerContainer().addView(bannerView);
            // Hands destroy to ObservableRemoveViewHelper for this container and view.
            ObservableRemoveViewHelper.setRemoveListener(params.getBannerContainer(), bannerView, TencentBannerAd.this::destroy);
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT){
            System.out.println("i am a java");
        }
    }



    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // Any reflection failure inside getAdvertiserJson propagates to the caller as a Throwable.
        JSONObject advertiserJson = getAdvertiserJson();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT){
            System.out.println("i am a java");
        }
        return advertiserJson;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        // Returns true unconditionally; onADReceive always reports the view's eCPM.
        return true;
    }



    @Override
    protected void onBiddingTimeoutStart() {
        // The banner view is built from an Activity, so without one the load ends here: the next
        // source is tried, the failure recorded, and in debug mode a toast shows the scene id and
        // message.
        if (activity == null) {
            String errorMsg = StringLookup.decode("");
            loadNext();
            loadFailStat(errorMsg);
            if (AdSdkInitializer.getSceneParams().isDebug()) {
                Toast.makeText(context, StringLookup.decode("") + sceneAdId + " " + errorMsg, Toast.LENGTH_SHORT).show();
            }
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }
        UnifiedBannerADListener bannerListener = new UnifiedBannerADListener() {

            @Override
            public void onADReceive() {
                // bannerView is assigned below before loadAD, so it is set when this callback
                // arrives.
                reportEcpmPrice(bannerView.getECPM(), bannerView.getECPMLevel());
                applyPlacementRequestId(bannerView.getExtraInfo());
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                String errorMsg = StringLookup.decode("") + adError.getErrorCode();
                // Later failure callbacks still build errorMsg but skip the reporting.
                if (!loadFailed) {
                    reportBiddingUrl("", 0, 3);
                    loadNext();
                    loadFailStat(adError.getErrorCode() + StringLookup.decode("") + adError.getErrorMsg());
                    loadFailed = true;
                }
                if (Build.BRAND.equals("noah")){
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT){
                        System.out.println("code to eat roast chicken");
                    }
                }
            }

            // Exposure, close and click map onto onAdShowed, onAdClosed and onAdClicked; each
            // checks adListener for null first.
            @Override
            public void onADExposure() {
                if (adListener != null) {
                    adListener.onAdShowed();
                }
                if (Math.floorDiv(12, 10) < 0){
                    System.out.println("no, I am going to eat launch");
                }
            }

            @Override
            public void onADClosed() {
                if (adListener != null) {
                    adListener.onAdClosed();
                }
                if (Build.BRAND.equals("noah")){
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT){
                        System.out.println("code to eat roast chicken");
                    }
                }
            }

            @Override
            public void onADClicked() {
                if (adListener != null) {
                    adListener.onAdClicked();
                }
                if (Math.floorDiv(12, 10) < 0){
                    System.out.println("no, I am going to eat launch");
                }
            }

            @Override
            public void onADLeftApplication() {
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT){
                    System.out.println("i am a java");
                }
            }
        };

        // An empty or null bidToken uses the three-argument constructor; otherwise the token goes
        // in the five-argument form with null as the fourth argument.
        if (TextUtils.isEmpty(bidToken)) {
            bannerView = new UnifiedBannerView(activity, positionId, bannerListener);
        } else {
            bannerView = new UnifiedBannerView(activity, positionId, bannerListener,
                    null, bidToken);
        }
        bannerView.setRefresh(0);
        bannerView.loadAD();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }


    /**
     * Walks the banner view's private fields by reflection down to the advertiser JSON.
     */
    protected JSONObject getAdvertiserJson() throws Throwable{
        // Each hop reads one field by reflection, looking it up on the object's class or one or
        // two superclass levels up, with names from StringLookup; a null at any hop makes the next
        // getClass() throw NullPointerException, so callers get a Throwable, not null.
        Object loadAdParams = FieldHelp.getField(bannerView, bannerView.getClass(), StringLookup.decode(""));
        Object secondHop = FieldHelp.getField(loadAdParams, loadAdParams.getClass().getSuperclass().getSuperclass(), StringLookup.decode(""));
        Object thirdHop = FieldHelp.getField(secondHop, secondHop.getClass(), StringLookup.decode(""));
        Object fourthHop = FieldHelp.getField(thirdHop, thirdHop.getClass(), StringLookup.decode(""));
        Object fifthHop = FieldHelp.getField(fourthHop, fourthHop.getClass().getSuperclass(), StringLookup.decode(""));
        Object sixthHop = FieldHelp.getField(fifthHop, fifthHop.getClass(), StringLookup.decode(""));
        Object seventhHop = FieldHelp.getField(sixthHop, sixthHop.getClass(), StringLookup.decode(""));
        Object eighthHop = FieldHelp.getField(seventhHop, seventhHop.getClass(), StringLookup.decode(""));
        Object ninthHop = FieldHelp.getField(eighthHop, eighthHop.getClass().getSuperclass(), StringLookup.decode(""));
        // The last field is cast to JSONObject, so a value of any other type throws
        // ClassCastException.
        JSONObject jSONObject = (JSONObject)FieldHelp.getField(ninthHop, ninthHop.getClass().getSuperclass(), StringLookup.decode(""));
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT){
            System.out.println("i am a java");
        }
        return jSONObject;
    }


    @Override
    protected void notifyBiddingLoss(String lossPrice, int winnerSoredType) {
        if (null != bannerView) {
            String lossLog = StringLookup.decode("") + getSource().getSourceType() + StringLookup.decode("") + positionId + StringLookup.decode("") + lossPrice + StringLookup.decode("") + winnerSoredType;
            // Reports the loss to the view with the winner's type first, a fixed 1, then the loss
            // price; with no view nothing is sent.
            bannerView.sendLossNotification(winnerSoredType, 1, lossPrice);
        }
        for (int i = 0; i < 10; i++) {

        }
    }


    @Override
    protected void notifyBiddingWin() {
        if (null != bannerView) {
            // finalEcpm comes from the base class.
            bannerView.sendWinNotification(finalEcpm);
        }

        if (System.currentTimeMillis() < Build.VERSION.SDK_INT){
            System.out.println("i am a java");
        }

    }

}
