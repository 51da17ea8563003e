/*
 * Tracks whether the app process as a whole is in the foreground through ProcessLifecycleOwner and
 * forwards each change to listeners kept in a list. Listeners can be added through the singleton
 * from getInstance at any time, but no events arrive until init() has registered the lifecycle
 * observer. ON_START is passed on as true and ON_STOP as false, in the order the lifecycle reports
 * them.
 */
package com.xm.ark.adcore.core.managers;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.obraren.step_obraren.StringLookup;

import java.util.ArrayList;
import java.util.List;

import unnamed.ForegroundListener;
import unnamed.ListenerRegistry;

/**
 * 处理 App 进程的前后台生命周期事件，并将状态分发给已注册的监听器。
 */
public class ProcessLifecycleObserver implements ListenerRegistry {

    /**
     * Set on the first init() call so that later calls skip adding a second observer, which would
     * deliver every change twice.
     */
    private static boolean started = false;

    // 单例实例
    private static volatile ProcessLifecycleObserver instance;


    /**
     * A plain list: duplicates are kept, so a listener added twice is notified twice, and remove
     * drops only one copy.
     */
    private final List<ForegroundListener> listeners = new ArrayList<>();

    private ProcessLifecycleObserver() {
        // 私有构造方法，防止外部实例化
    }

    /**
     * 通知所有监听器前后台状态
     */
    private void notifyListeners(boolean isForeground) {
        for (ForegroundListener listener : listeners) {
            listener.onForegroundChanged(isForeground);
        }
    }

    /**
     * 初始化监听器并注册生命周期观察者。
     * 该方法确保监听器仅被初始化一次，并执行注册操作。
     */
    public static void init() {
        if (!started) {
            started = true;
            ((ProcessLifecycleObserver) getInstance()).registerLifecycleObserver();
        }
    }

    /**
     * 分发前后台状态给监听器。
     *
     * @param isForeground 是否处于前台
     */
    private void dispatchState(boolean isForeground) {
        notifyListeners(isForeground);
    }

    /**
     * 注册生命周期观察者以监听应用程序进入前台和后台的事件。
     * 在应用变为前台时触发 onAppForeground，并在应用进入后台时触发 onAppBackground。
     */
    private void registerLifecycleObserver() {
        StringLookup.decode("");
        StringLookup.decode("");

        // The observer is never removed, so it keeps reporting for the lifetime of the process.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new LifecycleObserver() {
            @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
            public void onAppBackground() {
                // App进入后台
                StringLookup.decode("");
                StringLookup.decode("");

                dispatchState(false);
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_START)
            public void onAppForeground() {
                // App进入前台
                StringLookup.decode("");
                StringLookup.decode("");
                dispatchState(true);
            }
        });
    }

    // 获取单例
    public static ListenerRegistry getInstance() {
        // Double-checked locking; the volatile field makes the fully constructed instance visible
        // to threads that skip the lock.
        if (instance == null) {
            synchronized (ProcessLifecycleObserver.class) {
                if (instance == null) {
                    instance = new ProcessLifecycleObserver();
                }
            }
        }
        return instance;
    }

    @Override
    public void removeListener(ForegroundListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void addListener(ForegroundListener listener) {
        listeners.add(listener);
    }
}
