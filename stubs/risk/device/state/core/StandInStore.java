// Stand-in for the device-session risk SDK (risk.device.state.core), which no registry serves.
// The shared preferences where the stand-in keeps what it is told.
package risk.device.state.core;

import android.content.Context;
import android.content.SharedPreferences;

final class StandInStore {
    private StandInStore() {
    }

    static SharedPreferences of(Context context) {
        return context.getSharedPreferences("risk_device_state", Context.MODE_PRIVATE);
    }
}
