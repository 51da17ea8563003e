/*
 * Reports a boolean through ResultCallback. If PrefsCache is loaded, the result comes on the UI
 * thread after 5000 ms; otherwise false is reported at once on the calling thread.
 */
package com.velraria.io.utils;

import com.xm.ark.base.utils.thread.ThreadUtils;

import unnamed.BlockCheck;
import unnamed.PrefsCache;

public class DelayedResultDispatcher {

    public static void dispatchResult(final ResultCallback callback) {
        if (PrefsCache.isLoaded()) {
            ThreadUtils.runInUIThreadDelayed(new Runnable() {
                @Override
                public void run() {
                    // Checked when the delayed task runs, not when it is posted. A flagged state
                    // skips the block check and always yields true.
                    if (!DailyFlagStore.isFlagged()) {
                        if (BlockCheck.isBlocked()) {
                            callback.onResult(false);
                            return;
                        }
                    }
                    callback.onResult(true);
                }
            }, 5000);
        } else {
            callback.onResult(false);
        }
    }

    public interface ResultCallback {
        void onResult(boolean result);
    }
}
