// Stand-in for the MSA OAID SDK (com.bun.miitmdid), which is only distributed by the vendor.
// The SDK reads the OAID from the phone maker's identifier service; this host has none, so it
// answers as on an unsupported device: the listener gets (false, null) and the result is an error code.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

public final class MdidSdkHelper {

    /** Result of InitSdk when the device has no identifier service. */
    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;

    /** Result of InitSdk when the identifier comes later, through the listener. */
    public static final int INIT_ERROR_RESULT_DELAY = 1008614;

    private MdidSdkHelper() {
    }

    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        if (listener != null) {
            listener.OnSupport(false, null);
        }
        return INIT_ERROR_DEVICE_NOSUPPORT;
    }
}
