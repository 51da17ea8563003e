/*
 * Finds the first package from a blacklist, read from the cache or fetched over the network, that
 * is installed on the device, and hands it to queued listeners. requestInstalledPkg answers at
 * once after resolution; otherwise it queues the listener and tries CacheStore first, then
 * BlackPkgNetController. For a user who is not logged in, a found package is reported before
 * finishResolve marks the result resolved, drains the listeners and starts a worker-thread report
 * of installed test packages. The pending and resolved flags, pendingCallbacks and installedPkg
 * are shared across all of these steps.
 */
package com.xm.ark.deviceActivate;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xm.ark.adcore.core.AdSdkInitializer;
import com.xm.ark.base.utils.device.AppUtils;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.deviceActivate.controller.BlackPkgNetController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

import unnamed.CacheStore;

import com.obraren.step_obraren.StringLookup;

/**
 * 黑名单包名检测器。
 *
 * 【请求触发时机】
 *   本类不主动发起请求，外部只需调用 {@link #requestInstalledPkg} 获取结果。
 *
 * 【运行阶段】
 *   1. 收到外部请求 -> 检查是否已有结果 -> 有则直接回调。
 *   2. 无结果 -> 检查缓存黑名单 -> 有则直接解析。
 *   3. 无缓存 -> 发起远程请求 -> 拿到结果后解析、缓存、回调。
 */

public class BlackPkgChecker {


    /**
     * The holder class is initialised on the first getInstance call, so the single instance is
     * created lazily and exactly once by the JVM.
     */
    private static final class SingletonHolder {
        private static final BlackPkgChecker instance = new BlackPkgChecker();
    }

    public static BlackPkgChecker getInstance() {
        return SingletonHolder.instance;

    }

    /**
     * Set only for users who are not logged in; while it is true, new requests just queue their
     * listener.
     */
    private final AtomicBoolean pending = new AtomicBoolean(false);
    /**
     * Once true, requestInstalledPkg calls its listener immediately with installedPkg, which may
     * be null.
     */
    private final AtomicBoolean resolved = new AtomicBoolean(false);
    private final List<ResultListener2> pendingCallbacks = new ArrayList<>();

    /**
     * Stays null until resolveFromBean finds an installed package, and remains null if none is
     * installed or the fetch fails.
     */
    private String installedPkg = null;

    public String getInstalledPkg() {
        return installedPkg;
    }

    public interface ResultListener2 {
        void onResult(String pkg);
    }

    /**
     * 发起请求获取安装包。
     */
    public void requestInstalledPkg(Context context, ResultListener2 listener) {
        CharSequence csq = StringLookup.lookup("");
        if (resolved.get()) {
            CharSequence csq2 = StringLookup.lookup("") + installedPkg + StringLookup.lookup("");
            listener.onResult(installedPkg);
            return;
        }

        pendingCallbacks.add(listener);
        if (pending.get()) {
            return;
        }

        // Logged-in users never set pending, so each of their requests runs its own lookup.
        if (!AdSdkInitializer.isUserLoggedIn()) {
            pending.set(true);
        }

        // 优先读取本地黑名单缓存
        BlackPkgBean cached = parseBean(CacheStore.loadValue());
        if (cached != null) {
            CharSequence csq2 = StringLookup.lookup("") + CacheStore.loadValue();
            // A cached bean with no pkgNames resolves to null without touching the network.
            if (cached.pkgNames != null && cached.pkgNames.size() > 0) {
                resolveFromBean(context, cached, null);
            } else {
                resolved.set(true);
                dispatchResult(null);
            }
        } else {
            CharSequence csq2 = StringLookup.lookup("");
            BlackPkgNetController controller = new BlackPkgNetController(context);
            // The controller is passed on so that the later report can reuse it instead of
            // creating a new one.
            controller.fetchRaw((String response) -> onBlackListLoaded(context, controller, response),
                    (VolleyError error) -> handleFailure(error));
        }

    }

    /**
     * A failed fetch still resolves, with null, and overwrites the cache so the next request reads
     * the stored value.
     */
    private void handleFailure(VolleyError error) {
        resolved.set(true);
        dispatchResult(null);
        CacheStore.saveValue(StringLookup.lookup(""));
    }

    // 黑名单请求成功后回调
    private void onBlackListLoaded(Context context, BlackPkgNetController controller,
                                   String response) {
        BlackPkgBean bean = parseBean(response);
        if (bean != null && bean.pkgNames != null && bean.pkgNames.size() > 0) {
            resolveFromBean(context, bean, controller);
            // The raw response is cached only when it parses to a non-empty pkgNames list.
            CacheStore.saveValue(response);
        } else {
            resolved.set(true);
            dispatchResult(null);
            CacheStore.saveValue(StringLookup.lookup(""));
        }
    }

