/*
 * Keeps one shared registry that maps source-type strings to ad-source objects, filled from the
 * per-platform IDs in the scene parameters when the instance is first built. The constructor runs
 * registerAllSources, which calls addSource for each platform. addSource skips a platform whose
 * IDs are missing, creates its source through the loader factory or falls back to a NamedAdSource
 * placeholder, and records real sources by upper-cased name in loadedSources. loadConfigs later
 * adds platforms from the cached config that are not yet recorded. initAll initializes the sources
 * listed in keys once. getInstance(params) must run before requireInstance.
 */
package com.xm.ark.adcore.core;

import android.text.TextUtils;

import com.xm.ark.adcore.ad.loader.AdComponentLoaderFactory;
import com.xm.ark.adcore.ad.loader.AdVersionRegistry;
import com.xm.ark.adcore.ad.loader.config.AdSourceIDConfig;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.ad.source.NamedAdSource;
import com.xm.ark.adcore.ad.source.ReadyAdSource;
import com.xm.ark.deviceActivate.DeviceActivateManager;
import com.xm.ark.baiducore.baiduSource;
import com.xm.ark.csjcore.CSJSource;
import com.xm.ark.gdtcore.GDTSource;
import com.xm.ark.kuaishoucore.KuaiShouSource;
import com.obraren.step_obraren.StringLookup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.AdSourceConfigCache;

public class AdSourceManager {
    /**
     * Platform-to-class table read by createSource, which throws IllegalArgumentException for a
     * platform with no entry; loadConfigs checks its keys to choose between createSource and
     * addSource.
     */
    private static final Map<String, Class<? extends AdSource>> sourceClasses = new HashMap<>();

    /**
     * Keyed by the platform name for sources added through loadSource, and by getSourceType() for
     * reflectively created ones.
     */
    private Map<String, AdSource> sources;
    private SceneAdParams params;

    /**
     * Source types that initAll initializes, in array order.
     */
    private final String[] keys = {StringLookup.decode("")};

    private boolean initialized = false;
    /**
     * Holds upper-cased platform names, and loadConfigs compares raw config keys against it, so a
     * key counts as loaded only if it equals that upper-cased form exactly.
     */
    private Set<String> loadedSources;

    /**
     * Volatile so the double-checked locking in getInstance never publishes a half-built instance.
     */
    private static volatile AdSourceManager instance;

    private AdSourceManager(SceneAdParams params) {
        // Must be assigned before registerAllSources, which reads every app ID from params.
        this.params = params;
        loadedSources = new HashSet<>();
        registerAllSources();
    }

    private boolean checkVersion(String sourceType) {
        // Only debug builds compare versions: for example, a stored target code of 3 against a
        // current code of 5 throws. Both branches otherwise return true, so addSource's outcome
        // depends on loadSource alone.
        if (AdSdkInitializer.isDebug()) {
            AdVersionRegistry.TargetInfo localVersion = AdVersionRegistry.loadTargetInfo(
                    sourceType);
            AdVersionRegistry.TargetInfo currentVersion = AdVersionRegistry.getTargetInfo(sourceType);
            if (localVersion != null && localVersion.getTargetCode() < currentVersion.getTargetCode()) {
                throw new RuntimeException(
                        StringLookup.decode("") + sourceType + StringLookup.decode("") + currentVersion.getTargetName());
            }
            return true;
        }
        return true;
    }

