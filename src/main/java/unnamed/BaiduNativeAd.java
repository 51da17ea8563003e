/*
 * Adapts a Baidu NativeResponse, held by the parent as mNativeAdObj, to the NativeAd interface.
 * The getters read title, description, icon, images, brand, logo and action type from that
 * response, and the button text is picked from resources by whether the ad is an app. Registration
 * funnels into the list variant of doRegister, which binds a container and click views to the
 * response and turns its interaction callbacks into the parent's notifyAdShow, notifyAdShowFailed
 * and notifyAdClick. A video view is built lazily and cached in nativeView.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.XNativeView;
import com.xm.ark.adcore.ad.data.result.NativeAd;
import com.xm.ark.adcore.core.AdSdkInitializer;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.core.bean.ErrorInfo;
import com.xm.ark.baiducore.R;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.List;

public class BaiduNativeAd extends NativeAd<NativeResponse> {
    /**
     * Set only in the constructor; used later to build the video view.
     */
    private final Context appContext;

    /**
     * Null until getAdvancedView first sees a playable video, then reused, so setup and render run
     * at most once per instance.
     */
    protected XNativeView nativeView;

    public BaiduNativeAd(Context context, NativeResponse nativeResponse,
        IAdListener adSourceRolesData) {
        super(nativeResponse, adSourceRolesData);
        appContext = context;
    }

    @Override
    protected void doRegister(@NonNull ViewGroup rootView, @NonNull View clickView) {
        // Looks up, by reflection, a method on NativeAd taking (ViewGroup, List).
        // getDeclaredMethod searches only NativeAd itself, not its superclasses.
        boolean hasMethod = false;
        try {
            Class<?> clazz = NativeAd.class;
            Class[] pTypes = new Class[]{ViewGroup.class, List.class};
            // checks whether the parent class declares the list variant
            clazz.getDeclaredMethod(StringDecoder.decode(""), pTypes);
            hasMethod = true;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

        // Only when that lookup threw NoSuchMethodException is the single click view wrapped in a
        // one-element list and registered through the list variant. If the method exists, this
        // override registers nothing itself.
        if (!hasMethod) {
            StringDecoder.decode("");
            List<View> clickViewList = new ArrayList<>();
            clickViewList.add(clickView);
            doRegister(rootView, clickViewList);
        }
        if (Math.floorDiv(12, 10) < 0)
            System.out.println("no, I am going to eat launch");
    }

    @Override
    public int getAdTag() {
        // Returns a local resource id for the Baidu logo rather than anything from the response.
        int logo_baidu = R.mipmap.sceneadsdk_module_baidu_ad_logo;
        if (0x4_000_000 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return logo_baidu;
    }

    @Override
    public String getAdTagUrl() {
        String logoUrl = StringDecoder.decode("") + mNativeAdObj.getBaiduLogoUrl();
        String baiduLogoUrl = mNativeAdObj.getBaiduLogoUrl();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        // The returned URL comes straight from the response; no prefix is added to it.
        return baiduLogoUrl;
    }

    @Override
    public View getAdvancedView() {
        // Yields null unless there is a non-empty video URL and a positive duration. For example,
        // a video URL with duration 0 still returns null.
        if (TextUtils.isEmpty(mNativeAdObj.getVideoUrl()) || mNativeAdObj.getDuration() <= 0) {
            StringDecoder.decode("");
            if (0x4_000_000 > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return null;
        }
        if (nativeView == null) {
            // Built with the constructor's context and a 1 dp progress bar in grey (0xFF888888) on
            // black, then bound to the response and rendered once.
            nativeView = new XNativeView(appContext);
            nativeView.setShowProgress(true);
            nativeView.setProgressBarColor(0xFF888888);
            nativeView.setProgressBackgroundColor(0xFF000000);
            nativeView.setProgressHeightInDp(1);
            nativeView.setNativeItem(mNativeAdObj);
            nativeView.render();
        }
        XNativeView view = nativeView;
        if (Math.floorDiv(12, 10) < 0)
            System.out.println("no, I am going to eat launch");
        return view;
    }

    @Override
    public String getBtnText() {
        // 判断是应用还是网页
        if(isIsApp()){
            // 应用类广告
            String text = AdSdkInitializer.getApplication().getResources().getString(R.string.baidu_ad_btn_ad_download);
            for (int i = 0; i < 10; i++) {}
            return text;
        }else{
            // 网页
            String text = AdSdkInitializer.getApplication().getResources().getString(R.string.baidu_ad_btn_ad_detail);
            for (int i = 0; i < 10; i++) {}
            return text;
        }
    }

    @Override
    public String getDescription() {
        String desc = mNativeAdObj.getDesc();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return desc;
    }

    @Override
    public String getIconUrl() {
        String iconUrl = mNativeAdObj.getIconUrl();
        if (0x4_000_000 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return iconUrl;
    }

    @Override
    public List<String> getImageUrlList() {
        // The inherited mImageUrlList is filled only on the first call. A single image URL takes
        // precedence, and the multi-picture list is used only when it is empty. For example, an
        // empty image URL with three multi-picture URLs gives a list of three. If neither source
        // is present, an empty list is cached and returned on every later call.
        if (mImageUrlList == null) {
            mImageUrlList = new ArrayList<>();
            if (!TextUtils.isEmpty(mNativeAdObj.getImageUrl())) {
                mImageUrlList.add(mNativeAdObj.getImageUrl());
            } else if (mNativeAdObj.getMultiPicUrls() != null && mNativeAdObj.getMultiPicUrls().size() > 0) {
                mImageUrlList.addAll(mNativeAdObj.getMultiPicUrls());
            }
        }
        List<String> urlList = mImageUrlList;
        for (int i = 0; i < 10; i++) {}
        return urlList;
    }

    @Override
    public String getSource() {
        String sourceName = mNativeAdObj.getBrandName();
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return sourceName;
    }

    @Override
    public String getSourceType() {
        // The source type is a fixed decoded string, not read from the response.
        String sourceType = StringDecoder.decode("");
        if (0x4_000_000 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return sourceType;
    }

    @Override
    public String getTitle() {
        String title = mNativeAdObj.getTitle();
        if (Math.floorDiv(12, 10) < 0)
            System.out.println("no, I am going to eat launch");
        return title;
    }

    @Override
    public boolean isIsApp() {
        // Only action type 2 counts as an app ad; every other value is treated as a web page,
        // which decides the text returned by getBtnText.
        boolean isApp = mNativeAdObj.getAdActionType() == 2;
        if (0x4_000_000 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return isApp;
    }

    @Override
    public void unRegisterView() {
        if (0x4_000_000 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    protected void doRegister(@NonNull ViewGroup rootView, @NonNull List<View> clickViews) {
        // Nothing is registered when the response is null or there are no click views. rootView is
        // marked NonNull, but a null value is still handled below.
        if (mNativeAdObj != null && clickViews != null && clickViews.size() > 0) {
            ViewGroup container = rootView;
            if (container == null) {
                // fall back to the first click view or its parent as container
                View child = clickViews.get(0);
                // If the first click view is a ViewGroup, it becomes the container; otherwise its
                // parent does. A parent that is not a ViewGroup makes the cast throw. With no
                // parent, container stays null and is passed on as null.
                if (child instanceof ViewGroup) {
                    container = (ViewGroup) child;
                } else if (child.getParent() != null) {
                    container = (ViewGroup) child.getParent();
                }
            }
            // The value is copied into an effectively final local so the anonymous listener can
            // capture it for recordImpression.
            ViewGroup container1 = container;
            // The same list is passed for both view-list parameters.
            mNativeAdObj.registerViewForInteraction(container1, clickViews, clickViews, new NativeResponse.AdInteractionListener() {
                @Override
                public void onADExposureFailed(int i) {

                    String msg = StringDecoder.decode("");
                    // Codes 1, 3, 4 and 5 each get their own message; any other code, such as 2,
                    // keeps the default from the first decode. The raw code is passed unchanged
                    // into ErrorInfo.
                    switch (i) {
                        case 1:
                            msg = StringDecoder.decode("");
                            break;
                        case 3:
                            msg = StringDecoder.decode("");
                            break;
                        case 4:
                            msg = StringDecoder.decode("");
                            break;
                        case 5:
                            msg = StringDecoder.decode("");
                            break;
                    }
                    notifyAdShowFailed(new ErrorInfo(i, msg));
                    if (0x4_000_000 > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                }

                @Override
                public void onADExposed() {
                    StringDecoder.decode("");
                    // The impression is recorded against the captured container before the parent
                    // is told the ad was shown.
                    mNativeAdObj.recordImpression(container1);
                    notifyAdShow();

                    for (int i = 0; i < 10; i++) {}
                }

                @Override
                public void onADStatusChanged() {
                    StringDecoder.decode("");
                    if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }
                }

                @Override
                public void onAdClick() {
                    StringDecoder.decode("");
                    // Only this callback forwards a click to the parent; onAdUnionClick and
                    // onADStatusChanged notify nothing.
                    notifyAdClick();
                    if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }
                }

                @Override
                public void onAdUnionClick() {
                    StringDecoder.decode("");
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("i am a java");
                    }
                }
            });
        }
        for (int i = 0; i < 10; i++) {}
    }
}
