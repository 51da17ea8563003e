/*
 * Forwards each ad show to one EcpmReporter, by default the ArpuTracker instance, and keeps the
 * latest ARPU value that its callback hands back. A null loader is ignored, and the
 * package-private constructor lets a different reporter be supplied.
 */
package unnamed;

import com.xm.ark.adcore.ad.loader.AdLoader;

/**
 * 广告展示事件：交给 ARPU 统计累计展示的 ecpm
 */
public class AdEventDispatcher {

    private static final AdEventDispatcher INSTANCE = new AdEventDispatcher();

    private final EcpmReporter ecpmReporter;
    private volatile String latestArpu;

    private AdEventDispatcher() {
        this(ArpuTracker.getInstance());
    }

    AdEventDispatcher(EcpmReporter ecpmReporter) {
        this.ecpmReporter = ecpmReporter;
    }

    public static AdEventDispatcher getInstance() {
        return INSTANCE;
    }

    public void dispatchShow(AdLoader loader) {
        if (loader == null) {
            return;
        }
        ecpmReporter.reportLoaded(loader, arpu -> latestArpu = arpu);
    }
}
