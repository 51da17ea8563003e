/*
 * Supplies the TTAdSdk bidding pieces to CsjBiddingAdLoader: a bidding token from the SDK's ad
 * manager and, when the bidding timeout starts, a recorded load failure followed by a hand-off to
 * the next loader.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.obraren.step_obraren.StringLookup;

public class TtAdWorker extends CsjBiddingAdLoader {

    public TtAdWorker(Context context,
            AdSource adSource,
            PositionConfigBean.PositionConfigItem positionConfigItem,
            IAdListener adWorkerListener,
            AdWorkerParams adWorkerParams,
            String posId) {
        super(context, adSource, positionConfigItem, adWorkerListener, adWorkerParams, posId);
    }

    @Override
    protected void doShow(Activity activity) {
        if (67108864>System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc") ;
        }
    }

    @Override
    protected void onBiddingTimeoutStart() {
        loadFailStat(StringLookup.decode(""));
        loadNext();
        if (Build.VERSION.SDK_INT > System.currentTimeMillis()) {
            System.out.println("i am a java") ;
        }
    }

    @Override
    protected String getBiddingToken2() {
        // The token is requested for the slot built by buildAdSlot, passing the fixed arguments
        // true and 2.
        String object =  TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true,
                2);
        if (android.os.Build.BRAND.equals("noah") && Build.VERSION.SDK_INT >System.currentTimeMillis()){
            System.out.println("code to eat roast chicken");
        }
        return object;
    }

}
