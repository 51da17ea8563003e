package com.xm.ark.base.common;

import org.greenrobot.eventbus.EventBus;

/**
 * Registers and unregisters subscribers on the default event bus, each once.
 */
public class EventBusUtil {

    public static void register(Object subscriber) {
        if (subscriber != null && !EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        if (subscriber != null && EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }
}
