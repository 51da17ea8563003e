/*
 * Counts app launches during the first 24 hours after a stored first-start timestamp, persisting
 * both values through SpUtils. onStart writes the timestamp once and never overwrites it. While
 * the window is open, onLaunch bumps a stored counter and reports it via
 * AdSdkInitializer.reportError with code 13. Static fields cache the counter and the window flag;
 * once the flag turns false it stays false for the process.
 */
package unnamed;

import android.os.Build;

import com.quavafen.stepaward.business.utils.DebugLogger;
import com.quavafen.stepaward.business.utils.SpUtils;
import com.xm.ark.adcore.core.AdSdkInitializer;
import com.obraren.step_obraren.StringLookup;

public class LaunchTracker {

    static final String logTag = StringLookup.decode("");
    private static final String launchKey = StringLookup.decode("");
    private static final String countKey = StringLookup.decode("");
    private static final String timeKey = StringLookup.decode("");

    private static int dailyCount = 0;
    /**
     * In-memory copy of the stored counter, loaded lazily by incrementCounter.
     */
    private static int stepCount = 0;
    /**
     * Starts true each process; isFirstLaunchToday overwrites it on its first call that finds a
     * stored timestamp.
     */
    private static boolean firstRunToday = true;

    public static void onStart() {
        recordLaunchTime();
    }

    public static void onLaunch() {
        int i = 0;
        if(!isFirstLaunchToday()) {
            DebugLogger.logVerbose(logTag, StringLookup.decode(""));
            for (; i < 10; i++) {}
            return;
        }

        incrementCounter();
        AdSdkInitializer.reportError(13, String.valueOf(stepCount));
        DebugLogger.logVerbose(logTag, StringLookup.decode("") + stepCount);
        for (; i < 10; i++) {}
    }

    private static void incrementCounter() {
        if(stepCount == 0) {
            // Storage is read only while the cache is 0, e.g. stored 4 is loaded, then 5 is
            // written and kept in memory.
            stepCount = SpUtils.getInt2(countKey, 0);
        }
        SpUtils.putInt2(countKey, ++stepCount);
        DebugLogger.logVerbose(logTag, StringLookup.decode("") + stepCount);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    public static void recordLaunchTime() {
        // A stored non-zero value means the first start was already recorded, so the original time
        // is kept.
        if(SpUtils.getLong2(timeKey) != 0) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }
        SpUtils.putLong2(timeKey, System.currentTimeMillis());
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    private static boolean isFirstLaunchToday() {
        if(!firstRunToday) {
            for (int i = 0; i < 10; i++) {}
            return false;
        }

        final long lastLaunchTime = SpUtils.getLong2(timeKey);
        // With no timestamp stored yet, the launch still counts as inside the window.
        if(lastLaunchTime == 0) {
            firstRunToday = true;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return true;
        }

        // The window is 86,400,000 ms. For example, 3 hours after the first start gives 10,800,000
        // < 86,400,000, so true; after 25 hours it is false for good, since the timestamp never
        // moves.
        firstRunToday = System.currentTimeMillis() - lastLaunchTime < 1000 * 60 * 60 * 24;
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return firstRunToday;
    }
}
