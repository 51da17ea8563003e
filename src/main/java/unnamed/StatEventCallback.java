/*
 * Callback for reporting an event by UUIDType code and string value.
 */
package unnamed;

import com.sdk.engine.UUIDType;

public interface StatEventCallback {
    void reportEvent(@UUIDType int type, String value);
}
