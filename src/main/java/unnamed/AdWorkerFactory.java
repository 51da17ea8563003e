package unnamed;

import android.app.Activity;

import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.ext.AdWorkerExt;

/**
 * Makes the ad workers of the app's pages.
 */
public class AdWorkerFactory {

    /** A worker for the ad position {@code adPositionId}. */
    public static AdWorkerExt create(Activity activity, String adPositionId) {
        return create(activity, new SceneAdRequest(adPositionId), null);
    }

    public static AdWorkerExt create(Activity activity, SceneAdRequest request, AdWorkerParams params) {
        return new AdWorkerExt(activity, request, params);
    }
}
