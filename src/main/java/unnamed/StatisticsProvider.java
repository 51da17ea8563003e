package unnamed;

import android.os.Build;

import com.xm.ark.statistics.support.EventFilter;

public class StatisticsProvider {
    public EventFilter createStatistics() {
        EventFilter ret = new EventUploadFilter(null);

        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }

        return ret;
    }
}
