/*
 * Persists a few values in one MMKV instance selected by storeId: a string record with the time it
 * was saved, a separate string value, and a long. Every accessor opens the instance through
 * getStore, so the class keeps no state beyond its key constants. saveRecord writes the record and
 * then the current time, which loadTime reads back. The value and long pairs are independent of
 * the record. Loads return "" or 0 when nothing has been stored under the key.
 */
package unnamed;

import android.os.Build;

import com.tencent.mmkv.MMKV;
import com.xm.ark.base.utils.MMKVUtils;
import com.obraren.step_obraren.StringDecoder;

public class CacheStore {
    private static final String storeId = StringDecoder.decode("");

    private static final String recordKey = StringDecoder.decode("");
    private static final String timeKey = StringDecoder.decode("");
    private static final String longKey = StringDecoder.decode("");
    private static final String valueKey = StringDecoder.decode("");

    public static void saveRecord(String record) {
        // The record and its timestamp are two separate encode calls. loadTime therefore reports,
        // in milliseconds since the epoch, when saveRecord was last called.
        getStore().encode(recordKey, record);
        getStore().encode(timeKey, System.currentTimeMillis());

        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    public static String loadRecord() {
        // A key that was never written yields the "" default rather than null, so callers cannot
        // tell an empty saved record from a missing one.
        String ret = getStore().getString(recordKey, "");

        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }

        return ret;
    }


    public static void saveValue(String record) {
        // Stored under its own key, so it does not touch the record or its timestamp.
        getStore().encode(valueKey, record);

        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    public static String loadValue() {
        String ret = getStore().getString(valueKey, "");

        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }

        return ret;
    }

    public static void saveLong(long record) {
        // Independent of timeKey; saving a long does not update the time loadTime returns.
        getStore().encode(longKey, record);

        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }

    }

    /**
     * 获取存储实例
     */
    public static MMKV getStore() {
        // Looked up through MMKVUtils on every call with the same storeId, so all accessors read
        // and write the same store.
        final MMKV result = MMKVUtils.mmkvWithID(storeId);

        for (int i = 0; i < 10; i++) {}

        return result;
    }

    public static long loadLong() {
        // Returns 0 when saveLong has never run, which is indistinguishable from a stored 0.
        final long time = getStore().getLong(longKey, 0L);

        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }

        return time;
    }

    /**
     * 读取记录的时间
     */
    public static long loadTime() {
        // 0 means saveRecord has not run yet; any other value is the epoch-millisecond time of the
        // last saveRecord.
        final long time = getStore().getLong(timeKey, 0L);

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }

        return time;
    }

}