    /**
     * Returns silently when any ID is empty, and a failed reflective construction is only printed,
     * leaving the platform unregistered.
     */
    private void createSource(String platform, String... sourceIDs) {
        Class<? extends AdSource> clazz = sourceClasses.get(platform);
        if (clazz == null) {
            throw new IllegalArgumentException(StringLookup.decode(""));
        }
        if (anyEmpty(sourceIDs)) {
            return;
        }
        AdSource source = null;
        try {
            source = clazz.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (source != null) {
            sources.put(source.getSourceType(), source);
            loadedSources.add(platform.toUpperCase());
        }
    }

    private boolean anyEmpty(String... str) {
        // A null or zero-length array counts as not empty: ("a", "") gives true, () gives false,
        // so a platform with no IDs passes.
        if (str == null || str.length == 0) {
            return false;
        }
        for (String value : str) {
            if (TextUtils.isEmpty(value)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same as createSource, but takes the class directly and does no ID check.
     */
    private void registerSource(String platform, Class<? extends AdSource> sourceClass) {

        AdSource source = null;
        try {
            source = sourceClass.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (source != null) {
            sources.put(source.getSourceType(), source);
            loadedSources.add(platform.toUpperCase());
        }
    }


    /**
     * Only the first call's params are used; later calls return the existing instance and ignore
     * their argument.
     */
    public static AdSourceManager getInstance(SceneAdParams params) {
        if (instance == null) {
            synchronized (AdSourceManager.class) {
                if (instance == null) {
                    instance = new AdSourceManager(params);
                }
            }
        }
        return instance;
    }

    /**
     * 判断是否需要立即初始化广告SDK
     */
    private boolean shouldUseInnerAttribution() {
        // 调用者没有传PARAMS，无需初始化SDK
        if (AdSdkInitializer.getSceneParams() == null) {
            return false;
        }
        // With inner attribution enabled, the result is false for natural or forced channel
        // devices and true otherwise. With it disabled, the result is true unless the params force
        // a natural user.
        if (AdSdkInitializer.getSceneParams().isEnableInnerAttribution()) {
            if (DeviceActivateManager.getInstance().isNatureChannelOrForced()) {
                return false;
            }
        } else {
            // 只考虑自然用户的情况
            return !AdSdkInitializer.getSceneParams().isForceNatureUser();
        }
        return true;
    }

    /**
     * 加载广告商
     */
    private boolean loadSource(String sourceName) {
        AdSource adSource = createAdSource(sourceName);
        // The placeholder is stored too, so getSource still finds it; the false return keeps
        // addSource from recording it in loadedSources.
        sources.put(sourceName, adSource);
        return !(adSource instanceof NamedAdSource);
    }

    private void registerAllSources() {
        // Reuses and clears an existing map so sources are rebuilt from scratch.
        if (sources == null) {
            sources = new HashMap<>();
        } else {
            sources.clear();
        }
        // Platforms given two IDs are added only when both are non-empty.
        addSource(AdComponentLoaderFactory.sourceTypeOf(GDTSource.class), params.getGdtAppId());
        addSource(AdComponentLoaderFactory.sourceTypeOf(CSJSource.class), params.getCsjAppId());
        addSource(StringLookup.decode(""), params.getCsjMediationAppId());
        addSource(StringLookup.decode(""), params.getMobvistaAppId(), params.getMobvistaAppKey());
        addSource(StringLookup.decode(""), params.getTongWanAppKey());
        addSource(StringLookup.decode(""), params.getAdTalkAppKey());
        addSource(AdComponentLoaderFactory.sourceTypeOf(KuaiShouSource.class), params.getKuaiShouAppId());
        addSource(StringLookup.decode(""), params.getSigmobAppId(), params.getSigmobAppKey());
        addSource(StringLookup.decode(""), params.getPlbAppKey());
        addSource(StringLookup.decode(""), params.getVloveplayerAppId(), params.getVloveplayerApiKey());
        addSource(StringLookup.decode(""), params.getHongYiAppId());
        addSource(StringLookup.decode(""), params.getMercuryMediaId(), params.getMercuryMediaKey());
        addSource(StringLookup.decode(""), params.getOneWayAppId());
        addSource(StringLookup.decode(""), params.getTuiaAppKey());
        addSource(AdComponentLoaderFactory.sourceTypeOf(baiduSource.class), params.getBaiduAppId());
        addSource(StringLookup.decode(""), params.getWangMaiAppKey(), params.getWangMaiApptoken());
        addSource(StringLookup.decode(""), params.getKleinAppId());
        addSource(StringLookup.decode(""), params.getMustangAppId());
        addSource(StringLookup.decode(""), params.getInmobiAppId());
        addSource(StringLookup.decode(""), params.getBingomobiAppId());
        addSource(StringLookup.decode(""), params.getIqiyiAppId());
        addSource(StringLookup.decode(""), StringLookup.decode(""));
        addSource(StringLookup.decode(""), params.getUmAppKey(), params.getUmAppSecret());

        // Registered without any ID check, so this source is always attempted.
        registerSource(StringLookup.decode(""), ReadyAdSource.class);
        addSource(StringLookup.decode(""), params.getMobTechAppKey(), params.getMobTechAppSecret());
        addSource(StringLookup.decode(""), params.getOppoAppId());
        addSource(StringLookup.decode(""), params.getVivoAppId());
        addSource(StringLookup.decode(""), StringLookup.decode(""));
        addSource(StringLookup.decode(""), StringLookup.decode(""));
        addSource(StringLookup.decode(""), params.getTuiaAppId());
        // Runs last so initAll sees every source already in the map.
        if (shouldUseInnerAttribution()) {
            initAll();
        }
    }

    public static AdSourceManager requireInstance() {
        if (instance == null) {
            // Throws until getInstance has built the instance.
            throw new RuntimeException(StringLookup.decode(""));
        }
        return instance;
    }


    private boolean addSource(String platformName, String... sourceIds) {
        if (anyEmpty(sourceIds)) {
            return false;
        }
        // The return value reports whether a real (non-placeholder) source was made.
        boolean success = loadSource(platformName);
        if (success && checkVersion(platformName)) {
            this.loadedSources.add(platformName.toUpperCase());
        }
        return success;
    }

    public void initAll() {
        // Repeat calls return at once; the flag is set only after the loop finishes.
        if (initialized) {
            return;
        }
        for (String key : keys) {
            AdSource source = getSource(key);
            if (source == null) {
                continue;
            }
            // Checked again inside the lock on the key so two threads do not both call init on the
            // same source.
            if (!source.isReady()) {
                synchronized (key) {
                    if (!source.isReady()) {
                        source.init(AdSdkInitializer.getApplication(), AdSdkInitializer.getSceneParams());
                    }
                }
            }
        }
        initialized = true;
    }

    /**
     * 构建广告源
     *
     * @param sourceType 广告源标识
     */
    public AdSource createAdSource(String sourceType) {
        AdSource result = AdComponentLoaderFactory.tryCreateAdSource(sourceType);
        if (result == null) {
            result = new NamedAdSource(sourceType);
        }
        return result;
    }


    /**
     * 加载广告配置
     */
    public void loadConfigs() {
        // Collects the non-empty appId, appKey and appSecret in that order. For example, "1", ""
        // and "s" give ["1", "s"]. Empty fields are dropped, so anyEmpty never rejects them, and a
        // config with all three empty still passes as an empty array.
        Map<String, AdSourceIDConfig> allConfigs = AdSourceConfigCache.getInstance().getConfigMap();

        Set<String> configKeys = allConfigs.keySet();
        for (String configKey : configKeys) {
            AdSourceIDConfig sourceIDConfig = allConfigs.get(configKey);
            // Skips platforms already set up from the scene params, and skips entries that have no
            // config.
            if (loadedSources.contains(configKey) || sourceIDConfig == null) {
                continue;
            }

            List<String> ids = new ArrayList<>();
            if (!TextUtils.isEmpty(sourceIDConfig.appId)) {
                ids.add(sourceIDConfig.appId);
            }
            if (!TextUtils.isEmpty(sourceIDConfig.appKey)) {
                ids.add(sourceIDConfig.appKey);
            }
            if (!TextUtils.isEmpty(sourceIDConfig.appSecret)) {
                ids.add(sourceIDConfig.appSecret);
            }

            String[] sourceIds = ids.toArray(new String[]{});

            // The choice is made by config key, but both branches are passed the config's platform
            // field.
            if (sourceClasses.containsKey(configKey)) {
                createSource(sourceIDConfig.platform, sourceIds);
            } else {
                addSource(sourceIDConfig.platform, sourceIds);
            }
        }
    }

    public AdSource getSource(String sourceType) {
        // Returns null for a type never added; initAll skips such keys.
        return sources.get(sourceType);
    }

}
