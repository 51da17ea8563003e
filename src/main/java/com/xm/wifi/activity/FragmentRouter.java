/*
 * Resolves route strings to new fragment instances. getFragmentByRoute reduces a route to its URI
 * path, maps it through routeMap, checks three substrings, then passes a path to navigation.
 * navigation looks the path up in routePages and instantiates the class reflectively with a fresh
 * argument Bundle. isRegistered answers only from routeMap keys, so a registered route can still
 * yield null if routePages lacks its target.
 */
package com.xm.wifi.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.xm.wifi.fragment.AbstractFragment;
import com.xm.wifi.safedetect.SafeDetectFragment;
import com.xm.wifi.web.component.ClientCommonWebFragment;
import com.obraren.step_obraren.StringLookup;

import java.util.HashMap;

public class FragmentRouter {
    /**
     * 路由对照表
     */
    public static HashMap<String, String> routeMap = new HashMap<>();

    static {
        // HashMap keeps one value per key, so a later put with an equal key replaces the earlier
        // entry.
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
        // A null or empty route yields null and no fragment.
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        // A route containing this marker, in any case, skips routeMap and goes to navigation as
        // given; toLowerCase uses the default locale.
        if (path.toLowerCase().contains(StringLookup.lookup(""))) {
            return navigation(path, null);
        }
        String containPath = parsePath(path);
        // null when the path is not mapped, in which case navigation returns null.
        String registryPath = routeMap.get(containPath);

        AbstractFragment fragment;

        // The first matching substring wins; only the third branch passes a flag key, which sets
        // that boolean true in the new fragment's arguments.
        if (path.contains(StringLookup.lookup(""))) {
            fragment = navigation(StringLookup.lookup(""), null);
        } else if (path.contains(StringLookup.lookup(""))) {
            fragment = navigation(StringLookup.lookup(""), null);
        } else if (path.contains(StringLookup.lookup(""))) {
            fragment = navigation(registryPath, StringLookup.lookup(""));
        } else {
            fragment = navigation(registryPath, null);
        }
        return fragment;
    }

    /**
     * 路由路径对应的页面（与各页面 @Route 的路径一致）
     */
    private static final HashMap<String, Class<? extends AbstractFragment>> routePages = new HashMap<>();

    static {
        routePages.put("/wifi/SafetyDetectFragment", SafeDetectFragment.class);
        routePages.put("/wifi/CommonWebViewFragment", ClientCommonWebFragment.class);
    }

    /**
     * 创建路由对应的页面
     *
     * @param flagKey 不为 null 时，以此为键在页面参数中置 true
     */
    private static AbstractFragment navigation(String path, String flagKey) {
        // The path is parsed again, so a query string is dropped: "/wifi/SafetyDetectFragment?x=1"
        // becomes "/wifi/SafetyDetectFragment" and maps to SafeDetectFragment.
        Class<? extends AbstractFragment> page = path == null ? null : routePages.get(parsePath(path));
        if (page == null) {
            return null;
        }
        try {
            // newInstance needs an accessible no-argument constructor; any failure is printed and
            // gives null.
            AbstractFragment fragment = page.newInstance();
            // Every created fragment gets a non-null Bundle, even when no flag is set.
            Bundle args = new Bundle();
            if (flagKey != null) {
                args.putBoolean(flagKey, true);
            }
            fragment.setArguments(args);
            return fragment;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String parsePath(String routePath) {
        return Uri.parse(routePath).getPath();
    }

    /**
     * 路由是否已经注册
     */
    public static boolean isRegistered(String routePath) {
        String containPath = Uri.parse(routePath).getPath();
        // Routes containing either marker substring are checked under a fixed key instead of their
        // own path.
        if (routePath.contains(StringLookup.lookup(""))) {
            containPath = StringLookup.lookup("");
        } else if (routePath.contains(StringLookup.lookup(""))) {
            containPath = StringLookup.lookup("");
        }
        return routeMap.containsKey(containPath);
    }

}
