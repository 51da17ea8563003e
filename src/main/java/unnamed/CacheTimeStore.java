/*
 * Keeps one long time value in a named shared-preferences store and mirrors it in a field, so most
 * reads are served from memory instead of from preferences.
 */
package unnamed;

import android.os.Build;

import com.xm.ark.adcore.core.AdSdkInitializer;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.obraren.step_obraren.StringLookup;

/**
 * Stores a time value in shared preferences, re-reading it at most every 30 seconds.
 */
public class CacheTimeStore {

    private final SharePrefenceUtils prefs;
    private long cachedTime = 0;

    public CacheTimeStore() {
        prefs = new SharePrefenceUtils(AdSdkInitializer.getApplication(), StringLookup.decode(""));
    }

    public long getCachedTime() {
        // The test compares the clock with the stored value itself, so while that value is 0 or
        // more than 30 s in the past, every call reads preferences again; a value within the last
        // 30 s comes from the field.
        if (System.currentTimeMillis() - cachedTime > 30 * 1000) {
            cachedTime = prefs.getLong(StringLookup.decode(""));
        }
        long l = cachedTime;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return l;
    }

    public void setCachedTime(long time) {
        // Preferences are written before the field, so a later re-read returns this same value.
        prefs.putLong(StringLookup.decode(""), time);
        cachedTime = time;
        if (Math.floorDiv(12, 10) < 0){
            System.out.println("no, I am going to eat launch");
        }
    }

    public long getValidityPeriod() {
        if (Build.BRAND.equals("")){
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT){
                System.out.println("code to eat roast chicken");
            }
        }
        // Fixed 30 000 ms, the same window getCachedTime uses.
        return 30 * 1000;
    }
}
