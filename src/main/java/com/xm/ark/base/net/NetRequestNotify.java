/*
 * Forwards the results of ICommonRequestListener to the UI thread through
 * ThreadUtils.runInUIThread, so callers may report from any thread. Each method does nothing when
 * the listener is null.
 */
package com.xm.ark.base.net;

import com.xm.ark.base.utils.thread.ThreadUtils;

public class NetRequestNotify {

    /**
     * The value t is captured and handed to onSuccess later, on the UI thread. The caller returns
     * before the listener runs.
     */
    public static <T> void success(final ICommonRequestListener<T> requestListener, final T t) {
        if (requestListener != null) {
            ThreadUtils.runInUIThread(new Runnable() {
                @Override
                public void run() {
                    requestListener.onSuccess(t);
                    if(67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                }
            });
        }
        if(Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * The msg text reaches onFail unchanged, including null. Delivery is posted to the UI thread
     * in the same way as success.
     */
    public static void error(final ICommonRequestListener requestListener, final String msg) {
        if (requestListener != null) {
            ThreadUtils.runInUIThread(new Runnable() {
                @Override
                public void run() {
                    requestListener.onFail(msg);
                    for(int k = 0; k < 10; k++)
                    {
                        int temp = k;
                        temp += 1;

                    }
                }
            });
        }
        for(int k = 0; k < 10; k++)
        {
            int temp = k;
            temp += 1;

        }
    }
}
