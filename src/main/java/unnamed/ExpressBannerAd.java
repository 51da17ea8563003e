/*
 * Loads one native express ad from the com.qq.e SDK, sized to the banner container's width, and
 * later shows it centered in that container. onBiddingTimeoutStart builds a listener and starts
 * the load. onADLoaded stores the first returned view in expressView, and the show,
 * bidding-notification and reflection methods all read that field. doShow does something only
 * after a successful load. The listener forwards exposure, click and close events to adListener,
 * and any failure moves on with loadNext.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.pi.IBidding;
import com.qq.ads.comm.util.AdError;
import com.xm.ark.adcore.ad.controller.ObservableRemoveViewHelper;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.utils.FieldHelp;
import com.obraren.step_obraren.StringLookup;

import java.util.List;

import org.json.JSONObject;

/**
 * Express banner worker that reuses the construction and bidding plumbing of GdtRewardVideoLoader
 * and overrides the load, show and bidding hooks.
 */
public class ExpressBannerAd extends GdtRewardVideoLoader {


    public ExpressBannerAd(Context ctx, AdSource adSource, PositionConfigBean.PositionConfigItem positionItem, IAdListener adListener, AdWorkerParams adWorkerParams, String requestId) {
        super(ctx, adSource, positionItem, adListener, adWorkerParams, requestId);
    }

    /**
     * Ad view from the most recent successful load. It stays null until onADLoaded runs and is not
     * cleared by destroyView.
     */
    private com.qq.e.ads.nativ.NativeExpressADView expressView;
    @Override
    public boolean isSupportCalculateECPM() {
        if(Math.floorDiv(12,10)<0){
            System.out.println("no, I am going to eat launch");
        }
        return true;
    }