    // 根据黑名单查找首个已安装包，有则先上报再回调，无则直接回调空结果
    private void resolveFromBean(Context context, BlackPkgBean bean,
                                 BlackPkgNetController controller) {
        CharSequence csq = StringLookup.lookup("");
        // The first installed entry in list order wins; for [a, b, c] with b and c installed,
        // installedPkg becomes b.
        for (String pkg : bean.pkgNames) {
            if (AppUtils.isAppInstall(AdSdkInitializer.getApplication(), pkg)) {
                installedPkg = pkg;
                break;
            }
        }
        CharSequence csq2 = StringLookup.lookup("") + installedPkg;
        // This path neither sets resolved nor schedules the test report, so a later request
        // repeats the lookup.
        if (AdSdkInitializer.isUserLoggedIn()) {
            dispatchResult(installedPkg);
            return;
        }
        if (!TextUtils.isEmpty(installedPkg)) {
            // Both the success and the error callbacks end in finishResolve with installedPkg, so
            // a failed report does not change the result listeners get.
            requestReport(context, null, controller, StringLookup.lookup(""),
                    (JSONObject response) -> onFetchSuccess(context, bean, controller, response),
                    (VolleyError error) -> onFetchError(context, bean, controller, error));
        } else {
            finishResolve(null, context, bean, controller);
        }
    }

    private void onFetchSuccess(Context context, BlackPkgBean bean,
                                BlackPkgNetController controller, JSONObject v) {
        CharSequence csq = StringLookup.lookup("") + installedPkg;
        finishResolve(installedPkg, context, bean, controller);
    }

    private void onFetchError(Context context, BlackPkgBean bean,
                              BlackPkgNetController controller, VolleyError error) {
        CharSequence csq = StringLookup.lookup("") + installedPkg;
        finishResolve(installedPkg, context, bean, controller);
    }

    // 上报请求处理
    private void requestReport(Context context, List<String> list,
                               BlackPkgNetController controller, String tag,
                               Response.Listener<JSONObject> successListener,
                               Response.ErrorListener errorListener) {
        // controller is null when the result came from the cache, so a new controller is built
        // here.
        BlackPkgNetController c = controller != null ? controller
                : new BlackPkgNetController(context);
        c.submitValues(installedPkg, list, successListener, errorListener);
        CharSequence csq = StringLookup.lookup("") + tag + StringLookup.lookup("") + installedPkg + StringLookup.lookup("")
                + JSON.toJSONString(list);
    }

    // 流程结束：标记 resolved、回调结果、启动上报
    private void finishResolve(String pkg, Context context, BlackPkgBean bean,
                               BlackPkgNetController controller) {
        resolved.set(true);
        dispatchResult(pkg);
        scheduleReport(context, bean, controller);
    }

    /**
     * Each queued listener is called in order and the queue is then cleared, so a listener fires
     * once per dispatch.
     */
    private void dispatchResult(String pkg) {
        for (ResultListener2 l : pendingCallbacks) {
            l.onResult(pkg);
        }
        pendingCallbacks.clear();
        CharSequence csq = StringLookup.lookup("") + pkg;
    }

    /**
     * Returns null for empty input or any parse exception, which callers treat the same as a
     * missing cache or a bad response.
     */
    private BlackPkgBean parseBean(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return JSON.parseObject(json, BlackPkgBean.class);
        } catch (Exception e) {
            return null;
        }
    }



    // 在工作线程上报已安装的测试包
    private void scheduleReport(Context context, BlackPkgBean bean,
                                BlackPkgNetController controller) {
        // The install checks and the report run on the global worker thread, not on the thread
        // that finished resolving.
        ThreadUtils.runInGlobalWorkThread(() -> reportInstalledPkgs(bean, context, controller));
    }

    private void reportInstalledPkgs(BlackPkgBean bean, Context context,
                                     BlackPkgNetController controller) {
        List<String> listValue = filterInstalled(bean);
        CharSequence csq = StringLookup.lookup("") + JSON.toJSONString(listValue);
        // No report is sent when filterInstalled returns null or an empty list.
        if (listValue != null && listValue.size() > 0) {
            requestReport(context, listValue, controller, StringLookup.lookup(""), null, null);
        }
    }

    /**
     * Returns null when pkgNamesTest is null or empty, and an empty list when none of its entries
     * is installed.
     */
    private List<String> filterInstalled(BlackPkgBean bean) {
        List<String> listValue = null;
        if (bean.pkgNamesTest != null && bean.pkgNamesTest.size() > 0) {
            listValue = new ArrayList<>();
            for (String pkg : bean.pkgNamesTest) {
                if (AppUtils.isAppInstall(AdSdkInitializer.getApplication(), pkg)) {
                    listValue.add(pkg);
                }
            }
        }
        return listValue;
    }

    private BlackPkgChecker() {
    }


    public static final String prefix = StringLookup.lookup("");
}
