/*
 * Keeps one shared list of network change listeners and adds each listener at most once.
 */
package unnamed;

import android.content.Context;

import com.quavafen.charge.module.networkDataUsage.NetworkChangeListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 登记网络变化的监听
 */
public class NetworkObserverRegistry {

    private static NetworkObserverRegistry instance;

    /**
     * Copy-on-write list, so iterating it while another thread registers does not throw.
     */
    private final List<NetworkChangeListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * Synchronized lazy creation; the context argument is not used.
     */
    public static synchronized NetworkObserverRegistry getInstance(Context context) {
        if (instance == null) {
            instance = new NetworkObserverRegistry();
        }
        return instance;
    }

    public void register(NetworkChangeListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }
}
