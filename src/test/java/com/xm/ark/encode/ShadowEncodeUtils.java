package com.xm.ark.encode;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test double of EncodeUtils' native library (the SDK's signer and local cipher, loaded by a hidden
 * name, not present on the JVM): no library is loaded, requests are signed with an empty signature and
 * the local cipher passes text through, so the net stack's requests reach a local server.
 */
@Implements(EncodeUtils.class)
public class ShadowEncodeUtils {

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static String doSign(String nonce, String body, long keepalive) {
        return "";
    }

    @Implementation
    protected static String aEn3(String input) {
        return input;
    }

    @Implementation
    protected static String aDe3(String input) {
        return input;
    }
}
