/*
 * A singleton that fetches the global configuration through a GlobalConfigNetController and turns
 * the JSON reply into a GlobalConfigBean with fastjson. The caller gets the result only through
 * the listener: onSuccess with the parsed bean, or onFail with the network error's message.
 */
package com.xm.ark.adcore.ad.controller;

import android.content.Context;
import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.xm.ark.adcore.ad.loader.config.GlobalConfigBean;
import com.xm.ark.base.net.ICommonRequestListener;

public class GlobalConfigManager {
    private final GlobalConfigNetController netController;

    private static volatile GlobalConfigManager instance;

    private GlobalConfigManager(Context context) {
        // Switching to the application context before building the controller keeps it from
        // retaining an Activity.
        context = context.getApplicationContext();
        netController = new GlobalConfigNetController(context);
    }

    /**
     * Only the context from the first call builds the instance; later contexts are ignored.
     */
    public static GlobalConfigManager getInstance(Context context) {
        if (instance == null) {
            synchronized (GlobalConfigManager.class) {
                if (instance == null) {
                    instance = new GlobalConfigManager(context);
                }
            }
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return instance;
    }

    public void fetchGlobalConfig(ICommonRequestListener<GlobalConfigBean> listener) {
        netController.requestConfig((jsonObject) -> {
            // The org.json reply is written out as a string and parsed again by fastjson into the
            // bean. The listener must not be null, because it is called without a check.
            listener.onSuccess(JSON.parseObject(jsonObject.toString(), GlobalConfigBean.class));
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }, (error) -> {
            listener.onFail(error.getMessage());
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        });
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
