/*
 * Passes an app-state value to MessageBus's app-state LiveData; tag is not used.
 */
package com.obraren.tool.core.bus;

/**
 * 应用前后台状态的发送端，观察者通过 MessageBus.observe(owner, observer) 接收
 */
public class AppBus {

    public static void post(String tag, int state) {
        MessageBus.postAppState(state);
    }
}
