/*
 * Holds a GlobalConfigBean together with the moment it was cached, and judges freshness against a
 * fixed 24-hour window. The bean-taking constructor stamps the current time and, in debug builds,
 * formats the expiry moment.
 */
package com.xm.ark.adcore.ad.loader.cache;

import android.os.Build;

import androidx.annotation.Keep;

import com.xm.ark.adcore.ad.loader.config.GlobalConfigBean;
import com.xm.ark.adcore.core.AdSdkInitializer;
import com.obraren.step_obraren.StringLookup;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Describe: 配置缓存
 */
@Keep
public class GlobalConfigCache {

    /**
     * 缓存时间为 24h
     */
    public static final long EXPIRED_TIMESTAMP = 24 * 60 * 60 * 1000;

    public GlobalConfigBean bean;

    /**
     * Epoch milliseconds set by the bean constructor. It stays 0 with the no-arg constructor, and
     * 0 makes isExpired report true on any real clock.
     */
    public long cacheTimestamp;

    private void logInfo() {

        final Date date = new Date(cacheTimestamp + EXPIRED_TIMESTAMP);
        final SimpleDateFormat sdf = new SimpleDateFormat(StringLookup.decode(""), Locale.SIMPLIFIED_CHINESE);
        final String format = sdf.format(date);
        StringLookup.decode("");
        String message = StringLookup.decode("") + format;
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }


    public GlobalConfigCache() {
    }

    /**
     * @return 是否过期，true => 已过期
     */
    public boolean isExpired() {

        // Negative timestamps are clamped to 0, so they count as expired. For example, a cache
        // made at 1,000,000 and checked at 87,400,000 gives a difference of exactly 86,400,000 (24
        // × 60 × 60 × 1000), which already counts as expired because the test is >=.
        boolean expired = System.currentTimeMillis() - Math.max(0, cacheTimestamp) >= EXPIRED_TIMESTAMP;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return expired;
    }

    public GlobalConfigCache(GlobalConfigBean bean) {
        this.bean = bean;
        this.cacheTimestamp = System.currentTimeMillis();

        if (AdSdkInitializer.isDebug()) {
            logInfo();
        }
    }
}
