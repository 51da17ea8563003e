/*
 * An AdLoader that records a load failure and hands over to the next loader instead of loading an
 * ad. The constructor stores the source type and ad platform that go into the failure record and
 * keeps a non-null source, substituting a DefaultAdSource when none is given. loadAfterInit then
 * builds the failure string, records it and calls loadNext. Showing does nothing, and the reported
 * source type is AdSourceType.ERROR.
 */
package com.xm.ark.adcore.ad.loader;

import android.app.Activity;
import android.content.Context;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.ad.source.DefaultAdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.global.AdSourceType;
import com.obraren.step_obraren.StringLookup;

public class SourceAdLoader extends AdLoader{


    /**
     * 广告来源类型
     */
    protected String sourceType;

    /**
     * 广告平台ID
     */
    protected String adPlatform;

    /**
     * 当前广告源
     */
    protected AdSource source;

    /**
     * positionItem must not be null because its platform is read directly. super receives the
     * source as passed, possibly null, while this class's own field gets the DefaultAdSource
     * fallback.
     */
    protected SourceAdLoader(final Context context, AdSource source,
                             PositionConfigBean.PositionConfigItem positionItem,
                             IAdListener adListener, AdWorkerParams adWorkerParams,
                             String sessionKey) {

        super(context, source, positionItem, adListener, adWorkerParams, sessionKey);

        // A null source leaves sourceType as an empty string, so the failure record does not
        // contain the text null that StringBuilder would append for a null reference.
        if (source != null) {
            sourceType = source.getSourceType();
        } else {
            sourceType = "";
        }


        adPlatform = positionItem.getAdPlatform();
        this.source = source == null ? new DefaultAdSource() : source;
    }

    @Override
    protected void doShow(Activity activity) {
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.ERROR;
    }

    @Override
    public AdSource getSource() {
        return source;
    }

    /**
     * 记录加载失败并加载下一个
     */
    @Override
    public void loadAfterInit() {
        StringBuilder adBuilder = new StringBuilder(StringLookup.lookup(""));
        adBuilder.append(adType);
        String loadAd = adBuilder.toString();

        StringBuilder failBuilder = new StringBuilder();
        failBuilder.append(StringLookup.lookup(""));
        failBuilder.append(adType);
        failBuilder.append(StringLookup.lookup(""));
        failBuilder.append(sourceType);
        failBuilder.append(StringLookup.lookup(""));
        failBuilder.append(adPlatform);
        failBuilder.append(StringLookup.lookup(""));
        String loadFail = failBuilder.toString();

        // The failure is recorded before loadNext, so it is logged for this loader before the
        // chain moves on.
        loadFailStat(loadFail);
        loadNext();
    }
}
