package com.xm.ark.debugtools;

import android.content.Context;

public class DebugManagerProvider {
    // Returns the shared manager with its model list cleared.
    public static DebugManager getManager(Context context) {
        return DebugManager.getInstance(context).clearModels();
    }
}
