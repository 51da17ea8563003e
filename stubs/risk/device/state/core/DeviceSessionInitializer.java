// Stand-in for the device-session risk SDK (risk.device.state.core), which no registry serves.
// Starts a device session: records when it began.
package risk.device.state.core;

import android.content.Context;

public class DeviceSessionInitializer {

    public DeviceSessionInitializer(Context context) {
        StandInStore.of(context).edit().putLong("session_start", System.currentTimeMillis()).apply();
    }
}
