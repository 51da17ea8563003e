package com.xm.ark.ext;

import android.net.LocalServerSocket;

import com.xm.ark.adcore.core.AdSdkInitializer;

import java.io.IOException;

/**
 * Finds whether another copy of the app runs on the device (as inside a virtual app container):
 * each copy takes a local socket named after the package; if the name is taken, another copy holds it.
 */
public final class VirtualApkCheckUtil {

    private static final VirtualApkCheckUtil INSTANCE = new VirtualApkCheckUtil();

    private LocalServerSocket localServerSocket;

    private VirtualApkCheckUtil() {
    }

    public static VirtualApkCheckUtil getSingleInstance() {
        return INSTANCE;
    }

    public synchronized void checkByCreateLocalServerSocket(VAResultCallback callback) {
        if (localServerSocket != null) {
            return;
        }
        try {
            localServerSocket = new LocalServerSocket(AdSdkInitializer.getApplication().getPackageName() + ".va_check");
        } catch (IOException e) {
            if (callback != null) {
                callback.getVAAppCallback();
            }
        }
    }
}
