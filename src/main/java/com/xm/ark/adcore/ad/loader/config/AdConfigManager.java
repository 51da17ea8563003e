/*
 * Process-wide singleton that owns the global ad configuration. initialize loads a cached copy,
 * while loadConfig and reloadConfig ask the server for a new one. Every accepted copy passes
 * through applyConfig, which stores it, records where it came from, updates ImpressionLimiter and
 * posts a ConfigHolder event. A separate request fills a map from ad product ids to position ids,
 * and the getters fall back to fixed defaults while no configuration is loaded.
 */
package com.xm.ark.adcore.ad.loader.config;

import android.text.TextUtils;

import com.xm.ark.adcore.ad.controller.GlobalConfigManager;
import com.xm.ark.adcore.ad.controller.PositionConfigManager;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.ImpressionLimiter;
import com.xm.ark.adcore.ad.loader.cache.PositionConfigCache;
import com.xm.ark.adcore.core.AdSdkInitializer;
import com.xm.ark.base.net.ICommonRequestListener;

import org.greenrobot.eventbus.EventBus;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.AdSourceConfigCache;
import unnamed.ConfigHolder;

/**
 * 全局广告配置：从服务器取回、缓存，并把其中的开关与参数交给广告加载各处
 */
public class AdConfigManager {

    /**
     * 配置状态：没有配置
     */
    public static final int STATE_NONE = 0;
    /**
     * 配置状态：来自本地缓存
     */
    public static final int STATE_CACHE = 1;
    /**
     * 配置状态：来自服务器
     */
    public static final int STATE_NET = 2;

    /**
     * Double-checked locking in getInstance relies on this field being volatile, so no thread sees
     * a partly built instance.
     */
    private static volatile AdConfigManager instance;

    /**
     * Replaced as a whole by applyConfig; getters copy it to a local first, so each call reads a
     * single configuration even if it is swapped meanwhile.
     */
    private volatile GlobalConfigBean globalConfig;
    /**
     * True while a global config request is in flight; both request callbacks clear it.
     */
    private volatile boolean requestingGlobalConfig;
    /**
     * STATE_NONE until the first applyConfig, then STATE_CACHE or STATE_NET depending on which
     * path supplied the current configuration.
     */
    private volatile int configState = STATE_NONE;
    /**
     * Only grows: each successful mapping request adds or overwrites entries and never removes old
     * ones.
     */
    private final Map<String, String> productIdMapping = new ConcurrentHashMap<>();

    private AdConfigManager() {
    }

    public static AdConfigManager getInstance() {
        if (instance == null) {
            synchronized (AdConfigManager.class) {
                if (instance == null) {
                    instance = new AdConfigManager();
                }
            }
        }
        return instance;
    }

    /**
     * 读入本地缓存的全局配置
     */
    public void initialize() {
        // Cached source configs are reloaded on every call, but the cached global config is
        // applied only while none is held, so a server copy already applied is not replaced by the
        // cached one.
        AdSourceConfigCache.reloadConfigs();
        GlobalConfigBean cached = PositionConfigCache.getGlobalConfig();
        if (cached != null && globalConfig == null) {
            applyConfig(cached, STATE_CACHE);
        }
    }

    /**
     * 启动时：没有配置或配置过期时向服务器请求
     */
    public void loadConfig() {
        // Loading the cache first lets a cached copy stand in for a request; the server is asked
        // only when nothing is cached or the cache has expired.
        initialize();
        if (globalConfig == null || PositionConfigCache.isGlobalCacheExpired()) {
            requestGlobalConfig();
        }
        loadProductIdMapping();
    }

    /**
     * 归因等状态变化后重新请求
     */
    public void reloadConfig() {
        // Unlike loadConfig, this ignores cache age and always asks, unless a request is already
        // running.
        requestGlobalConfig();
        loadProductIdMapping();
    }

    public boolean isRequestingGlobalConfig() {
        return requestingGlobalConfig;
    }

    public synchronized void requestGlobalConfig() {
        // The method is synchronized and the flag is set before fetching, so overlapping calls
        // start only one request.
        if (requestingGlobalConfig) {
            return;
        }
        requestingGlobalConfig = true;
        GlobalConfigManager.getInstance(AdSdkInitializer.getApplication()).fetchGlobalConfig(new ICommonRequestListener<GlobalConfigBean>() {
            @Override
            public void onSuccess(GlobalConfigBean config) {
                requestingGlobalConfig = false;
                // A null body clears the flag but leaves the current configuration and cache
                // unchanged; a non-null one is saved to cache before it is applied.
                if (config != null) {
                    PositionConfigCache.saveGlobalConfig(config);
                    applyConfig(config, STATE_NET);
                }
            }

            @Override
            public void onFail(String msg) {
                requestingGlobalConfig = false;
            }
        });
    }

    private void applyConfig(GlobalConfigBean config, int state) {
        // The fields are set before ImpressionLimiter and the event run, so anything they trigger
        // already reads the new configuration through the getters.
        globalConfig = config;
        configState = state;
        ImpressionLimiter.loadConfig(config);
        EventBus.getDefault().post(new ConfigHolder(config));
    }

