/*
 * Looks up module services through ARouter by interface class and remembers each result in a map
 * guarded by the synchronized find method, including a lookup that failed. The typed getters
 * delegate to find. The fragment getters go through the fragment provider and return null when
 * that provider is absent. The nested interfaces define the services that other modules register.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.HashMap;

/**
 * The app's module services, found through ARouter by their interface and kept once found.
 */
public class ProviderCache {

    /**
     * Keyed by interface class; a null value records a lookup that found nothing or threw, and
     * containsKey in find keeps it from being retried.
     */
    private final HashMap<Class<?>, IProvider> providers = new HashMap<>();

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance.
     */
    private volatile static ProviderCache instance;

    public static ProviderCache getInstance() {
        if (instance == null) {
            synchronized (ProviderCache.class) {
                if (instance == null) {
                    instance = new ProviderCache();
                }
            }
        }
        return instance;
    }

    @Nullable
    public H8Service getH8Service() {
        return find(H8Service.class);
    }

    @Nullable
    public ConfigProvider getConfigProvider() {
        return find(ConfigProvider.class);
    }

    @Nullable
    public FragmentProvider getFragmentProvider() {
        return find(FragmentProvider.class);
    }

    @Nullable
    public DropProvider getProvider() {
        return find(DropProvider.class);
    }

    @Nullable
    public Fragment getFragment() {
        FragmentProvider provider = getFragmentProvider();
        // Returns null when no fragment provider is registered; otherwise returns what the
        // provider gives.
        return provider == null ? null : provider.getFragment();
    }

    @Nullable
    public Fragment getSecondaryFragment() {
        FragmentProvider provider = getFragmentProvider();
        return provider == null ? null : provider.getSecondaryFragment();
    }

    @Nullable
    public Fragment getFragmentLegacy() {
        FragmentProvider provider = getFragmentProvider();
        return provider == null ? null : provider.getFragmentLegacy();
    }

    @SuppressWarnings("unchecked")
    private synchronized <T extends IProvider> T find(Class<T> type) {
        if (!providers.containsKey(type)) {
            T provider = null;
            try {
                provider = ARouter.getInstance().navigation(type);
            } catch (Exception e) {
                // A lookup that throws is logged, then cached as null in the same way as one that
                // found nothing.
                e.printStackTrace();
            }
            providers.put(type, provider);
        }
        // The unchecked cast holds because each key only maps to a provider obtained for that same
        // class.
        return (T) providers.get(type);
    }

    /** Names the classes that judge activities and hand out values (loaded by name). */
    public interface H8Service extends IProvider {
        String getClassName();

        String getProviderClassName();
    }

    /** The app's configured addresses. */
    public interface ConfigProvider extends IProvider {
        String getTaskTabUrl();
    }

    /** The fragments of tabs that other modules provide. */
    public interface FragmentProvider extends IProvider {
        Fragment createFragment(String url);

        Fragment getFragment();

        Fragment getSecondaryFragment();

        Fragment getFragmentLegacy();
    }

    /** Adds the app's drop (shortcut) entry. */
    public interface DropProvider extends IProvider {
        void addDrop(Context context);
    }
}
