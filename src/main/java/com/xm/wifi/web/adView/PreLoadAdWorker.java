/*
 * Subclass of SafeAdWorker that exposes its inherited steps under public names: load calls
 * loadNow, show calls showAdSimple with the given activity, and setEntranceAndSource wraps two
 * strings in a SceneAdPath.
 */
package com.xm.wifi.web.adView;

import android.app.Activity;

import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.common.ad.SceneAdRequest;

/**
 * 页面预先加载、稍后展示的广告
 */
public class PreLoadAdWorker extends SafeAdWorker {

    public PreLoadAdWorker(Activity activity, SceneAdRequest request, AdWorkerParams params, IAdListener listener) {
        super(activity, request, params, listener);
    }

    public void load() {
        loadNow();
    }

    public void show(Activity activity) {
        showAdSimple(activity);
    }

    /**
     * The strings go to SceneAdPath in the order entrance, then source.
     */
    public void setEntranceAndSource(String activityEntrance, String activitySource) {
        setAdPath(new SceneAdPath(activityEntrance, activitySource));
    }
}
