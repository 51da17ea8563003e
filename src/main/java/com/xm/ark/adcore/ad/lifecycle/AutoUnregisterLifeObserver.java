/*
 * Lets subclasses react to the page lifecycle by overriding plain hook methods. The lifecycle
 * library invokes each annotated dispatch method for its event, and that method calls the matching
 * hook. On destroy the observer removes itself, so no caller has to unregister it.
 */
package com.xm.ark.adcore.ad.lifecycle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

/**
 * 页面生命周期观察者，页面销毁时自动解除观察
 */
public abstract class AutoUnregisterLifeObserver implements LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    void dispatchCreate() {
        onCreate();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    void dispatchStart() {
        onStart();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    void dispatchResume() {
        onResume();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    void dispatchPause() {
        onPause();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    void dispatchStop() {
        onStop();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void dispatchDestroy(LifecycleOwner owner) {
        onDestroy2();
        owner.getLifecycle().removeObserver(this);
    }

    public void onCreate() {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy2() {
    }
}
