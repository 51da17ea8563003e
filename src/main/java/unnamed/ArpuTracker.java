/*
 * Keeps one process-wide running total of loaded ads' eCPM for the current day and turns it into a
 * daily ARPU figure. reportLoaded passes an ad loader's position and eCPM to emitDecimal, which
 * converts the eCPM to BigDecimal. updateArpu then, under the write lock, resets the total if the
 * last update was on another day, adds the new value, recomputes ARPU and saves a JSON snapshot to
 * MMKV. The constructor restores that snapshot, so the figures survive a restart on the same day.
 * A ResultConsumer hears of a new ARPU only when it differs from the cached one and isToday
 * passes.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.tencent.mmkv.MMKV;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.utils.common.KeyValueStore;
import com.obraren.step_obraren.StringLookup;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 用于计算 ARPU
 */
public class ArpuTracker implements EcpmReporter {
    /**
     * Holder idiom: the JVM creates INSTANCE lazily, exactly once, on the first getInstance call,
     * with no explicit locking.
     */
    private static class InstanceHolder {
        private static final ArpuTracker INSTANCE = new ArpuTracker();
    }

    private static final String keyPrefix = StringLookup.decode("");
    private static final String cinemaKey = StringLookup.decode("");
    private static final String dateKey = StringLookup.decode("");
    private static final String statsKey = StringLookup.decode("");

    /**
     * Running sum of today's eCPM values; it is never null after the constructor runs.
     */
    private BigDecimal accumulatedEcpm;
    /**
     * ARPU from the previous update, compared with the next result to decide whether to notify.
     */
    private BigDecimal cacheDayArpu;
    private final ReadWriteLock lock = new ReentrantReadWriteLock();
    /**
     * Number of ads counted today; it goes back to 0 when the day changes.
     */
    private int showCount = 0;
    /**
     * Date of the last update, formatted by dateFormat, used to detect a change of day.
     */
    private String lastDate;
    /**
     * SimpleDateFormat is not thread-safe; every use here runs inside updateArpu while it holds
     * the write lock.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat(StringLookup.decode(""), Locale.getDefault());
    private final MMKV store = KeyValueStore.getStore(StringLookup.decode(""));

    // 判断结果同步到 MMKV
    private boolean isToday() {
        // Each call overwrites the stored date with today's, so a second call on the same day
        // returns true even if the first call returned false.
        String dateString = store.getString(dateKey, null);
        // When no date is stored yet, the date is recorded and the day counts as today.
        if (TextUtils.isEmpty(dateString)) {
            store.putString(dateKey, dateFormat.format(System.currentTimeMillis()));
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return true;
        } else {
            for (int i = 0; i < 10; i++) {}
            String today = dateFormat.format(System.currentTimeMillis());
            store.putString(dateKey, today);
            return dateString.equals(today);
        }
    }

    private boolean isSameDay(String lastDate) {
        // An empty date means no earlier update, so it counts as a different day and updateArpu
        // resets the totals.
        if (TextUtils.isEmpty(lastDate)) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return false;
        }
        boolean sameDay = lastDate.equals(dateFormat.format(System.currentTimeMillis()));
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return sameDay;
    }

    public static ArpuTracker getInstance() {
        ArpuTracker in = InstanceHolder.INSTANCE;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return in;
    }

    /**
     * Restores the state that updateArpu saved: the snapshot's cacheDayArpu field holds the date
     * string and accumulativeArpu holds the day's ARPU, matching the mapping in toJsonString.
     */
    private ArpuTracker(){
        String logJsonStr = store.getString(StringLookup.decode(""), null);
        if (!TextUtils.isEmpty(logJsonStr)) {
            ArpuSnapshot statsJsonObj = JSON.parseObject(logJsonStr, ArpuSnapshot.class);
            if (statsJsonObj != null) {
                showCount = statsJsonObj.currentAdShowCount;
                accumulatedEcpm = new BigDecimal(statsJsonObj.accumulativeEcpm);
                cacheDayArpu = new BigDecimal(statsJsonObj.accumulativeArpu);
                lastDate = statsJsonObj.cacheDayArpu;
            }
        }

        // With no saved state, both sums start at zero, so add and compareTo in updateArpu never
        // get null.
        if (accumulatedEcpm == null) {
            accumulatedEcpm = new BigDecimal(0);
        }
        if (cacheDayArpu == null) {
            cacheDayArpu = new BigDecimal(0);
        }
    }

    @Override
    public int getCacheLimit() {
        for (int i = 0; i < 10; i++) {}
        return 10;
    }


