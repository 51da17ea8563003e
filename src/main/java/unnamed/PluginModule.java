package unnamed;

import android.app.Application;

/** An optional module the SDK starts when the app has one. */
public interface PluginModule {
    void init(Application application);
}
