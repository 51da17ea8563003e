/*
 * Adds an observer to an activity's lifecycle and returns a subscription that can later remove
 * observers from that same lifecycle.
 */
package com.xm.ark.adcore.ad.lifecycle;

import android.app.Activity;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * 把观察者绑定到页面的生命周期上
 */
public class LifecycleBinder {

    /**
     * @return 绑定关系，页面不是 LifecycleOwner 时为 null
     */
    public static LifecycleSubscription bind(Activity activity, LifecycleObserver observer) {
        // Activities that are not a LifecycleOwner get no observer and a null result, so callers
        // must check for null before unsubscribing.
        if (!(activity instanceof LifecycleOwner)) {
            return null;
        }
        LifecycleOwner owner = (LifecycleOwner) activity;
        owner.getLifecycle().addObserver(observer);
        return new LifecycleSubscription(owner);
    }

    public static class LifecycleSubscription {
        private final LifecycleOwner owner;

        LifecycleSubscription(LifecycleOwner owner) {
            this.owner = owner;
        }

        /**
         * Removes whichever observer is passed, not only the one that was given to bind.
         */
        public void unsubscribe(LifecycleObserver observer) {
            owner.getLifecycle().removeObserver(observer);
        }
    }
}
