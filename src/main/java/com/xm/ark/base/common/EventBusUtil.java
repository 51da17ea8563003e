package com.xm.ark.base.common;

import org.greenrobot.eventbus.EventBus;

/** Registers a subscriber on the default EventBus once, and removes it. */
public final class EventBusUtil {

    private EventBusUtil() {
    }

    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }
}
