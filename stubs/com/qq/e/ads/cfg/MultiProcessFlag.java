// Stand-in for the Tencent GDT ad SDK's com.qq.e.ads.cfg.MultiProcessFlag: keeps the flag.
package com.qq.e.ads.cfg;

public final class MultiProcessFlag {
    private static volatile boolean multiProcess;

    private MultiProcessFlag() {
    }

    public static void setMultiProcess(boolean value) {
        multiProcess = value;
    }

    public static boolean isMultiProcess() {
        return multiProcess;
    }
}
