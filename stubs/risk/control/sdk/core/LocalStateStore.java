// Stand-in for the sensor/angle risk SDK (risk.control.sdk.core), which no registry serves.
// Whether the risk control was triggered, kept on the device.
package risk.control.sdk.core;

import android.content.Context;

public class LocalStateStore {

    private final Context context;

    public LocalStateStore(Context context) {
        this.context = context;
    }

    public void setFlag(boolean flag) {
        context.getSharedPreferences("risk_control", Context.MODE_PRIVATE).edit().putBoolean("flag", flag).apply();
    }

    public boolean getFlag() {
        return context.getSharedPreferences("risk_control", Context.MODE_PRIVATE).getBoolean("flag", false);
    }
}
