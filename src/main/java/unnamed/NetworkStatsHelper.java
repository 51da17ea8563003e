/*
 * Sums the bytes the whole device received and sent over mobile or Wi-Fi within a time window,
 * using the system NetworkStatsManager. The four public methods differ only in network type and in
 * whether the window ends now; all of them go through query.
 */
package unnamed;

import android.app.usage.NetworkStats;
import android.app.usage.NetworkStatsManager;
import android.content.Context;
import android.net.ConnectivityManager;

/**
 * 设备的移动网络与 WiFi 用量（字节），读自系统的 NetworkStatsManager；读不到时为 0
 */
public class NetworkStatsHelper {

    private static NetworkStatsHelper instance;

    private final NetworkStatsManager manager;

    private NetworkStatsHelper(NetworkStatsManager manager) {
        this.manager = manager;
    }

    public static synchronized NetworkStatsHelper getInstance(NetworkStatsManager manager) {
        // Passing a different manager rebuilds the instance, so earlier holders keep the old one.
        if (instance == null || instance.manager != manager) {
            instance = new NetworkStatsHelper(manager);
        }
        return instance;
    }

    public long getMobileBytesSince(Context context, long startTime) {
        return query(ConnectivityManager.TYPE_MOBILE, startTime, System.currentTimeMillis());
    }

    public long getWifiBytesSince(Context context, long startTime) {
        return query(ConnectivityManager.TYPE_WIFI, startTime, System.currentTimeMillis());
    }

    /**
     * The long byte count is widened to float, which loses exactness above 16,777,216 bytes.
     */
    public float getMobileUsage(Context context, long startTime, long endTime) {
        return query(ConnectivityManager.TYPE_MOBILE, startTime, endTime);
    }

    public float getWifiUsage(Context context, long startTime, long endTime) {
        return query(ConnectivityManager.TYPE_WIFI, startTime, endTime);
    }

    private long query(int networkType, long startTime, long endTime) {
        try {
            // A null bucket, or any thrown exception such as a missing permission, gives 0, so a
            // result of 0 can mean either no traffic or a failure.
            NetworkStats.Bucket bucket = manager.querySummaryForDevice(networkType, null, startTime, endTime);
            return bucket == null ? 0L : bucket.getRxBytes() + bucket.getTxBytes();
        } catch (Exception e) {
            e.printStackTrace();
            return 0L;
        }
    }
}
