package com.xm.wifi.activity;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.xm.wifi.fragment.AbstractFragment;
import com.obraren.step_obraren.StringLookup;

import java.util.HashMap;

public class FragmentRouter {
    /**
     * 路由对照表
     */
    public static HashMap<String, String> routeMap = new HashMap<>();

    static {
        routeMap.put(StringLookup.lookup(""), StringLookup.lookup(""));
        routeMap.put(StringLookup.lookup(""), StringLookup.lookup(""));
        routeMap.put(StringLookup.lookup(""), StringLookup.lookup(""));
        routeMap.put(StringLookup.lookup(""), StringLookup.lookup(""));
        routeMap.put(StringLookup.lookup(""), StringLookup.lookup(""));
        routeMap.put(StringLookup.lookup(""), StringLookup.lookup(""));
        routeMap.put(StringLookup.lookup(""), StringLookup.lookup(""));
        routeMap.put(StringLookup.lookup(""), StringLookup.lookup(""));
        routeMap.put(StringLookup.lookup(""), StringLookup.lookup(""));
        routeMap.put(StringLookup.lookup(""), StringLookup.lookup(""));
        routeMap.put(StringLookup.lookup(""), StringLookup.lookup(""));
        routeMap.put(StringLookup.lookup(""), StringLookup.lookup(""));
        routeMap.put(StringLookup.lookup(""), StringLookup.lookup(""));
        routeMap.put(StringLookup.lookup(""), StringLookup.lookup(""));
        routeMap.put(StringLookup.lookup(""), StringLookup.lookup(""));
        routeMap.put(StringLookup.lookup(""), StringLookup.lookup(""));
    }

    /**
     * @param path 页面路由
     */
    public static AbstractFragment getFragmentByRoute(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        if (path.toLowerCase().contains(StringLookup.lookup(""))) {
            return (AbstractFragment) ARouter.getInstance().build(path).navigation();
        }
        String containPath = parsePath(path);
        String registryPath = routeMap.get(containPath);

        AbstractFragment fragment;

        if (path.contains(StringLookup.lookup(""))) {
            fragment = (AbstractFragment) ARouter.getInstance().build(StringLookup.lookup("")).navigation();
        } else if (path.contains(StringLookup.lookup(""))) {
            fragment = (AbstractFragment) ARouter.getInstance().build(StringLookup.lookup("")).navigation();
        } else if (path.contains(StringLookup.lookup(""))) {
            fragment = (AbstractFragment) ARouter.getInstance().build(registryPath).withBoolean(StringLookup.lookup(""), true).navigation();
        } else {
            fragment = (AbstractFragment) ARouter.getInstance().build(registryPath).navigation();
        }
        return fragment;
    }

    private static String parsePath(String routePath) {
        return Uri.parse(routePath).getPath();
    }

    /**
     * 路由是否已经注册
     */
    public static boolean isRegistered(String routePath) {
        String containPath = Uri.parse(routePath).getPath();
        if (routePath.contains(StringLookup.lookup(""))) {
            containPath = StringLookup.lookup("");
        } else if (routePath.contains(StringLookup.lookup(""))) {
            containPath = StringLookup.lookup("");
        }
        return routeMap.containsKey(containPath);
    }

}
