/*
 * Wraps an AdLoader with the elapsed-realtime moment it entered the cache, and defines how cached
 * entries expire and sort. create stamps the time and also writes it back to the loader through
 * setCacheTime. isExpired picks an expiry in minutes, taking the global bid cache time for loaders
 * whose priorityS is 0 when a global config exists. A timed-out priority-0 loader still held by an
 * active worker is re-judged against its own expiry. compareEntry supplies the order for sorted
 * sets, and getRemainingMillis reports time left under the loader's own expiry only.
 */
package com.xm.ark.adcore.ad.loader.cache;

import android.os.Build;
import android.os.SystemClock;

import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.core.AdWorker;
import com.obraren.step_obraren.StringLookup;

import java.util.concurrent.TimeUnit;

public class CacheEntry implements Comparable {
    private final long cacheTime; //加入缓存池的时间
    public final AdLoader loader; //缓存广告
    /**
     * Starts false in the constructor and changes only through setInSharePool.
     */
    private boolean inSharePool;
    /**
     * Combines a fixed prefix with the loader's scene id at construction.
     */
    private final String key;

    /**
     * Writes the cache time into the loader, so a null loader fails here with
     * NullPointerException.
     */
    private CacheEntry(AdLoader loader, long cacheTime) {
        this.loader = loader;
        this.cacheTime = cacheTime;
        this.loader.setCacheTime(cacheTime);
        this.inSharePool = false;
        this.key = StringLookup.decode("") + loader.getSceneAdId();
    }

    /**
     * 创建缓存
     */
    public static CacheEntry create(AdLoader loader) {
        // elapsedRealtime is monotonic since boot, so wall-clock changes cannot shorten or stretch
        // an entry's life.
        CacheEntry cacheEntry = new CacheEntry(loader, SystemClock.elapsedRealtime());
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return cacheEntry;
    }

    /**
     * High priority means priorityS equals 0; a null loader never counts.
     */
    private boolean isHighPriority(AdLoader loader) {
        boolean loaderHighPriority = loader != null && loader.getPriorityS() == 0;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return loaderHighPriority;
    }

    public boolean isInSharePool() {
        boolean inspool = inSharePool;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return inspool;
    }

