/*
 * Serves as the base for loaders whose behaviour follows an Activity's lifecycle. preDoShow binds
 * one cached lifecycle observer to the Activity through LifecycleBinder, and each lifecycle event
 * then passes through a private handler into a protected hook that subclasses override. postDoShow
 * can also tie unsubscribing to the removal of the ad view, but only for track types listed in the
 * array it is given. The observer is created once and reused, so the unsubscribe call always names
 * the same object that was bound.
 */
package com.xm.ark.adcore.ad.loader;

import android.app.Activity;
import android.os.Build;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleObserver;

import com.xm.ark.adcore.ad.controller.ObservableRemoveViewHelper;
import com.xm.ark.adcore.ad.lifecycle.AutoUnregisterLifeObserver;
import com.xm.ark.adcore.ad.lifecycle.LifecycleBinder;
import com.xm.ark.adcore.global.AdSourceType;
import com.obraren.step_obraren.StringLookup;

public abstract class LifeCycleLoader {

    /**
     * Log tag used by subclasses that are not AdLoader.
     */
    private String tag = StringLookup.lookup("");

    /**
     * Current subscription from LifecycleBinder; null until the first successful bind, and
     * removeObserver does not clear it.
     */
    protected LifecycleBinder.LifecycleSubscription observable;
    protected LifecycleObserver lifecycleObserver;

    // trackType 属于特殊类型时，adView 被移除后自动解除观察者
    protected void checkAndRemoveInSpecialType(ViewGroup adView, int trackType, AdSourceType[] specialArray){
        // specialArray must not be null, because the loop walks it directly; an empty array or a
        // null adView means no removal listener is set. For example, trackType 3 with a listed
        // type whose getType() is 3 sets the listener.
        boolean autoRemoveFlag = false;

        for (AdSourceType adSourceType : specialArray) {
            if(adSourceType.getType() == trackType) {
                autoRemoveFlag = true;
                break;
            }
        }

        if(autoRemoveFlag && adView != null) {
            // 监听 adView 移除，移除后解除观察者
            ObservableRemoveViewHelper.setRemoveListener(adView, null, this::removeObserver);
        }
    }

    private String tag() {
        // AdLoader subclasses log under their own AD_LOG_TAG.
        if (this instanceof AdLoader) {
            return ((AdLoader) this).AD_LOG_TAG;
        } else {
            return tag;
        }
    }

    protected LifecycleObserver getLifecycleObserver() {
        // Built on first use only; every later call returns the same object.
        if(lifecycleObserver == null) {
            lifecycleObserver = new AutoUnregisterLifeObserver() {
                @Override
                public void onCreate() {
                    LifeCycleLoader.this.handlerOnCreate();
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                }

                @Override
                public void onDestroy2() {
                    LifeCycleLoader.this.handlerOnDestroy();
                    for (int i = 0; i < 10; i++) {
                    }
                }

                @Override
                public void onResume() {
                    LifeCycleLoader.this.handlerOnResume();
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("i am a java");
                    }
                }

                @Override
                public void onPause() {
                    LifeCycleLoader.this.handlerOnPause();
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                }

                @Override
                public void onStop() {
                    LifeCycleLoader.this.handlerOnStop();
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                }

                @Override
                public void onStart() {
                    LifeCycleLoader.this.handlerOnStart();
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                }
            };
        }

        return lifecycleObserver;
    }

    /**
     * Unsubscribes first so an older subscription does not stay attached to the reused observer
     * next to the new one; a null or destroyed Activity leaves the loader unbound after this.
     */
    protected void reInitObservable(Activity context) {
        // 先移除之前的观察者
        removeObserver();

        // 确保显示前重新初始化观察者并绑定
        if(context != null && !context.isDestroyed()) {
            observable = LifecycleBinder.bind(context, getLifecycleObserver());
        }
    }

    protected void removeObserver() {
        // Nothing is removed before the first bind; after that this can run more than once,
        // because the field keeps the old subscription.
        if(observable != null) {
            StringLookup.lookup("");
            observable.unsubscribe(getLifecycleObserver());
        }
    }


    /**
     * These hooks do nothing here; subclasses override only the events they need, and each hook is
     * reached from the observer through its private handler.
     */
    protected void onCreate() {
    }
    protected void onResume() {
    }

    protected void onPause() {
    }

    protected void onStop() {
    }
    protected void onDestroy() {
    }

    protected void onStart() {
    }

    // 生命周期钩子函数
    private void handlerOnDestroy() {
        // Each handler calls only its matching hook; all six handlers follow the same pattern.
        String TAG = tag();
        String msg = this + StringLookup.lookup("");
        onDestroy();
    }

    private void handlerOnCreate() {
        String TAG = tag();
        String msg = this + StringLookup.lookup("");
        onCreate();
    }

    private void handlerOnResume() {
        String TAG = tag();
        String msg = this + StringLookup.lookup("");
        onResume();
    }

    private void handlerOnPause() {
        String TAG = tag();
        String msg = this + StringLookup.lookup("");
        onPause();
    }

    private void handlerOnStop() {
        String TAG = tag();
        String msg = this + StringLookup.lookup("");
        onStop();
    }

    private void handlerOnStart() {
        String TAG = tag();
        String msg = this + StringLookup.lookup("");
        onStart();
    }

    // adLoader展示前执行函数
    protected void preDoShow(Activity context) {
        // 初始化观察者并绑定
        reInitObservable(context);
    }

    // adLoader展示后执行函数
    protected void postDoShow(ViewGroup adView, int trackType, AdSourceType[] specialArray) {
        // Runs after the ad is shown; for a special track type, removing adView later unsubscribes
        // through removeObserver.
        checkAndRemoveInSpecialType(adView, trackType, specialArray);
    }

}
