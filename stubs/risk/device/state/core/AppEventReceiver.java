// Stand-in for the device-session risk SDK (risk.device.state.core), which no registry serves.
// Receives the app's broadcasts while registered and counts them per action.
package risk.device.state.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AppEventReceiver extends BroadcastReceiver {

    private final Context context;

    public AppEventReceiver(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String key = "event_" + intent.getAction();
        StandInStore.of(context).edit().putInt(key, StandInStore.of(context).getInt(key, 0) + 1).apply();
    }
}
