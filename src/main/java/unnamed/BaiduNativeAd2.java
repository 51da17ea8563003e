/*
 * Adapts a Baidu NativeResponse to the NativeAd base type, so callers read title, description,
 * icon, images, brand and logo through one interface. Most getters forward straight to
 * mNativeAdObj. getImageUrlList builds its list once and caches it in the inherited mImageUrlList.
 * The single-view doRegister may wrap its view in a list and delegate to the list overload. The
 * list overload hooks an interaction listener that turns exposure and click callbacks into
 * notifyAdShow and notifyAdClick.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.xm.ark.adcore.ad.data.result.NativeAd;
import com.xm.ark.adcore.core.AdSdkInitializer;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.baiducore.R;
import com.obraren.step_obraren.StringLookup;

import java.util.ArrayList;
import java.util.List;

public class BaiduNativeAd2 extends NativeAd<NativeResponse> {

    public BaiduNativeAd2(NativeResponse nativeResponse, IAdListener listener) {
        super(nativeResponse, listener);
    }

    @Override
    public int getAdTag() {
        return R.mipmap.sceneadsdk_module_baidu_ad_logo;
    }

    @Override
    public String getAdTagUrl() {
        return mNativeAdObj.getBaiduLogoUrl();
    }

    /**
     * @return 按钮文案，应用类广告为下载，否则为详情
     */
    @Override
    public String getBtnText() {
        // The label is resolved through the application held by AdSdkInitializer rather than
        // through any view's context.
        int resId = isIsApp() ? R.string.baidu_ad_btn_ad_download : R.string.baidu_ad_btn_ad_detail;
        return AdSdkInitializer.getApplication().getResources().getString(resId);
    }

    @Override
    public String getDescription() {
        return mNativeAdObj.getDesc();
    }

    @Override
    public String getIconUrl() {
        return mNativeAdObj.getIconUrl();
    }


    @Override
    public List<String> getImageUrlList() {
        // Built on the first call and reused afterwards, so later changes in the response are not
        // seen. A single image URL wins, and the multi-picture list is used only when that URL is
        // empty. With neither, the cached list stays empty, not null.
        if (mImageUrlList == null) {
            mImageUrlList = new ArrayList<>();
            if (!TextUtils.isEmpty(mNativeAdObj.getImageUrl())) {
                mImageUrlList.add(mNativeAdObj.getImageUrl());
            } else if (mNativeAdObj.getMultiPicUrls() != null && mNativeAdObj.getMultiPicUrls().size() > 0) {
                mImageUrlList.addAll(mNativeAdObj.getMultiPicUrls());
            }
        }
        return mImageUrlList;
    }

    @Override
    public String getSource() {
        return mNativeAdObj.getBrandName();
    }

    @Override
    public String getSourceType() {
        return StringLookup.decode("");
    }

    @Override
    public String getTitle() {
        return mNativeAdObj.getTitle();
    }

    @Override
    public View getAdvancedView() {
        return null;
    }

    @Override
    public boolean isIsApp() {
        // Only action type 2 counts as an app ad; every other value is treated as non-app.
        return this.mNativeAdObj.getAdActionType() == 2;
    }

    @Override
    protected void doRegister(@NonNull ViewGroup adContainer, @NonNull List<View> clickViews) {
        // Nothing is registered when the response is missing or the click list is empty.
        if (mNativeAdObj != null && clickViews != null && clickViews.size() > 0) {
            ViewGroup container;
            // The container is the given one, else the first click view if it is a ViewGroup, else
            // that view's parent, else null. For example, a lone Button inside a FrameLayout
            // yields the FrameLayout.
            if (adContainer != null) {
                container = adContainer;
            } else {
                View view = clickViews.get(0);
                if (view instanceof ViewGroup) {
                    container = (ViewGroup) view;
                } else if (view.getParent() != null) {
                    container = (ViewGroup) view.getParent();
                } else {
                    container = null;
                }
            }
            // Copied into an effectively final local so the anonymous listener can capture it. The
            // same list is passed as both view arguments.
            ViewGroup finalContainer = container;
            mNativeAdObj.registerViewForInteraction(container, clickViews, clickViews, new NativeResponse.AdInteractionListener() {
                @Override
                public void onADExposed() {
                    StringLookup.decode("");
                    // The impression is recorded against the chosen container before show
                    // listeners are notified.
                    mNativeAdObj.recordImpression(finalContainer);
                    notifyAdShow();
                }

                @Override
                public void onAdClick() {
                    StringLookup.decode("");
                    notifyAdClick();
                }

                @Override
                public void onAdUnionClick() {
                }

                @Override
                public void onADExposureFailed(int i) {
                    // 曝光失败，不需要处理
                }

                @Override
                public void onADStatusChanged() {
                }
            });
        }
    }

    @Override
    protected void doRegister(@NonNull ViewGroup adContainer, @NonNull View clickView) {
        // Reflectively looks up a NativeAd method taking a ViewGroup and a List. Only when that
        // lookup throws does this wrap clickView in a one-element list and call the list overload;
        // otherwise it registers nothing here.
        boolean isHaveMethod = true;
        try {
            NativeAd.class.getDeclaredMethod(StringLookup.decode(""), ViewGroup.class, List.class);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            isHaveMethod = false;
        }
        if (!isHaveMethod) {
            StringLookup.decode("");
            List<View> viewList = new ArrayList<>();
            viewList.add(clickView);
            doRegister(adContainer, viewList);
        }
    }

    @Override
    public void unRegisterView() {
    }
}
