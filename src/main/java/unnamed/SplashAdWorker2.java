/*
 * Shows a native ad from TouTiaoNativeAdWorker as a splash ad, wrapping its render in a
 * SplashStyle when the worker params supply a banner container. The worker keeps at most one
 * SplashStyle at a time. Creating a new one destroys the previous one, and destroy releases the
 * current one after the parent's cleanup.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.ad.view.style.INativeAdRender;
import com.xm.ark.adcore.ad.view.style.SplashStyle;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.global.AdSourceType;

public class SplashAdWorker2 extends TouTiaoNativeAdWorker {

    private SplashStyle splashStyle;

    public SplashAdWorker2(Context context, AdSource adSource,
                           PositionConfigBean.PositionConfigItem positionConfigItem,
                           IAdListener listener,
                           AdWorkerParams params, String sceneId) {
        super(context, adSource, positionConfigItem, listener, params, sceneId);
    }

    @Override
    public void destroy() {
        super.destroy();
        if (splashStyle != null) {
            splashStyle.destroy();
            // Nulling the field stops a later destroy or wrapperRender from destroying the same
            // style twice.
            splashStyle = null;
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.SPLASH;
    }

    @Override
    protected INativeAdRender wrapperRender(INativeAdRender nativeAdRender) {
        ViewGroup bannerContainer = params == null
                ? null
                : params.getBannerContainer();
        // With no params or no container, the parent's wrapping is used unchanged and any existing
        // splashStyle is kept.
        if (bannerContainer == null) {
            return super.wrapperRender(nativeAdRender);
        }
        SplashStyle newRender = new SplashStyle(application, bannerContainer);
        if (splashStyle != null) {
            // The old style is destroyed before it is replaced, so only the newest one stays
            // attached to the container.
            splashStyle.destroy();
        }
        splashStyle = newRender;
        return newRender;
    }
}
