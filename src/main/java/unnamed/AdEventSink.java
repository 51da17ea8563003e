/*
 * Contract for sending named events with JSON parameters, plus a flush call.
 */
package unnamed;

import org.json.JSONObject;

public interface AdEventSink {
    void sendEvent(String event, JSONObject params);

    void flush();
}
