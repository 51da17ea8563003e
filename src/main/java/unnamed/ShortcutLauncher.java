/*
 * Thin wrappers over SensorsTracker that send an event name alone or with one key-value pair. The
 * key is either the page key or the action key.
 */
package unnamed;

import com.obraren.step_obraren.StringLookup;
import com.quavafen.stepaward.base.utils.SensorsTracker;

/**
 * 工具页面与快捷入口的埋点：事件名，可带页面名或入口名
 */
public class ShortcutLauncher {

    /**
     * Both key names are resolved once, when the class loads.
     */
    private static final String pageKey = StringLookup.decode("");

    private static final String actionKey = StringLookup.decode("");

    /** 入口被打开 */
    public static void launch(String event) {
        SensorsTracker.trackWithPairs(event);
    }

    /** 入口被打开，带入口名 */
    public static void launch(String event, String name) {
        // The entry name goes under the action key, not the page key.
        SensorsTracker.trackWithPairs(event, actionKey, name);
    }

    /**
     * Same call as the one-argument launch.
     */
    public static void logEvent(String event) {
        SensorsTracker.trackWithPairs(event);
    }

    /** 页面内的事件，带页面名 */
    public static void logPageEvent(String page, String event) {
        SensorsTracker.trackWithPairs(event, pageKey, page);
    }

    /** 页面上的点击，带页面名与动作 */
    public static void trackEvent(String page, String action) {
        // Same call as logPageEvent: the action string is sent as the event name, with the page
        // under the page key.
        SensorsTracker.trackWithPairs(action, pageKey, page);
    }
}
