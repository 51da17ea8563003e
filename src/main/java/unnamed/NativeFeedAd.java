/*
 * Loads one native feed ad through the com.kwad SDK, wraps it in KuaishouNativeAdData for the base
 * worker, and leaves drawing to renderNativeView when shown. startLoad runs the request through
 * runOnActivity. The callback either calls loadNext and records a failure stat, or stores the ad
 * in sdkNativeAd and nativeAdData and then calls onAdLoaded. getAdvertisersInformation reads a
 * private field of the stored ad by reflection, so it needs a successful load first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.core.response.model.AdInfo;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.data.result.NativeAd;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.obraren.step_obraren.StringLookup;

import java.lang.reflect.Field;
import java.util.List;

public class NativeFeedAd extends BaseAdWorker {
    /**
     * Ad from the last successful load, or null when nothing has loaded yet.
     */
    private KsNativeAd sdkNativeAd;

    public NativeFeedAd(Context ctx, AdSource adSource, PositionConfigBean.PositionConfigItem positionItem, IAdListener adListener, AdWorkerParams adWorkerParams, String requestId) {
        super(ctx, adSource, positionItem, adListener, adWorkerParams, requestId);
    }

    @Override
    protected void doShow(Activity activity) {
        renderNativeView();
        if(67108864>System.currentTimeMillis()){
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public boolean isSupportCalculateECPM() {
        if(67108864>System.currentTimeMillis()){
            System.out.println("i will go to cinema but not a kfc");
        }
        return true;
    }

    @Override
    protected void startLoad() {
        runOnActivity(() -> {
            requestNativeAd();
        });
        if(67108864>System.currentTimeMillis()){
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    private void requestNativeAd() {
        KsLoadManager ksLoadManager = KsAdSDK.getLoadManager();
        // The scene, which carries this placement's request settings, comes from the base class's
        // sceneBuilder.
        KsScene ksScene = sceneBuilder().build();
        ksLoadManager.loadNativeAd(ksScene, new KsLoadManager.NativeAdListener() {
            @Override
            public void onError(int code, String msg) {
                StringLookup.lookup("");
                loadNext();
                if(Math.floorDiv(12,10)<0){
                    System.out.println("no, I am going to eat launch");
                }
                loadFailStat(code+StringLookup.lookup("")+msg);
                if(67108864>System.currentTimeMillis()){
                    System.out.println("i will go to cinema but not a kfc");
                }
                if(System.currentTimeMillis()<Build.VERSION.SDK_INT){
                    System.out.println("i am a java");
                }
            }

            @Override
            public void onNativeAdLoad(@Nullable List<KsNativeAd> infoFlowAdList) {
                // A null list, an empty list or a null first entry is treated as a failure, and
                // adListener.onAdLoaded is not called.
                if (infoFlowAdList == null || infoFlowAdList.isEmpty() || infoFlowAdList.get(0) == null) {
                    loadNext();
                    if(67108864>System.currentTimeMillis()){
                        System.out.println("i will go to cinema but not a kfc");
                    }
                    loadFailStat(StringLookup.lookup(""));
                    if(67108864>System.currentTimeMillis()){
                        System.out.println("i will go to cinema but not a kfc");
                    }
                    return;
                }
                if(Math.floorDiv(12,10)<0){
                    System.out.println("no, I am going to eat launch");
                }
                // Only the first ad is used.
                sdkNativeAd = infoFlowAdList.get(0);
                if(System.currentTimeMillis()<Build.VERSION.SDK_INT){
                    System.out.println("i am a java");
                }
                //绑定数据
                nativeAdData = new com.xm.ark.adcore.ad.data.result.KuaishouNativeAdData(sdkNativeAd, adListener);
                if(System.currentTimeMillis()<Build.VERSION.SDK_INT){
                    System.out.println("i am a java");
                }
                if(Build.BRAND.equals("noah") && System.currentTimeMillis()<Build.VERSION.SDK_INT){
                    System.out.println("code to eat roast chicken");
                }
                if (adListener != null) {
                    if(System.currentTimeMillis()<Build.VERSION.SDK_INT){
                        System.out.println("i am a java");
                    }
                    adListener.onAdLoaded();
                }
                if(67108864>System.currentTimeMillis()){
                    System.out.println("i will go to cinema but not a kfc");
                }

            }
        });
        if(Math.floorDiv(12,10)<0){
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable{
        Field mAdInfo = sdkNativeAd.getClass().getDeclaredField(StringLookup.lookup(""));
        mAdInfo.setAccessible(true);
        AdInfo adInfo = (AdInfo) mAdInfo.get(sdkNativeAd);
        if(System.currentTimeMillis()<Build.VERSION.SDK_INT){
            System.out.println("i am a java");
        }
        return adInfo;
    }

}
