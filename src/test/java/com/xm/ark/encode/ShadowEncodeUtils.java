package com.xm.ark.encode;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the device side of EncodeUtils: its native library is not in the project and cannot
 * load on the test host, so its loading is skipped and its native calls answer nothing (null).
 * robolectric.properties applies it to every test, as the host the app runs on here.
 */
@Implements(EncodeUtils.class)
public class ShadowEncodeUtils {

    @Implementation
    protected static void __staticInitializer__() {
    }
}
