/*
 * Sends a named event to the Sensors Data tracker with its action and session id as properties,
 * through one eagerly built instance.
 */
package unnamed;

import com.xm.ark.sensorsdata.SensorsDataTracker;

import org.json.JSONException;
import org.json.JSONObject;

/** Reports the privacy dialog's events with the privacy session they belong to. */
public final class EventReporter2 {

    private static final EventReporter2 INSTANCE = new EventReporter2();

    private EventReporter2() {
    }

    public static EventReporter2 getInstance() {
        return INSTANCE;
    }

    public void report(String eventName, String action, String sessionId) {
        JSONObject properties = new JSONObject();
        // A null action or session id makes Android's JSONObject drop that key instead of failing.
        // The event is tracked even if a put throws.
        try {
            properties.put("action", action);
            properties.put("session_id", sessionId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SensorsDataTracker.getInstance().track(eventName, properties);
    }
}
