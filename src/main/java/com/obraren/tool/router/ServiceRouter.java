/*
 * Hands out the app's service providers from one lazily created router. Each typed getter passes a
 * route key to getProvider, which asks ARouter once per key and keeps the answer in a map. Every
 * typed getter except getServiceModuleProvider swaps a null answer for a local implementation:
 * either the shared settingsProvider field or a newly built object. The getters with short odd
 * names just forward to another getter.
 */
package com.obraren.tool.router;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obraren.step_obraren.StringLookup;

import java.util.HashMap;

import unnamed.ActivityAvailabilityChecker;
import unnamed.AppInfoProvider;
import unnamed.AdProvider;
import unnamed.FeatureProvider;
import unnamed.ServiceModuleProvider;
import unnamed.SensorsConfigProvider;
import unnamed.ProductInfoProvider;
import unnamed.BusinessProvider;
import unnamed.ModuleInitProvider;
import unnamed.EcpmServiceImpl;
import unnamed.ToolSettingsProvider;
import unnamed.WebViewProviderImpl;

public class  ServiceRouter {
    /**
     * Filled only by getProvider and never cleared. A key whose navigation returned null is stored
     * as well, so later calls for that key return the cached null without asking ARouter again.
     */
    private HashMap<String, IProvider> providers = new HashMap<>();

    // The app's own providers, joined by class where the route path is hidden
    private final ToolSettingsProvider settingsProvider = new ToolSettingsProvider();

    /**
     * volatile lets the double-checked locking in getInstance hand other threads a fully
     * constructed router.
     */
    private volatile static ServiceRouter instance;

    public static ServiceRouter getInstance() {
        // The outer check avoids the lock once the router exists. The inner check under the lock
        // stops two racing threads from each creating one.
        if (instance == null) {
            synchronized (ServiceRouter.class) {
                if (instance == null) {
                    instance = new ServiceRouter();
                }
            }
        }
        return instance;
    }


    @Nullable
    public ProductInfoProvider getProductInfoProvider() {
        ProductInfoProvider provider = getProvider(StringLookup.decode(""));
        // Falls back to settingsProvider, so despite @Nullable this never returns null.
        return provider != null ? provider : settingsProvider;
    }

    public ProductInfoProvider getMnProvider() {
        return getProductInfoProvider();
    }


    @Nullable
    public AdProvider getAdProvider() {
        // Without a registered route, each call builds a fresh no-op object, because only the
        // routed result is cached.
        AdProvider adProvider = getProvider(StringLookup.decode(""));
        if (adProvider != null) {
            return adProvider;
        }

        // No-op fallback when the route is not registered
        return new AdProvider() {
            @Override
            public void init(Context context) {

            }

            @Override
            public void setupProvider() {

            }

            @Override
            public void prepareAd(Context context, ActivityAvailabilityChecker activityAvailabilityChecker) {

            }
        };
    }

    @Nullable
    public SensorsConfigProvider getSensorsConfigProvider() {
        SensorsConfigProvider provider = getProvider(StringLookup.decode(""));
        return provider != null ? provider : settingsProvider;
    }

    @Nullable
    public AppInfoProvider getAppInfoProvider() {
        AppInfoProvider provider = getProvider(StringLookup.decode(""));
        // Unlike the shared settingsProvider fallback, a new EcpmServiceImpl is created on every
        // unresolved call.
        return provider != null ? provider : new EcpmServiceImpl();
    }

    @Nullable
    public BusinessProvider getBusinessProvider() {
        BusinessProvider provider = getProvider(StringLookup.decode(""));
        return provider != null ? provider : settingsProvider;
    }

    public BusinessProvider getAppConfig() {
        return getBusinessProvider();
    }

    @Nullable
    public ServiceModuleProvider getServiceModuleProvider() {
        // The only typed getter with no fallback, so callers must handle null.
        return getProvider(StringLookup.decode(""));
    }

    @Nullable
    public FeatureProvider getFeatureProvider() {
        FeatureProvider provider = getProvider(StringLookup.decode(""));
        return provider != null ? provider : settingsProvider;
    }

    public FeatureProvider getNnProvider() {
        return getFeatureProvider();
    }

    // Resolves an ARouter provider by path and caches the result
    public <T extends IProvider> T getProvider(String key) {
        // A null or empty key returns null without touching the cache or ARouter.
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        // containsKey is used rather than a null check on get, so a cached null still counts as
        // resolved.
        if (providers.containsKey(key)) {
            return (T) providers.get(key);
        }

        IProvider provider = null;
        try {
            // If the routed object is not an IProvider, the cast throws before put. The catch then
            // logs it and returns null without caching, so the next call retries.
            provider = (IProvider) ARouter.getInstance().build(key).navigation();
            providers.put(key, provider);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The cast to the caller's T is unchecked, so a type mismatch only surfaces as a
        // ClassCastException where the caller assigns the result.
        return (T) provider;
    }

    @Nullable
    public ModuleInitProvider getModuleInitProvider() {
        ModuleInitProvider provider = getProvider(StringLookup.decode(""));
        // the route's provider, joined by class where its path is hidden
        provider = provider != null ? provider : new WebViewProviderImpl();
        if (provider != null) {
            return provider;
        }

        // No-op fallback when the route is not registered
        return new ModuleInitProvider() {
            @Override
            public void init(Context context) {

            }

            @Override
            public void init2(Context context) {

            }
        };
    }
}
