// Stand-in for the device-session risk SDK (risk.device.state.core), which no registry serves.
// Whether the device state query has finished, kept on the device.
package risk.device.state.core;

import android.content.Context;

public class LocalStateStore {

    private final Context context;

    public LocalStateStore(Context context) {
        this.context = context;
    }

    public void markDone(boolean done) {
        StandInStore.of(context).edit().putBoolean("state_done", done).apply();
    }

    public boolean isDone() {
        return StandInStore.of(context).getBoolean("state_done", false);
    }
}
