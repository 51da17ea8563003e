/*
 * Produces the statistics JSON filter as a new EventUploadFilter, built with a null argument, on
 * each call.
 */
package unnamed;

import android.os.Build;

import com.xm.ark.statistics.support.JsonFilter;

public class StatisticsProvider {
    public JsonFilter createStatistics() {
        JsonFilter ret = new EventUploadFilter(null);

        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }

        return ret;
    }
}
