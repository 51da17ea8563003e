package com.xm.ark.base.utils;

import com.tencent.mmkv.MMKV;

/**
 * The SDK's MMKV stores, by id.
 */
public final class MMKVUtils {

    private MMKVUtils() {
    }

    public static MMKV mmkvWithID(String id) {
        return MMKV.mmkvWithID(id);
    }
}
