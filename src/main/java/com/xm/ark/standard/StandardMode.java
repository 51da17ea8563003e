package com.xm.ark.standard;

/** The compliance mode the SDK runs in, set when the operation flow starts. */
public final class StandardMode {

    private static volatile int mode;

    private StandardMode() {
    }

    public static void setMode(int newMode) {
        mode = newMode;
    }

    public static int getMode() {
        return mode;
    }
}
