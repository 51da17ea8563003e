// Stand-in for the device-session risk SDK (risk.device.state.core), which no registry serves.
// Keeps the last reported device state (the SDK would send it to its server).
package risk.device.state.core;

import android.content.Context;

public class EventReporter {

    private final Context context;

    public EventReporter(Context context) {
        this.context = context;
    }

    public void report(boolean ipChecked, String params, boolean ipChanged, String ip, boolean virtualApp,
                       boolean rooted, String extra1, String extra2) {
        StandInStore.of(context).edit()
                .putBoolean("ip_checked", ipChecked)
                .putString("params", params)
                .putBoolean("ip_changed", ipChanged)
                .putString("ip", ip)
                .putBoolean("virtual_app", virtualApp)
                .putBoolean("rooted", rooted)
                .putString("extra1", extra1)
                .putString("extra2", extra2)
                .putLong("reported_at", System.currentTimeMillis())
                .apply();
    }
}
