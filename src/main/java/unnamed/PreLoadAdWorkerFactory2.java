package unnamed;

import android.app.Activity;

import com.xm.wifi.web.adView.PreLoadAdWorker;

public interface PreLoadAdWorkerFactory2 {
    //创建PreLoadAdWorker
    PreLoadAdWorker createPreLoadWorker(Activity context, AdRequestConfig adRequestConfig);
}
