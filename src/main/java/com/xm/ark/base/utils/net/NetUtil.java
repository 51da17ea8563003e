package com.xm.ark.base.utils.net;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/** Network facts of the device. */
public final class NetUtil {

    private NetUtil() {
    }

    /** Whether a VPN tunnel interface is up. */
    public static boolean isVPN() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                String name = ni.getName();
                if (ni.isUp() && (name.startsWith("tun") || name.startsWith("ppp") || name.startsWith("pptp"))) {
                    return true;
                }
            }
        } catch (SocketException | NullPointerException e) {
            return false;
        }
        return false;
    }
}