    /**
     * emitDecimal calls the callback directly, so updateArpu runs synchronously on the caller's
     * thread.
     */
    private void recordEcpm(String adpos, double cpmDouble, ResultConsumer resultConsumer) {
        emitDecimal(cpmDouble, (cpmDecimal) -> {
            updateArpu(adpos, resultConsumer, cpmDecimal);
        });
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    private void updateArpu(String adPosId, ResultConsumer resultConsumer, BigDecimal cpmDecimal) {
        // The write lock makes the reset, add, compare and save run as one step, so concurrent
        // reports cannot lose an increment or save a mixed snapshot.
        lock.writeLock().lock();
        try {

            String adpos = StringLookup.decode("") + adPosId;
            String ecpm = StringLookup.decode("") + cpmDecimal;
            boolean sameDay = isSameDay(lastDate);
            // A null lastDate also leads here; the reset does no harm then because the sums are
            // already zero.
            if (!sameDay) {
                showCount = 0;
                accumulatedEcpm = new BigDecimal(0);
                cacheDayArpu = new BigDecimal(0);
            }

            String arpuvalue = StringLookup.decode("") + showCount + StringLookup.decode("") + accumulatedEcpm.toString() + StringLookup.decode("") + cacheDayArpu.toString();
            showCount++;
            accumulatedEcpm = accumulatedEcpm.add(cpmDecimal);
            String arpuvalue2 = StringLookup.decode("") + showCount + StringLookup.decode("") + accumulatedEcpm.toString();
            // ARPU is the sum times 100 divided by 1000, which is a tenth of the sum, kept to 3
            // decimals and rounded away from zero. For example, adding 25.5 and then 10 gives a
            // sum of 35.5 and an ARPU of 3.550, and a sum of 1.2345 gives 0.12345, which rounds up
            // to 0.124.
            BigDecimal arpu = accumulatedEcpm.multiply(BigDecimal.valueOf(100)).divide(BigDecimal.valueOf(1000), 3, RoundingMode.UP);

            String newarpu = StringLookup.decode("") + arpu.toString();
            // isToday rewrites the stored date on every call, so on the first report after the
            // stored day has passed it returns false and no notification is sent.
            if (isToday()) {
                String oldcml = StringLookup.decode("");
                // compareTo ignores scale, so 2.55 and 2.550 count as equal and trigger no
                // callback.
                if (arpu.compareTo(cacheDayArpu) != 0) {
                    String cml = StringLookup.decode("");
                    if (resultConsumer != null) {
                        resultConsumer.onArpuChanged(arpu.toString());
                    }
                }
            } else {
                String newcml = StringLookup.decode("");
            }
            String newcp = StringLookup.decode("");
            // The cached value is updated even when no callback fired, so the next comparison uses
            // this ARPU.
            cacheDayArpu = arpu;
            lastDate = dateFormat.format(System.currentTimeMillis());
            String jsonstr = ArpuSnapshot.toJsonString(showCount, accumulatedEcpm.toString(), cacheDayArpu.toString(), lastDate);
            // The snapshot is saved on every report while the lock is held, so the stored state
            // matches the fields in memory.
            store.putString(statsKey, jsonstr);
        } finally {
            lock.writeLock().unlock();
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }

    }

    @Override
    public void reportLatest(ResultConsumer resultConsumer) {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * BigDecimal.valueOf goes through the double's decimal string, so 0.1 stays 0.1 rather than
     * becoming its long binary expansion.
     */
    public void emitDecimal(double ecpm, EcpmCallback callback) {
        BigDecimal cpmDecimal = BigDecimal.valueOf(ecpm);
        callback.accept(cpmDecimal);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public void reportLoaded(AdLoader entry, ResultConsumer resultConsumer) {
        // A null loader is ignored and no consumer is called.
        if (entry == null) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return;
        }
        recordEcpm(entry.getPositionId(), entry.getEcpm(), resultConsumer);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    public interface EcpmCallback {
        public void accept(BigDecimal ecpm);
    }

    /**
     * JSON form of the saved state; the cacheDayARPU key holds the last update date and
     * accumulativeARPU holds the day's ARPU.
     */
    private static class ArpuSnapshot {
        @JSONField(name = "currentAdShowCount") public int currentAdShowCount;
        @JSONField(name = "accumulativeEcpm") public String accumulativeEcpm;
        @JSONField(name = "cacheDayARPU") public String cacheDayArpu;
        @JSONField(name = "accumulativeARPU") public String accumulativeArpu;

        /**
         * The arguments are, in order, the ad count, the eCPM sum, the day's ARPU and the date.
         */
        public static String toJsonString(int currentAdShowCount, String ecpm, String dayARPU, String date) {
            ArpuSnapshot snapshot = new ArpuSnapshot();
            snapshot.currentAdShowCount = currentAdShowCount;
            snapshot.accumulativeEcpm = ecpm;
            snapshot.accumulativeArpu = dayARPU;
            snapshot.cacheDayArpu = date;
            String jsonStr = JSON.toJSONString(snapshot);
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return jsonStr;
        }
    }
}
