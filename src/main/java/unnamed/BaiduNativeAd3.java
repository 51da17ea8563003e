/*
 * Wraps a Baidu SDK NativeResponse as the app's generic NativeAd. It passes on the title,
 * description, brand, icon, image list, logo and call-to-action text, and it registers host views
 * so the SDK's exposure and click callbacks reach notifyAdShow and notifyAdClick. The single-view
 * doRegister looks up a method on NativeAd by reflection. Only when that lookup fails does it wrap
 * the view in a list and use the list overload, which does the real SDK registration. The video
 * view and the image URL list are built on first request and then cached, so later calls return
 * the same objects.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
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
import com.xm.ark.baiducore.R;
import com.obraren.step_obraren.StringLookup;

import java.util.ArrayList;
import java.util.List;

/**
 * 百度信息流返回数据
 */
public class BaiduNativeAd3 extends NativeAd<NativeResponse> {
    /**
     * Created and rendered once by getAdvancedView, then returned as is on every later call.
     */
    private XNativeView nativeView;
    /**
     * Kept only so getAdvancedView can build the XNativeView later.
     */
    private Context context;

    public BaiduNativeAd3(Context context, NativeResponse nativeResponse, IAdListener adListener) {
        super(nativeResponse, adListener);
        this.context = context;
    }

    @Override
    protected void doRegister(@NonNull ViewGroup parent, @NonNull View view) {
        // 通过反射检查 NativeAd 是否已声明带 View 列表参数的方法
        boolean hasListMethod = false;
        try {
            // Checks whether NativeAd itself declares a method of the looked-up name taking
            // (ViewGroup, List); getDeclaredMethod ignores inherited and subclass methods.
            NativeAd.class.getDeclaredMethod(StringLookup.decode(""), ViewGroup.class, List.class);
            hasListMethod = true;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

        // Only on NoSuchMethodException is the view wrapped, e.g. view becomes [view], and handed
        // to the list overload that registers it with the SDK.
        if (!hasListMethod) {
            StringLookup.decode("");
            List<View> views = new ArrayList<>();
            views.add(view);
            doRegister(parent, views);
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public int getAdTag() {
        int adLogo = R.mipmap.sceneadsdk_module_baidu_ad_logo;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return adLogo;
    }

    @Override
    public String getAdTagUrl() {
        // The logo URL comes straight from the SDK response and may be null if the SDK gives none.
        String logoUrl = mNativeAdObj.getBaiduLogoUrl();
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return logoUrl;
    }

    @Override
    public View getAdvancedView() {
        // The first call binds the response and calls render() once, with a 1 dp gray-on-black
        // progress bar; later calls skip this block and return the cached view.
        if (nativeView == null) {
            nativeView = new XNativeView(context);
            nativeView.setShowProgress(true);
            nativeView.setProgressBarColor(Color.GRAY);
            nativeView.setProgressBackgroundColor(Color.BLACK);
            nativeView.setProgressHeightInDp(1);
            nativeView.setNativeItem(mNativeAdObj);
            nativeView.render();
        }

        XNativeView result = nativeView;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return result;
    }

    @Override
    public String getBtnText() {
        // The label follows isIsApp: the download string for app ads (action type 2), the detail
        // string for anything else.
        String btnText = AdSdkInitializer.getApplication().getResources().getString(isIsApp() ? R.string.baidu_ad_btn_ad_download : R.string.baidu_ad_btn_ad_detail);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return btnText;
    }

    @Override
    public String getDescription() {
        String desc = mNativeAdObj.getDesc();
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return desc;
    }

    @Override
    public String getIconUrl() {
        String iconUrl = mNativeAdObj.getIconUrl();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return iconUrl;
    }

    @Override
    public List<String> getImageUrlList() {
        // The list is built once into the base-class mImageUrlList. A non-empty single image URL
        // wins; the multi-picture URLs are used only when it is empty. If both are missing, an
        // empty list, not null, is cached and returned.
        if (mImageUrlList == null) {
            mImageUrlList = new ArrayList<>();
            if (!TextUtils.isEmpty(mNativeAdObj.getImageUrl())) {
                mImageUrlList.add(mNativeAdObj.getImageUrl());
            } else {
                // imageUrl 为空时改用多图 url 列表
                if (mNativeAdObj.getMultiPicUrls() != null && mNativeAdObj.getMultiPicUrls().size() > 0) {
                    mImageUrlList.addAll(mNativeAdObj.getMultiPicUrls());
                }
            }
        }
        List<String> imageUrls = mImageUrlList;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return imageUrls;
    }

    @Override
    public String getSource() {
        String brandName = mNativeAdObj.getBrandName();
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return brandName;
    }

    @Override
    public String getSourceType() {
        String sourceType = StringLookup.decode("");
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return sourceType;
    }

    @Override
    public String getTitle() {
        String title = mNativeAdObj.getTitle();
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return title;
    }

    @Override
    public boolean isIsApp() {
        // Only action type 2 counts as an app ad; getBtnText relies on this to pick its label.
        boolean isApp = mNativeAdObj.getAdActionType() == 2;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return isApp;
    }

    @Override
    public void unRegisterView() {
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    protected void doRegister(@NonNull ViewGroup parent, @NonNull List<View> views) {
        // A null parent is handled despite @NonNull by taking the first view if it is a ViewGroup,
        // else that view's parent; if neither applies, parent stays null. Nothing is registered
        // when the response is null or the list is empty.
        View adView = parent;
        if (mNativeAdObj != null && views != null && views.size() > 0) {
            if (parent == null) {
                View firstView = views.get(0);
                if (firstView instanceof ViewGroup) {
                    parent = (ViewGroup) firstView;
                } else if (firstView.getParent() != null) {
                    parent = (ViewGroup) firstView.getParent();
                }
                adView = parent;
            }

            // This view is captured as final so the exposure callback can record the impression
            // against the same view that was resolved as the parent.
            final View registerView = adView;
            // The same list is passed both as the clickable views and as the creative views.
            mNativeAdObj.registerViewForInteraction(parent, views, views, new NativeResponse.AdInteractionListener() {
                @Override
                public void onADExposed() {
                    StringLookup.decode("");

                    // The impression goes to the SDK first, then the base listener is told the ad
                    // was shown.
                    mNativeAdObj.recordImpression(registerView);
                    notifyAdShow();
                    for (int i = 0; i < 10; i++) {}
                }

                @Override
                public void onADExposureFailed(int i) {
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                }

                @Override
                public void onAdClick() {
                    StringLookup.decode("");
                    // Clicks are forwarded to the base listener; the other callbacks forward
                    // nothing.
                    notifyAdClick();
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                }

                @Override
                public void onADStatusChanged() {
                    for (int i = 0; i < 10; i++) {}
                }

                @Override
                public void onAdUnionClick() {
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                }
            });
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }
}
