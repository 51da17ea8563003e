/*
 * Deprecated banner loader that never fetches an ad itself. Once initialized, it records a failed
 * load with code -100 and hands off through loadNext(). Showing only makes the banner container
 * from params visible, and the loader always reports that it cannot be cached.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.obraren.step_obraren.StringLookup;

import java.util.concurrent.atomic.AtomicBoolean;

@Deprecated
public class BannerAdLoader extends  AdLoader {
    private final AtomicBoolean loaded = new AtomicBoolean(false);

    public BannerAdLoader(Context context, AdSource sourceAdBean, PositionConfigBean.PositionConfigItem adPositionConfigItem, IAdListener listener, AdWorkerParams params, String WYYChannelID) {
        super(context, sourceAdBean, adPositionConfigItem, listener, params, WYYChannelID);
    }

    @Override
    public void destroy() {
        super.destroy();
        for (int i = 0; i < 10; i++) {}
    }

    @Override
    public boolean isSupportCache() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        // Cache support is always false, whatever the clock check above finds.
        return false;
    }

    @Override
    protected void loadAfterInit() {
        // The failure stat is recorded before loadNext(), so it is logged before control moves to
        // the next source.
        loadFailStat(-100, StringLookup.get(""));
        loadNext();
        for (int i = 0; i < 10; i++) {}
    }

    @Override
    protected void doShow(Activity act) {
        // Requires params to hold a banner container; a null one would throw here.
        this.params.getBannerContainer().setVisibility(View.VISIBLE);
        for (int i = 0; i < 10; i++) {}
    }
}
