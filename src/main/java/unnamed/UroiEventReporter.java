package unnamed;

import com.xm.ark.adcore.core.AdSdkInitializer;

/** Sends UROI ad events through the statistics cache. */
public final class UroiEventReporter {

    private UroiEventReporter() {
    }

    public static void report(UroiEventBuilder event) {
        ReportManager.getInstance(AdSdkInitializer.getApplication()).addEvent("uroi_ad", event.toJson());
    }
}
