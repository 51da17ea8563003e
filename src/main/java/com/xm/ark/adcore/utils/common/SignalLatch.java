/*
 * Counts a CountDownLatch down once per distinct id, so repeated signals with the same id count
 * only once. await returns true once count different ids have arrived, or false on timeout.
 */
package com.xm.ark.adcore.utils.common;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Waits until a number of distinct signals (each by its own id) have come. */
public final class SignalLatch {

    private final CountDownLatch latch;
    private final Set<Integer> signalled = new HashSet<>();

    public SignalLatch(int count) {
        latch = new CountDownLatch(count);
    }

    public void signal(int id) {
        // The lock makes add atomic, so two threads signalling the same id cannot both count down.
        synchronized (signalled) {
            if (!signalled.add(id)) {
                return;
            }
        }
        latch.countDown();
    }

    public boolean await(long timeout, TimeUnit unit) throws InterruptedException {
        return latch.await(timeout, unit);
    }
}
