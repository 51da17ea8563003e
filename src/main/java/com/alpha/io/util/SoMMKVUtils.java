/*
 * Process-wide store of long values on MMKV's default instance, built once by get() through
 * double-checked locking.
 */
package com.alpha.io.util;

import com.tencent.mmkv.MMKV;

/**
 * 默认 MMKV 存储
 */
public class SoMMKVUtils {

    private static volatile SoMMKVUtils instance;

    /**
     * Built when get() first runs, so MMKV.initialize must already have been called by then.
     */
    private final MMKV store = MMKV.defaultMMKV();

    public static SoMMKVUtils get() {
        if (instance == null) {
            synchronized (SoMMKVUtils.class) {
                if (instance == null) {
                    instance = new SoMMKVUtils();
                }
            }
        }
        return instance;
    }

    public long getLong(String key) {
        // Keys never written read as 0.
        return store.decodeLong(key, 0L);
    }

    public void putLong(String key, long value) {
        store.encode(key, value);
    }
}
