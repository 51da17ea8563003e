package com.xm.ark.standard;

/** What the debug page shows about the compliance mode. */
public final class StandardInfo {

    private StandardInfo() {
    }

    public static String getDebugInfo() {
        return String.valueOf(StandardMode.getMode());
    }
}
