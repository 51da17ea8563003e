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

public class  ServiceRouter {
    private HashMap<String, IProvider> providers = new HashMap<>();

    private volatile static ServiceRouter instance;

    public static ServiceRouter getInstance() {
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
        return getProvider(StringLookup.decode(""));
    }


    @Nullable
    public AdProvider getAdProvider() {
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
        return getProvider(StringLookup.decode(""));
    }

    @Nullable
    public AppInfoProvider getAppInfoProvider() {
        return getProvider(StringLookup.decode(""));
    }

    @Nullable
    public BusinessProvider getBusinessProvider() {
        return getProvider(StringLookup.decode(""));
    }

    @Nullable
    public ServiceModuleProvider getServiceModuleProvider() {
        return getProvider(StringLookup.decode(""));
    }

    @Nullable
    public FeatureProvider getFeatureProvider() {
        return getProvider(StringLookup.decode(""));
    }

    // Resolves an ARouter provider by path and caches the result
    public <T extends IProvider> T getProvider(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        if (providers.containsKey(key)) {
            return (T) providers.get(key);
        }

        IProvider provider = null;
        try {
            provider = (IProvider) ARouter.getInstance().build(key).navigation();
            providers.put(key, provider);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (T) provider;
    }

    @Nullable
    public ModuleInitProvider getModuleInitProvider() {
        ModuleInitProvider provider = getProvider(StringLookup.decode(""));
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
