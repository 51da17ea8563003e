/*
 * Queues click bid records and sends each one as a string through the SDK's EventReporter.
 * report(record) queues the record first and flushes only once the SDK application exists.
 * report() takes the whole queue under its lock and sends it, or puts it back at the front when
 * the application is still missing.
 */
package unnamed;

import com.xm.ark.adcore.ad.controller.EventReporter;
import com.xm.ark.adcore.core.AdSdkInitializer;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告点击的竞价数据上报：SDK 初始化前的记录先存着，初始化时一并发出
 */
public class BidReporter {

    private static final BidReporter INSTANCE = new BidReporter();

    private final List<JSONObject> pending = new ArrayList<>();

    public static BidReporter getInstance() {
        return INSTANCE;
    }

    public void report(JSONObject record) {
        if (record == null) {
            return;
        }
        synchronized (pending) {
            pending.add(record);
        }
        if (AdSdkInitializer.getApplication() != null) {
            report();
        }
    }

    /**
     * 发出存着的记录
     */
    public void report() {
        List<JSONObject> records;
        synchronized (pending) {
            // The copy is sent outside the lock, so records queued meanwhile wait for the next
            // flush.
            records = new ArrayList<>(pending);
            pending.clear();
        }
        if (records.isEmpty() || AdSdkInitializer.getApplication() == null) {
            synchronized (pending) {
                pending.addAll(0, records);
            }
            return;
        }
        EventReporter reporter = EventReporter.getInstance(AdSdkInitializer.getApplication());
        for (JSONObject record : records) {
            reporter.sendRequest(record.toString());
        }
    }
}