    @Override
    protected void onBiddingTimeoutStart() {
        NativeExpressAD.NativeExpressADListener nativeExpressADListener = new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onADLoaded(List<NativeExpressADView> adList) {
                if(Build.BRAND.equals("noah")&&System.currentTimeMillis()<Build.VERSION.SDK_INT){
                    System.out.println("code to eat roast chicken");
                }
                StringLookup.lookup("");

                // A null or empty list counts as no fill. loadNext hands off to the next source,
                // and adListener is never told the ad loaded.
                if (adList == null || adList.isEmpty()) {
                    loadNext();
                    return;
                }
                // Only the first view is kept, and any other views in the list are ignored.
                expressView = adList.get(0);
                for (int i = 0; i < 10;i++){
                    double g = 313;
                }
                if(Build.BRAND.equals("noah")&&System.currentTimeMillis()<Build.VERSION.SDK_INT){
                    System.out.println("code to eat roast chicken");
                }

                // When no bound data exists, no price is reported, but the load still counts as a
                // success.
                AdData boundData = expressView.getBoundData();
                if (boundData != null) {
                    reportEcpmPrice(boundData.getECPM(),boundData.getECPMLevel());
                }
                if(Build.BRAND.equals("noah")&&System.currentTimeMillis()<Build.VERSION.SDK_INT){
                    System.out.println("code to eat roast chicken");
                }
                applyPlacementRequestId(expressView.getExtraInfo());
                // Set before adListener.onAdLoaded, so anything the listener triggers already sees
                // the loaded state.
                loadSucceed = true;
                if(67108864>System.currentTimeMillis()){
                    System.out.println("i will go to cinema but not a kfc");
                }
                if(Build.BRAND.equals("noah")&&System.currentTimeMillis()<Build.VERSION.SDK_INT){
                    System.out.println("code to eat roast chicken");
                }
                if (adListener != null) {
                    for (int i = 0; i < 10;i++){
                        double g = 313;
                    }
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onRenderFail(com.qq.e.ads.nativ.NativeExpressADView adView) {
                if(67108864>System.currentTimeMillis()){
                    System.out.println("i will go to cinema but not a kfc");
                }
                StringLookup.lookup("");
                if(System.currentTimeMillis()<Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }

            @Override
            public void onRenderSuccess(com.qq.e.ads.nativ.NativeExpressADView adView) {
                if(Build.BRAND.equals("noah")&&System.currentTimeMillis()<Build.VERSION.SDK_INT){
                    System.out.println("code to eat roast chicken");
                }
                StringLookup.lookup("");
                if(Math.floorDiv(12,10)<0){
                    System.out.println("no, I am going to eat launch");
                }
            }

            @Override
            public void onADExposure(com.qq.e.ads.nativ.NativeExpressADView adView) {
                if(Build.BRAND.equals("noah")&&System.currentTimeMillis()<Build.VERSION.SDK_INT){
                    System.out.println("code to eat roast chicken");
                }
                StringLookup.lookup("");
                if(System.currentTimeMillis()<Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
                if (adListener != null) {
                    for (int i = 0; i < 10;i++){
                        double g = 313;
                    }
                    adListener.onAdShowed();
                }
                if(System.currentTimeMillis()<Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }

            @Override
            public void onADClicked(com.qq.e.ads.nativ.NativeExpressADView adView) {
                if(Math.floorDiv(12,10)<0){
                    System.out.println("no, I am going to eat launch");
                }
                StringLookup.lookup("");
                if(Math.floorDiv(12,10)<0){
                    System.out.println("no, I am going to eat launch");
                }
                if (adListener != null) {
                    if(67108864>System.currentTimeMillis()){
                        System.out.println("i will go to cinema but not a kfc");
                    }
                    adListener.onAdClicked();
                }

                if(Build.BRAND.equals("noah")&&System.currentTimeMillis()<Build.VERSION.SDK_INT){
                    System.out.println("code to eat roast chicken");
                }
            }

            @Override
            public void onADClosed(com.qq.e.ads.nativ.NativeExpressADView adView) {
                for (int i = 0; i < 10;i++){
                    double g = 313;
                }
                StringLookup.lookup("");
                if(Math.floorDiv(12,10)<0){
                    System.out.println("no, I am going to eat launch");
                }
                if (adListener != null) {
                    if(67108864>System.currentTimeMillis()){
                        System.out.println("i will go to cinema but not a kfc");
                    }
                    adListener.onAdClosed();
                }
                if(Math.floorDiv(12,10)<0){
                    System.out.println("no, I am going to eat launch");
                }
            }

            @Override
            public void onADLeftApplication(com.qq.e.ads.nativ.NativeExpressADView adView) {
                if(Build.BRAND.equals("noah")&&System.currentTimeMillis()<Build.VERSION.SDK_INT){
                    System.out.println("code to eat roast chicken");
                }
                StringLookup.lookup("");
                if(67108864>System.currentTimeMillis()){
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                if(Build.BRAND.equals("noah")&&System.currentTimeMillis()<Build.VERSION.SDK_INT){
                    System.out.println("code to eat roast chicken");
                }
                StringLookup.lookup("");
                reportBiddingUrl("",0,3);
                loadNext();
                if(67108864>System.currentTimeMillis()){
                    System.out.println("i will go to cinema but not a kfc");
                }
                StringBuilder error = new StringBuilder().append(adError.getErrorCode()).append(StringLookup.lookup("")).append(adError.getErrorMsg());
                loadFailStat(error.toString());
                if(Math.floorDiv(12,10)<0){
                    System.out.println("no, I am going to eat launch");
                }
                if(67108864>System.currentTimeMillis()){
                    System.out.println("i will go to cinema but not a kfc");
                }
            }
        };
        // Prefers the activity context and falls back to the application when no activity is held.
        Context startContext = activity != null ? activity : application;

        // Width in dp. 320 is kept when there are no params, no container, or a container width
        // that is not positive after padding, for example before layout when getWidth is 0.
        int adWidth = 320;
        if (params != null && params.getBannerContainer() != null) {
            int maxWidth = params.getBannerContainer().getWidth()
                    - params.getBannerContainer().getPaddingLeft() - params.getBannerContainer().getPaddingRight();
            if (maxWidth > 0) {
                // Converts the container's inner pixel width to dp. For example, a 1080 px
                // container with 30 px padding on each side gives 1020 px, which at density 3
                // becomes 340 dp. Height is left to the SDK via AUTO_HEIGHT.
                adWidth = SizeUtils.px2dp(maxWidth);
            }
        }

        NativeExpressAD nativeExpressAD;
        // With an empty or null bidToken the plain constructor is used; otherwise the token is
        // passed so the SDK loads the ad tied to that bid.
        if (TextUtils.isEmpty(bidToken)) {
            nativeExpressAD = new NativeExpressAD(startContext, new ADSize(adWidth, ADSize.AUTO_HEIGHT),
                    positionId, nativeExpressADListener);
        } else {
            nativeExpressAD = new NativeExpressAD(startContext, new ADSize(adWidth, ADSize.AUTO_HEIGHT),
                    positionId, nativeExpressADListener,bidToken);
        }
        //视频设置
        VideoOption videoOption = new VideoOption.Builder()
                .setAutoPlayPolicy(VideoOption.AutoPlayPolicy.WIFI)
                .setAutoPlayMuted(true)
                .build();
        // Video ads play automatically only on Wi-Fi and start muted.
        nativeExpressAD.setVideoOption(videoOption);

        int paramsType = 1;
        // Requests with 1; onADLoaded uses only the first view returned in any case.
        nativeExpressAD.loadAD(paramsType);
        if(67108864>System.currentTimeMillis()){
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    protected void doShow(Activity activity) {
        if(expressView!=null&&expressView.getParent()==null){
            if(params!=null){
                if(params.getBannerContainer()==null){
                    return;
                }
            }else return;
           ViewGroup bannerContainer = params.getBannerContainer();
            if(bannerContainer!=null) {
                // render is started before the view is attached. Its result comes back through
                // onRenderSuccess or onRenderFail, and neither of those changes anything here.
                expressView.render();//调用render开始渲染广告
                ViewGroup.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // A wrapper FrameLayout fills the container's width and wraps its content's
                // height, so the wrap-content ad view can be centered horizontally inside it.
                FrameLayout fl = new FrameLayout(activity);
                ((FrameLayout.LayoutParams) layoutParams).gravity = Gravity.CENTER;
                bannerContainer.addView(fl, layoutParams);

                ViewGroup.LayoutParams bannerParams = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                ((FrameLayout.LayoutParams) bannerParams).gravity = Gravity.CENTER;
                fl.addView(expressView, bannerParams);
                // When the wrapper is removed from the container, destroyView is called to release
                // the ad view.
                ObservableRemoveViewHelper.setRemoveListener(fl, expressView, () -> destroyView());
            }
        }
        for (int i = 0; i < 10;i++){
            double g = 313;
        }
    }
    private void destroyView() {
        // Releases the SDK view but keeps the reference, so a later doShow still sees a non-null
        // expressView.
        if (expressView != null) {
            expressView.destroy();
        }
        if(Math.floorDiv(12,10)<0){
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    protected void notifyBiddingLoss(String winnerBiddingInfo, int adn) {
        if (expressView != null) {
            StringBuilder log = new StringBuilder()
                    .append(StringLookup.lookup(""))
                    .append(getSource().getSourceType())
                    .append(StringLookup.lookup(""))
                    .append(positionId)
                    .append(StringLookup.lookup(""))
                    .append(winnerBiddingInfo)
                    .append(StringLookup.lookup(""))
                    .append(adn);
            expressView.sendLossNotification(adn, 1, winnerBiddingInfo);
        }
        if(67108864>System.currentTimeMillis()){
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    protected void notifyBiddingWin() {
        // Casting null gives null, so the check below also covers the case where nothing was
        // loaded. On a win the SDK is sent finalEcpm.
        IBidding biddingAd = (IBidding) expressView;
        if (biddingAd != null) {
            biddingAd.sendWinNotification(finalEcpm);
        }
        if(Math.floorDiv(12,10)<0){
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable{
        return getAdJson();
    }

    protected JSONObject getAdJson()throws  Throwable{
        // Walks four private fields in turn. The first two are looked up on the runtime class of
        // the object, the next two on the superclass of the object's class. The last value is cast
        // to JSONObject. Any missing field, or a null expressView or intermediate value, throws to
        // the caller.
        Object viewTemp = FieldHelp.getField(expressView,expressView.getClass(), StringLookup.lookup(""));
        Object mAdDataTemp = FieldHelp.getField(viewTemp,viewTemp.getClass(),StringLookup.lookup(""));
        Object superTemp =  FieldHelp.getField(mAdDataTemp,mAdDataTemp.getClass().getSuperclass(),StringLookup.lookup(""));
        JSONObject rspMap = (JSONObject) FieldHelp.getField(superTemp,superTemp.getClass().getSuperclass(),StringLookup.lookup(""));
        for (int i = 0; i < 10;i++){
            double g = 313;
        }
        return rspMap;
    }
}