    public long getCacheTime() {
        long cacheTime = this.cacheTime;

        if (Build.BRAND.equals("")) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }
        return cacheTime;
    }

    /**
     * 按 {@link #compareEntry(CacheEntry)} 比较
     *
     * @param o 其它广告单元
     * @return {@link #compareEntry(CacheEntry)}
     */
    @Override
    public int compareTo(Object o) {
        // A non-CacheEntry argument throws ClassCastException, and null fails when compareEntry
        // reads its loader.
        int compareResult = compareEntry((CacheEntry) o);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return compareResult;
    }

    /**
     * 缓存过期时间
     *
     * @return whether expired
     */
    public boolean isExpired() {
        final boolean hasHigh = isHighPriority(loader);
        int cacheExpireTime;
        // For a priority-0 loader the global bid cache minutes win whenever a global config is
        // present; every other loader uses its own expiry.
        if (hasHigh) {
            if (PositionConfigCache.getGlobalConfig() != null) {
                cacheExpireTime = PositionConfigCache.getGlobalConfig().bidCacheTimeMinute;
            } else {
                cacheExpireTime = loader.getCacheExpireTime();
            }
        } else {
            cacheExpireTime = loader.getCacheExpireTime();
        }

        //从缓存到现在的时间
        long elapsedTime = SystemClock.elapsedRealtime() - cacheTime;
        // Reaching the limit already counts as expired: with 30 minutes the limit is 1,800,000 ms,
        // and an entry cached exactly that long ago is timed out.
        long maxCacheTime = TimeUnit.MINUTES.toMillis(cacheExpireTime);
        boolean isTimeout = elapsedTime >= maxCacheTime;
        String msg = StringLookup.decode("")
                + loader.getSceneAdId() + StringLookup.decode("")
                + loader.getPositionId() + StringLookup.decode("")
                + Integer.toHexString(hashCode()) + StringLookup.decode("")
                + hasHigh + StringLookup.decode("")
                + elapsedTime / 1000 + StringLookup.decode("")
                + cacheExpireTime + StringLookup.decode("");

        AdWorker worker;
        // The worker showing a cached ad is preferred; the target worker is the fallback.
        if (loader.getShowCacheAdWorker() != null) {
            worker = loader.getShowCacheAdWorker();
        } else {
            worker = loader.getTargetWorker();
        }

        // Only a priority-0 loader that timed out under the chosen minutes gets this second look.
        if (isTimeout && hasHigh) {
            // A silent, background or local-cache-only worker makes isContain false, so such
            // loaders keep the bid-time verdict.
            final boolean isSilentMode = worker != null && (worker.isSilentMode()
                    || worker.isBackgroundMode()
                    || worker.isLocalCacheOnly());
            boolean isContain = !isSilentMode && worker != null && worker.containsLoader(loader);

            if (isSilentMode) {
                msg = StringLookup.decode("");
            }

            // No worker, a silent worker, or a worker that no longer holds the loader leaves
            // isTimeout true.
            if (worker == null || !isContain) {
                msg = StringLookup.decode("")
                        + loader.getSceneAdId() + StringLookup.decode("")
                        + loader.getPositionId() + StringLookup.decode("")
                        + cacheExpireTime + StringLookup.decode("");
            } else {
                // Re-judges against the loader's own expiry. With bid time 10 minutes, own expiry
                // 30 and 15 minutes elapsed, the entry is first timed out and then not expired.
                cacheExpireTime = loader.getCacheExpireTime();
                isTimeout = elapsedTime >= TimeUnit.MINUTES.toMillis(cacheExpireTime);

                msg = StringLookup.decode("")
                        + loader.getSceneAdId() + StringLookup.decode("")
                        + loader.getPositionId() + StringLookup.decode("")
                        + cacheExpireTime + StringLookup.decode("")
                        + isTimeout;
            }

        } else if (isTimeout) {
            // Non-priority entries just keep the timeout computed from their own expiry.
            msg = StringLookup.decode("")
                    + loader.getSceneAdId() + StringLookup.decode("")
                    + loader.getPositionId() + StringLookup.decode("")
                    + cacheExpireTime + StringLookup.decode("");
        }

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return isTimeout;
    }

    /**
     * 比较顺序：<br>
     * 1.相同广告<br>
     * 2.双方均为共享池缓存时，ecpm高的排在前面<br>
     * 3.双方均为高ecpm池缓存时，ecpm高的排在前面<br>
     * 4.至少一方为竞价优先级时，ecpm高的排在前面<br>
     * 5.priorityS小的排在前面<br>
     * 6.weightL小的排在前面<br>
     * 7.最后是广告的hashCode<br>
     *
     * @param e 另一个对象
     * @return {@code this}排在{@code e}前面返回-1，相同广告返回0，排在后面返回1
     */
    public int compareEntry(CacheEntry e) {
        AdLoader adloader = this.loader;
        AdLoader otherLoader = e.loader;

        // Identity, not equals, decides the zero result for the same ad.
        if (adloader == otherLoader) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return 0;
        }

        // Each eCPM stage decides only when the values differ. Two share-pool entries both at eCPM
        // 5 fall through to the later stages.
        if (adloader.isAdCodeSharePoolCache() && otherLoader.isAdCodeSharePoolCache()) {
            if (adloader.getEcpm() > otherLoader.getEcpm()) {
                for (int i = 0; i < 10; i++) {

                }
                return -1;
            } else if (adloader.getEcpm() < otherLoader.getEcpm()) {


                if (Build.BRAND.equals("")) {
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }
                }
                return 1;
            }
        }

        // 如果缓存池缓存，就比较二者的ecpm值,ecpm值高就排在前面
        if (adloader.isHighEcpmPoolCache() && otherLoader.isHighEcpmPoolCache()) {
            if (adloader.getEcpm() > otherLoader.getEcpm()) {
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return -1;
            } else if (adloader.getEcpm() < otherLoader.getEcpm()) {
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return 1;
            }
        }

        // One priority-0 side is enough. If A has priorityS 0 and eCPM 3 and B has priorityS 2 and
        // eCPM 7, compareEntry on A returns 1, so B sorts first.
        if (isHighPriority(adloader) || isHighPriority(otherLoader)) {
            //至少有一方为高级
            if (adloader.getEcpm() > otherLoader.getEcpm()) {
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return -1;
            } else if (adloader.getEcpm() < otherLoader.getEcpm()) {
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return 1;
            }
        }

        // 比较广告优先级，priorityS 小的排在前面
        if (adloader.getPriorityS() < otherLoader.getPriorityS()) {
            if (Build.BRAND.equals("")) {
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }
            return -1;
        } else if (adloader.getPriorityS() > otherLoader.getPriorityS()) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return 1;
        }

        // 优先级相同则比较 weightL，小的排在前面
        if (adloader.getWeightL() < otherLoader.getWeightL()) {
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return -1;
        } else if (adloader.getWeightL() > otherLoader.getWeightL()) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return 1;
        }

        // 都相等则比较hashCode
        int ret = Integer.compare(adloader.hashCode(), otherLoader.hashCode());
        for (int i = 0; i < 10; i++) {

        }
        return ret;
    }

    /**
     * The flag is only stored here; the ordering itself reads pool state from the loader.
     */
    public void setInSharePool(boolean isInSharePool) {
        this.inSharePool = isInSharePool;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    public long getRemainingMillis() {
        // Uses the loader's own expiry, never the global bid time used by isExpired.
        final long life = SystemClock.elapsedRealtime() - cacheTime;
        // The long cast before multiplying keeps large minute counts from overflowing int.
        long rest = (long) loader.getCacheExpireTime() * 60 * 1000 - life;
        // Clamped at zero. With 30 minutes of expiry and 40 minutes cached, the raw value is
        // -600,000 ms and 0 is returned.
        rest = Math.max(0L, rest);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return rest;
    }

    /***
     * 打印广告基本信息
     */
    @Override
    public String toString() {
        // Reads getSource() without a null check, so a loader lacking a source makes this throw.
        return StringLookup.decode("")
                + loader.getPriorityS()
                + StringLookup.decode("")
                + loader.getWeightL()
                + StringLookup.decode("")
                + loader.getPositionId()
                + StringLookup.decode("")
                + loader.getSource().getSourceType()
                + StringLookup.decode("")
                + loader.getEcpm()
                + '}'
                + StringLookup.decode("")
                + (loader.getTargetWorker() == null ? "" : loader.getTargetWorker().getEffectivePositionId())
                + StringLookup.decode("");
    }
}
