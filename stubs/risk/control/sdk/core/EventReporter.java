// Stand-in for the sensor/angle risk SDK (risk.control.sdk.core), which no registry serves.
// Keeps the last reported ad event (the SDK would send it to its server).
package risk.control.sdk.core;

import android.content.Context;

public class EventReporter {

    private final Context context;

    public EventReporter(Context context) {
        this.context = context;
    }

    public void reportAdEvent(boolean clicked, String params, boolean shown, boolean angleChanged, boolean virtualApp,
                              boolean closed, String extra1, String extra2) {
        context.getSharedPreferences("risk_control", Context.MODE_PRIVATE).edit()
                .putBoolean("clicked", clicked)
                .putString("params", params)
                .putBoolean("shown", shown)
                .putBoolean("angle_changed", angleChanged)
                .putBoolean("virtual_app", virtualApp)
                .putBoolean("closed", closed)
                .putString("extra1", extra1)
                .putString("extra2", extra2)
                .putLong("reported_at", System.currentTimeMillis())
                .apply();
    }
}