    private void loadProductIdMapping() {
        PositionConfigManager.getInstance(AdSdkInitializer.getApplication()).fetchAdProdIdMapping(new ICommonRequestListener<List<AdProdID2PosAdIDBean>>() {
            @Override
            public void onSuccess(List<AdProdID2PosAdIDBean> list) {
                if (list == null) {
                    return;
                }
                for (AdProdID2PosAdIDBean bean : list) {
                    // Entries with an empty product id or position id are skipped, and a repeated
                    // product id keeps the position id from the later entry.
                    if (!TextUtils.isEmpty(bean.adProductId) && !TextUtils.isEmpty(bean.adPositionId)) {
                        productIdMapping.put(bean.adProductId, bean.adPositionId);
                    }
                }
            }

            @Override
            public void onFail(String msg) {
            }
        });
    }

    public boolean hasGlobalConfig() {
        return globalConfig != null;
    }

    /**
     * Same test as hasGlobalConfig: true once any configuration, cached or from the server, has
     * been applied.
     */
    public boolean isConfigEnabled() {
        return globalConfig != null;
    }

    public int getConfigState() {
        return configState;
    }

    public boolean isProductIdMapped(String productId) {
        // Null-guarded because the backing ConcurrentHashMap rejects null keys.
        return productId != null && productIdMapping.containsKey(productId);
    }

    public String resolvePositionId(String productId) {
        // productId must be non-null here, since ConcurrentHashMap.get throws NullPointerException
        // on a null key; an unmapped id returns null.
        return productIdMapping.get(productId);
    }

    public PositionConfigBean getPositionConfig(String positionId) {
        return PositionConfigCache.getPositionConfig(positionId);
    }

    /**
     * 广告位类型的配置，没有配置时取默认值
     */
    public GlobalConfigBean.ConfigEntry getConfigEntry(int positionType) {
        // Returns the first non-null entry whose positionType matches. With entries for types 1
        // and 3, asking for 3 returns the stored entry, while asking for 2 builds a default entry
        // with positionType 2. That default is not stored, so each miss returns a fresh object.
        GlobalConfigBean config = globalConfig;
        if (config != null && config.configs != null) {
            for (GlobalConfigBean.ConfigEntry entry : config.configs) {
                if (entry != null && entry.positionType == positionType) {
                    return entry;
                }
            }
        }
        GlobalConfigBean.ConfigEntry entry = new GlobalConfigBean.ConfigEntry();
        entry.positionType = positionType;
        return entry;
    }

    public GlobalConfigBean.ConfigEntry getPositionTypeConfig(int positionType) {
        return getConfigEntry(positionType);
    }

    public int getBiddingMode() {
        GlobalConfigBean config = globalConfig;
        return config != null ? config.biddingMode : 0;
    }

    public BigDecimal getEcpmPlus() {
        GlobalConfigBean config = globalConfig;
        // Zero without configuration. BigDecimal.valueOf uses the double's shortest decimal form,
        // so a configured 1.5 becomes exactly 1.5; both offset getters below follow the same rule.
        return BigDecimal.valueOf(config != null ? config.ecpmPlus : 0d);
    }

    public BigDecimal getWinEcpmOffset() {
        GlobalConfigBean config = globalConfig;
        return BigDecimal.valueOf(config != null ? config.winEcpmOffset : 0d);
    }

    public BigDecimal getLossEcpmOffset() {
        GlobalConfigBean config = globalConfig;
        return BigDecimal.valueOf(config != null ? config.lossEcpmOffset : 0d);
    }

    /**
     * Each of these boolean switches reads false while no configuration is loaded.
     */
    public boolean isLossStatDisabled() {
        GlobalConfigBean config = globalConfig;
        return config != null && config.lossStatDisabled;
    }

    public boolean isPriceReplaceDisabled() {
        GlobalConfigBean config = globalConfig;
        return config != null && config.priceReplaceDisabled;
    }

    public boolean isPrimeRitEnabled() {
        GlobalConfigBean config = globalConfig;
        return config != null && config.primeRitEnabled;
    }

    public boolean isPriorityLayerEnabled() {
        GlobalConfigBean config = globalConfig;
        return config != null && config.priorityLayerEnabled;
    }

    public boolean isZeroPriorityFiltered() {
        GlobalConfigBean config = globalConfig;
        return config != null && config.zeroPriorityFiltered;
    }

    public static boolean isCacheEnabled() {
        GlobalConfigBean config = getInstance().globalConfig;
        // Caching is the one switch that defaults on: with no configuration it returns true, and
        // afterwards any cacheSwitch other than 0 keeps it on, so 2 counts as on just like 1.
        return config == null || config.cacheSwitch != 0;
    }

    public static boolean isSharePoolEnabled() {
        GlobalConfigBean config = getInstance().globalConfig;
        // Needs sharePoolSwitch to be exactly 1; 0, 2 or no configuration all count as off, and
        // openShareSwitch below follows the same rule.
        return config != null && config.sharePoolSwitch == 1;
    }

    public static Double getSharePoolEcpm() {
        GlobalConfigBean config = getInstance().globalConfig;
        // Null while no configuration is loaded, so callers must check before unboxing;
        // getGroupPrice behaves the same way.
        return config != null ? config.sharePoolEcpm : null;
    }

    public static boolean isOpenShareEnabled() {
        GlobalConfigBean config = getInstance().globalConfig;
        return config != null && config.openShareSwitch == 1;
    }

    public static boolean isSupportGroup() {
        // Depends on the scene parameters from AdSdkInitializer rather than the global
        // configuration, and is false while those parameters are null.
        return AdSdkInitializer.getSceneParams() != null && AdSdkInitializer.getSceneParams().isSupportGroupPackages();
    }

    public static Double getGroupPrice() {
        GlobalConfigBean config = getInstance().globalConfig;
        return config != null ? config.groupPrice : null;
    }
}
