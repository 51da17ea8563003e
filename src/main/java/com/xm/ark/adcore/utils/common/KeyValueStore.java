package com.xm.ark.adcore.utils.common;

import com.tencent.mmkv.MMKV;

/** The SDK's key-value stores, one MMKV instance per id. */
public final class KeyValueStore {

    private KeyValueStore() {
    }

    public static MMKV getStore(String id) {
        return MMKV.mmkvWithID(id);
    }
}
