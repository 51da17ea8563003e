package unnamed;

import com.xm.ark.adcore.core.AdSdkInitializer;
import com.xm.ark.statistics.StatsReporter;

/** The work of the periodic alarm: uploads the statistics kept in the cache. */
public final class AlarmTaskRunner {

    private static final AlarmTaskRunner INSTANCE = new AlarmTaskRunner();

    private AlarmTaskRunner() {
    }

    public static AlarmTaskRunner getInstance() {
        return INSTANCE;
    }

    public void run() {
        StatsReporter.getInstance(AdSdkInitializer.getApplication()).flushStats();
    }
}
