package unnamed;

import android.content.Context;

import com.xm.ark.statistics.cache.net.StatCacheNetController;
import com.xm.ark.statistics.support.JsonFilter;

import org.json.JSONObject;

/**
 * Entry of the statistics cache: events go to the cache controller (kept in the database and
 * uploaded in batches); a filter set by reportStatistics decides which events are kept.
 */
public final class ReportManager {

    private static volatile ReportManager instance;

    private final AdEventSink sink;
    private volatile JsonFilter filter;

    private ReportManager(Context context) {
        sink = new StatCacheNetController(context.getApplicationContext());
    }

    public static ReportManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ReportManager.class) {
                if (instance == null) {
                    instance = new ReportManager(context);
                }
            }
        }
        return instance;
    }

    public void addEvent(String action, JSONObject event) {
        JsonFilter current = filter;
        if (current != null && !current.accept(action, event)) {
            return;
        }
        sink.sendEvent(action, event);
    }

    public void report(String action, JSONObject event) {
        addEvent(action, event);
    }

    public void flush() {
        sink.flush();
    }

    public void reportStatistics(JsonFilter filter) {
        this.filter = filter;
        flush();
    }
}
