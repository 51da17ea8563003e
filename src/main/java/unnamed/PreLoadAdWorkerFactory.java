/*
 * Lazily created singleton that hands each worker request to one static creator, a
 * PreLoadAdWorkerFactory3 typed as PreLoadAdWorkerFactory2.
 */
package unnamed;

import android.app.Activity;

import com.xm.wifi.web.adView.PreLoadAdWorker;

/**
 * 预加载任务的创建工厂
 *
 */
public class PreLoadAdWorkerFactory {
    private static final PreLoadAdWorkerFactory2 creator = new PreLoadAdWorkerFactory3();
    private static PreLoadAdWorkerFactory instance;

    public static PreLoadAdWorkerFactory getInstance() {
        if (instance == null) {
            instance = new PreLoadAdWorkerFactory();
        }
        return instance;
    }

    public PreLoadAdWorker createWorker(Activity activity, AdRequestConfig config) {
        // Each call uses the same static creator, whichever factory instance it is made on.
        return creator.createPreLoadWorker(activity, config);
    }
}
