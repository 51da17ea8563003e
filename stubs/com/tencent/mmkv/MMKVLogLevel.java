// Stand-in for MMKV's log level enum (com.tencent.mmkv, Tencent): MMKV ships only native libraries,
// which cannot load under Robolectric. See MMKV.java.
package com.tencent.mmkv;

public enum MMKVLogLevel {
    LevelDebug, LevelInfo, LevelWarning, LevelError, LevelNone
}
