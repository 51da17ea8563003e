/*
 * Tracks an event with the config id under one looked-up property key.
 */
package unnamed;

import com.obraren.step_obraren.StringLookup;
import com.quavafen.stepaward.base.utils.SensorsTracker;

/**
 * 通知图片入口被点开：带配置 id 上报
 */
public class NotifyImageHelper {

    /**
     * The key is looked up once, when the class loads.
     */
    private static final String configKey = StringLookup.decode("");

    public static void handle(String event, String configId) {
        SensorsTracker.trackWithPairs(event, configKey, configId);
    }
}
