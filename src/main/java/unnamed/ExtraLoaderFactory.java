/*
 * Builds no loader: the only method ignores all its arguments and returns null.
 */
package unnamed;

import android.content.Context;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;

/**
 * 组件工厂之前的扩展加载器工厂；本应用没有扩展的广告平台，总是交给组件工厂
 */
public class ExtraLoaderFactory {

    /**
     * Returns null for every input; context, source, item, listener, params and sceneAdId are all
     * unused.
     */
    public static AdLoader createLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem item,
                                        IAdListener listener, AdWorkerParams params, String sceneAdId) {
        return null;
    }
}
