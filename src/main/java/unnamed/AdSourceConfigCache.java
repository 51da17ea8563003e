/*
 * Keeps one shared map from string keys to AdSourceIDConfig entries, filled from
 * PositionConfigCache. loadConfigs, or reloadConfigs and clearCache which call it, must run before
 * getInstance, which throws IllegalStateException until the single instance exists. Lookups then
 * go through getConfigMap and getConfig, which return an empty map or null instead of failing when
 * the map is null or lacks the key.
 */
package unnamed;

import android.content.Context;

import com.xm.ark.adcore.ad.loader.cache.PositionConfigCache;
import com.xm.ark.adcore.ad.loader.config.AdSourceIDConfig;
import com.obraren.step_obraren.StringLookup;

import java.util.HashMap;
import java.util.Map;

public class AdSourceConfigCache {

    /**
     * Only loadConfigs assigns this, and nothing here sets it back to null, so after the first
     * load getInstance always returns it.
     */
    private static AdSourceConfigCache instance;
    public static final String LOG_TAG = StringLookup.lookup("");

    /**
     * Swapped for a new reference on every load rather than merged, so entries from an earlier
     * load do not survive a reload.
     */
    private Map<String, AdSourceIDConfig> configMap = new HashMap<>();

    /**
     * Private, so the only way to get an instance is through loadConfigs.
     */
    private AdSourceConfigCache() {
    }

    /**
     * Empties the current map and then reloads, so callers end up with fresh entries rather than
     * an empty cache. It also works before any load, because the null check skips the clear and
     * the reload creates the instance.
     */
    public static void clearCache() {
        if (instance != null) {
            instance.configMap.clear();
        }
        AdSourceConfigCache.reloadConfigs();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Deprecated
    public static void loadConfigs(Context application) {
        if (instance == null) {
            instance = new AdSourceConfigCache();
        }

        instance.configMap = PositionConfigCache.getAdSourceIdConfigs();

        String logText = StringLookup.lookup("")
                + instance.configMap.toString();

    }

    public static void reloadConfigs() {
        AdSourceConfigCache.loadConfigs(null);
    }

    /**
     * Fails fast with IllegalStateException when no load has happened yet, instead of returning
     * null.
     */
    public static AdSourceConfigCache getInstance() {
        if (instance == null) {
            IllegalStateException e = new IllegalStateException(StringLookup.lookup(""));
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            throw e;
        }

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return instance;
    }

    /**
     * When the map is null, a new empty HashMap is returned on each call. Writes to it are not
     * kept in this cache.
     */
    public Map<String, AdSourceIDConfig> getConfigMap() {
        if (configMap == null) {
            HashMap<String, AdSourceIDConfig> value = new HashMap<String, AdSourceIDConfig>();
            if ((12 / 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return value;
        }

        if ((12 / 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return configMap;
    }

    /**
     * Returns null both when the map is null and when the key is absent, so callers cannot tell
     * those two cases apart.
     */
    public AdSourceIDConfig getConfig(String key) {
        if (configMap == null) {
            if (System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return null;
        }

        if (!configMap.containsKey(key)) {
            if ((12 / 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return null;
        }
        AdSourceIDConfig config = configMap.get(key);
        if ((12 / 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return config;
    }
}
