/*
 * Passes every argument straight to BaseAdLoader and then sets adStyle to 45. Because this runs
 * after the super constructor, 45 replaces whatever value the base class gave.
 */
package unnamed;

import android.content.Context;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;

public class PriorityAdLoader extends BaseAdLoader {
    public PriorityAdLoader(Context context, AdSource sourceAdBean, PositionConfigBean.PositionConfigItem adPositionConfigItem, IAdListener listener, AdWorkerParams params, String channelId) {
        super(context, sourceAdBean, adPositionConfigItem, listener, params, channelId);
        adStyle = 45;
    }
}
