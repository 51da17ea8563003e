/*
 * Builds a PreLoadAdWorker from an AdRequestConfig that must carry exactly one of a position id or
 * a ready SceneAdRequest; with neither or both it returns null.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.wifi.web.adView.PreLoadAdWorker;
import com.obraren.step_obraren.StringLookup;

/**
 * PreLoadAdWorker构造工厂
 */
public class PreLoadAdWorkerFactory3 implements PreLoadAdWorkerFactory2 {

    @Override
    public PreLoadAdWorker createPreLoadWorker(Activity activity, AdRequestConfig adRequestConfig) {

        String posId = adRequestConfig.getPosId();

        if (TextUtils.isEmpty(posId) && adRequestConfig.getRequest() == null) {
            StringLookup.lookup("");
            return null;
        }

        // Supplying both is rejected too, so the request source is never ambiguous.
        if (!TextUtils.isEmpty(posId) && adRequestConfig.getRequest() != null) {
            StringLookup.lookup("");
            return null;
        }

        // A non-empty posId becomes a new SceneAdRequest; otherwise the supplied request is used
        // as is.
        SceneAdRequest request = !TextUtils.isEmpty(posId) ? new SceneAdRequest(posId) : adRequestConfig.getRequest();

        return new PreLoadAdWorker(activity, request, adRequestConfig.getParams(), adRequestConfig.getListener());
    }
}
