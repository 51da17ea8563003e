/*
 * A loader that never loads anything. As soon as initialization finishes, it records a load
 * failure statistic and calls loadNext so another loader takes the request. Showing does nothing,
 * since no ad is ever obtained here.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.obraren.step_obraren.StringLookup;

/**
 * 百度广告类型 12：没有对应的广告源类型（AdSourceTypeMapping 中无此类型），请求直接交给下一个加载器
 */
public class AdLoaderType12 extends AdLoader {

    public AdLoaderType12(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, sceneAdId);
    }

    @Override
    protected void loadAfterInit() {
        loadFailStat(StringLookup.decode(""));
        loadNext();
    }

    @Override
    protected void doShow(Activity activity) {
    }
}
