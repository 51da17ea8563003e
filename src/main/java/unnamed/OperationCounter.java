/*
 * Counts app launches in a private preferences file. The first getInstance call in a process reads
 * the stored count, adds one and writes it back asynchronously. That value then stays fixed for
 * the rest of the process.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.xm.ark.adcore.core.AdSdkInitializer;

/**
 * 应用启动次数：每个进程第一次取用时加一，随配置请求发给服务器
 */
public class OperationCounter {

    private static final String PREFS = "ad_operation_counter";
    private static final String KEY_COUNT = "count";

    private static volatile OperationCounter instance;

    private final long count;

    private OperationCounter(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // A missing key reads as 0, so the first launch ever gives 1; for example, a stored 4
        // becomes 5.
        count = prefs.getLong(KEY_COUNT, 0) + 1;
        prefs.edit().putLong(KEY_COUNT, count).apply();
    }

    public static OperationCounter getInstance() {
        if (instance == null) {
            synchronized (OperationCounter.class) {
                if (instance == null) {
                    // Uses the application the SDK initializer holds, so it depends on the SDK
                    // having stored it before the first call.
                    instance = new OperationCounter(AdSdkInitializer.getApplication());
                }
            }
        }
        return instance;
    }

    public long getCount() {
        return count;
    }
}
