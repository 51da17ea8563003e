/*
 * Holds one LiveData per event name, made on first use, plus a separate app-state LiveData; every
 * set and observe is moved onto the main thread, as LiveData requires, and a new observer also
 * receives the latest value already set.
 */
package com.obraren.tool.core.bus;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.HashMap;

/**
 * 应用内消息总线：按事件名分发，观察者随 LifecycleOwner 的生命周期解除
 */
public class MessageBus {

    private static final HashMap<String, MutableLiveData<Object>> channels = new HashMap<>();

    /** 应用前后台状态（AppBus 发出） */
    private static final MutableLiveData<Integer> appState = new MutableLiveData<>();

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Synchronized because post and observe may run on any thread and HashMap is not thread-safe.
     */
    private static synchronized MutableLiveData<Object> channel(String event) {
        MutableLiveData<Object> data = channels.get(event);
        if (data == null) {
            data = new MutableLiveData<>();
            channels.put(event, data);
        }
        return data;
    }

    private static void onMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            // Each set stays its own message, so values sent quickly from a background thread all
            // reach active observers, unlike LiveData.postValue, which keeps only the last.
            mainHandler.post(runnable);
        }
    }

    public static void post(String event, Object value) {
        MutableLiveData<Object> data = channel(event);
        onMain(() -> data.setValue(value));
    }

    public static <T> void observe(String event, LifecycleOwner owner, Class<T> type, Observer<T> observer) {
        MutableLiveData<Object> data = channel(event);
        // Values of other types are skipped, e.g. post("e", 5) reaches no observer registered with
        // String.class.
        Observer<Object> typed = value -> {
            if (type.isInstance(value)) {
                observer.onChanged(type.cast(value));
            }
        };
        onMain(() -> {
            // Without an owner the observer stays registered for the life of the process.
            if (owner == null) {
                data.observeForever(typed);
            } else {
                data.observe(owner, typed);
            }
        });
    }

    public static void observe(LifecycleOwner owner, Observer<Integer> observer) {
        onMain(() -> {
            if (owner == null) {
                appState.observeForever(observer);
            } else {
                appState.observe(owner, observer);
            }
        });
    }

    static void postAppState(int state) {
        onMain(() -> appState.setValue(state));
    }
}
