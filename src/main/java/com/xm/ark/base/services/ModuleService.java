/*
 * Keeps a fixed table from service-interface canonical names to implementation class names. init
 * turns each entry into a live instance by reflection, calls its init with the Application, and
 * caches it under the interface name. When an implementation class cannot be loaded or
 * instantiated, a fallback class is tried instead, named as the interface name plus a looked-up
 * suffix. If that also fails, an IllegalStateException ends init. getService only reads the cache,
 * so it finds services only after init has run.
 */
package com.xm.ark.base.services;

import android.app.Application;

import androidx.annotation.NonNull;

import com.xm.ark.base.services.base.IModuleService;
import com.obraren.step_obraren.StringLookup;

import java.util.HashMap;
import java.util.Map;

/**
 * 模块服务
 *
 */
public class ModuleService {
    /**
     * <接口门面>：<实现门面>
     */
    private static final Map<String, String> sServiceNameMap = new HashMap<>();
    
    static {
        // Keys use getCanonicalName, the same form getService looks up, so a nested interface is
        // found by its dotted name; some entries already map to an EmptyService class.
        sServiceNameMap.put(IModuleSceneAdService.class.getCanonicalName(), com.xm.ark.adcore.core.SceneAdModuleService.class.getName());
        sServiceNameMap.put(ISdkConfigService.class.getCanonicalName(), ISdkConfigService.EmptyService.class.getName());
        sServiceNameMap.put(IUserService.class.getCanonicalName(), com.xm.ark.common.UserService.class.getName());
        sServiceNameMap.put(ISupportService.class.getCanonicalName(), com.xm.ark.support.SupportService.class.getName());
        sServiceNameMap.put(ITuiaAdService.class.getCanonicalName(), ITuiaAdService.EmptyService.class.getName());
        sServiceNameMap.put(IWeChatService.class.getCanonicalName(), com.xm.ark.support.commonsdk.wxapi.WeChatService.class.getName());
        sServiceNameMap.put(IAliSdkService.class.getCanonicalName(), com.xm.ark.support.commonsdk.aliapi.AliSdkService.class.getName());
        sServiceNameMap.put(IInnerBuyService.class.getCanonicalName(), com.xm.ark.support.functions.innerbuy.InnerBuyService.class.getName());
    }
    
    /**
     * 模块缓存
     */
    private static final Map<String, IModuleService> sModuleServiceMap = new HashMap<>();
    
    @NonNull
    public static <T extends IModuleService> T getService(Class<T> clazz) {
        IModuleService service = sModuleServiceMap.get(clazz.getCanonicalName());
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return (T) service;
    }
    
    public static void init(Application context) {
        // A non-empty cache means init already ran, so later calls return without creating second
        // instances.
        if (!sModuleServiceMap.isEmpty()) {
            return;
        }
        
        // HashMap gives no set iteration order, so services must not rely on one another being
        // initialised first.
        for (Map.Entry<String, String> entry : sServiceNameMap.entrySet()) {
            String serviceName = entry.getKey();
            String serviceImplName = entry.getValue();
            
            IModuleService serviceImpl;
            try {
                Class<?> clazz = Class.forName(serviceImplName);
                serviceImpl = (IModuleService) clazz.newInstance();
            } catch (Exception e) {
                String localClassName = StringLookup.lookup("") + serviceImplName + StringLookup.lookup("");
                // 实现类加载失败时使用默认实现
                serviceImpl = tryGenerateDefaultImplement(serviceName);
            }
            // Each instance is initialised before it is cached; if its init throws, that service
            // is not stored.
            serviceImpl.init(context);
            sModuleServiceMap.put(serviceName, serviceImpl);
        }
    }
    
    @NonNull
    private static IModuleService tryGenerateDefaultImplement(String serviceName) {
        // The fallback name is derived from the interface name, so this works only when such a
        // class exists on the classpath with an accessible no-argument constructor.
        String fullDefaultClassName = serviceName + StringLookup.lookup("");
        IModuleService moduleService;
        try {
            Class<?> clazz = Class.forName(fullDefaultClassName);
            moduleService = (IModuleService) clazz.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            IllegalStateException exception = new IllegalStateException(StringLookup.lookup("") + fullDefaultClassName + StringLookup.lookup("") + serviceName + StringLookup.lookup("") + e.getMessage());
            for (int i = 0; i < 10; i++) {}
            throw exception;
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return moduleService;
    }
}
