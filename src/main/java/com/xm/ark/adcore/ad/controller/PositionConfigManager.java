/*
 * Fetches ad configuration from a PositionConfigNetController and shapes it for callers. Simple,
 * plain and package configs are parsed with fastjson and returned through ICommonRequestListener.
 * A position config reply goes to loadConfig, which may use a cached config instead. A network
 * error goes to handleLoadError, which falls back to PositionConfigCache before reporting failure.
 * Both paths end in dispatchConfig, which validates the bean and copies parent fields into its
 * items before the callback runs. Successful loads not flagged usePreStg are saved to the cache.
 */
package com.xm.ark.adcore.ad.controller;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.ParseError;
import com.android.volley.VolleyError;
import com.xm.ark.adcore.ad.data.HighEcpmPositionConfigBean;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.data.PreLoadBean;
import com.xm.ark.adcore.ad.listener.AdPositionCallback;
import com.xm.ark.adcore.ad.loader.cache.PositionConfigCache;
import com.xm.ark.adcore.ad.loader.config.AdProdID2PosAdIDBean;
import com.xm.ark.adcore.core.AdSdkInitializer;
import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.base.net.QuavafenServerError;
import com.obraren.step_obraren.StringLookup;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PositionConfigManager {
    private static final String TAG = StringLookup.get("");
    private final Context appContext;
    private final PositionConfigNetController netController;

    private static volatile PositionConfigManager instance;

    /**
     * The controller receives the application context, not the caller's.
     */
    private PositionConfigManager(Context context) {
        this.appContext = context.getApplicationContext();
        netController = new PositionConfigNetController(appContext);
    }

    /**
     * Double-checked locking on a volatile field; only the context from the first call is used.
     */
    public static PositionConfigManager getInstance(Context context) {
        if (instance == null) {
            synchronized (PositionConfigManager.class) {
                if (instance == null) {
                    instance = new PositionConfigManager(context);
                }
            }
        }
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return instance;
    }

    /**
     * A parsed bean goes to onSuccess. A null parse result becomes onFail with a looked-up
     * message, and a network error passes on its own message.
     */
    public void fetchPreLoad(ICommonRequestListener<PreLoadBean> listener) {
        netController.requestSimpleConfig((jsonObject) -> {
            PreLoadBean preLoadBean = JSON.parseObject(jsonObject.toString(), PreLoadBean.class);
            if (preLoadBean != null) {
                listener.onSuccess(preLoadBean);
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
                return;
            }
            listener.onFail(StringLookup.get(""));
            for (int i = 0; i < 10; i++) {}
        }, (error) -> {
            listener.onFail(error.getMessage());
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        });
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * The mapping is an array under one key of the reply. optJSONArray returns null when that key
     * is missing or is not an array, which leads to onFail(null). Network errors also report
     * onFail(null), so the caller gets no error text in either case.
     */
    public void fetchAdProdIdMapping(ICommonRequestListener<List<AdProdID2PosAdIDBean>> commonRequestListener) {
        netController.requestPlainConfig((jsonObject) -> {
            JSONArray plainConfig = jsonObject.optJSONArray(StringLookup.get(""));
            if (plainConfig == null) {
                commonRequestListener.onFail(null);
            } else {
                commonRequestListener.onSuccess(JSON.parseArray(plainConfig.toString(), AdProdID2PosAdIDBean.class));
            }
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
        }, (error) -> {
            commonRequestListener.onFail(null);
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        });
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * posChecksum identifies the position in the request and also serves as its cache key.
     * adProdID is used only to stamp the product ID onto each config item.
     */
    public void loadPosition(final String adProdID, final String posChecksum, final AdPositionCallback callback) {
        netController.requestPositionConfig(posChecksum,
                (positionConfigBean -> {
                    loadConfig(posChecksum, adProdID, callback, positionConfigBean);
                }),
                (error -> {
                    handleLoadError(posChecksum, adProdID, callback, error);
                }));
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * A bean from the network is first marked as not coming from the local cache. If the reply
     * sets isUsePreStg, the cached config for posChecksum is looked up and takes precedence when
     * it exists.
     */
    private void loadConfig(String posChecksum, String adProdID, AdPositionCallback callback, PositionConfigBean positionConfigBean) {
        PositionConfigBean localConfigBeanByPosID = null;
        if (positionConfigBean != null) {
            positionConfigBean.setLocalCacheConfig(false);
            if (positionConfigBean.isUsePreStg()) {
                StringLookup.get("");
                String preStgMsg = StringLookup.get("") + posChecksum;
                localConfigBeanByPosID = PositionConfigCache.getPositionConfig(posChecksum);
                if (localConfigBeanByPosID != null && AdSdkInitializer.isDebug()) {
                    StringLookup.get("");
                    String cachedConfigMsg = StringLookup.get("") + JSON.toJSONString(localConfigBeanByPosID);
                }
            }
        }

        // Example: the reply has usePreStg set and the cache holds a bean, so the cached bean is
        // dispatched. With no cached bean, the network bean is dispatched, even when it is null.
        final PositionConfigBean refConfigBean = localConfigBeanByPosID != null ? localConfigBeanByPosID : positionConfigBean;
        // This wrapper is never null, so dispatchConfig always reaches it. The caller's callback
        // runs first and the cache save second, so the save still happens when callback is null.
        // If the callback throws, the save is skipped.
        dispatchConfig(adProdID, posChecksum, new AdPositionCallback() {
            @Override
            public void onPositionLoaded(PositionConfigBean loadedPositionConfigBean) {
                if (callback != null) {
                    callback.onPositionLoaded(loadedPositionConfigBean);
                }
                // 只有返回的是非预请求的数据，才缓存起来
                if (loadedPositionConfigBean != null && !loadedPositionConfigBean.isUsePreStg()) {
                    PositionConfigCache.savePositionConfig(posChecksum, loadedPositionConfigBean);
                }
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }

            @Override
            public void onPositionFailed(int errCode, String message) {
                if (callback != null) {
                    callback.onPositionFailed(errCode, message);
                }
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }
        }, refConfigBean);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * On a cache hit, the cached bean is flagged as local and dispatched as if it had loaded, and
     * the error is dropped. On a miss, the code defaults to -1. A server error supplies its own
     * code and gets a prefix on its message. A parse error has each stack frame appended after a
     * looked-up separator.
     */
    private void handleLoadError(String posChecksum, String adProdID, AdPositionCallback callback, VolleyError error) {
        PositionConfigBean localConfigBeanByPosID = PositionConfigCache.getPositionConfig(posChecksum);
        if (localConfigBeanByPosID != null) {
            localConfigBeanByPosID.setLocalCacheConfig(true);
            dispatchConfig(adProdID, posChecksum, callback, localConfigBeanByPosID);
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return;
        }
        int errorCode = -1;
        // getMessage can be null. String concatenation then produces the literal text null, not an
        // exception.
        String errorMsg = error.getMessage();
        if (error instanceof QuavafenServerError) {
            errorMsg = StringLookup.get("") + errorMsg;
            errorCode = ((QuavafenServerError) error).getErrorCode();
        } else if (error instanceof ParseError) {
            StringBuilder parseErrorMsg = new StringBuilder();
            for (StackTraceElement element : error.getStackTrace()) {
                parseErrorMsg.append(StringLookup.get("")).append(element.toString());
            }
            errorMsg = errorMsg + parseErrorMsg.toString();
        }
        if (callback != null) {
            callback.onPositionFailed(errorCode, errorMsg);
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Both the success and error paths return through the listener, with the error path passing
     * the network error's message.
     */
    public void fetchHighEcpmConfig(ICommonRequestListener<HighEcpmPositionConfigBean> listener) {
        netController.requestPackageConfig((jsonObject) -> {
            parseHighEcpmConfig(listener, jsonObject);
        }, (error) -> {
            listener.onFail(error.getMessage());
            for (int i = 0; i < 10; i++) {}
        });
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Each success and error item is made self-describing. Its pool ID fills both the CP and V
     * position IDs, and its pool name fills the position name. Its ad and bid configs then receive
     * parent fields with a null product ID and the pool ID as the position ID. onSuccess is called
     * even when parsing yields null.
     */
    private void parseHighEcpmConfig(ICommonRequestListener listener, JSONObject jsonObject) {
        HighEcpmPositionConfigBean highEcpmPositionConfigBean = JSON.parseObject(jsonObject.toString(),
                HighEcpmPositionConfigBean.class);
        if ((highEcpmPositionConfigBean != null)) {
            if (highEcpmPositionConfigBean.successItems != null) {
                for (PositionConfigBean item : highEcpmPositionConfigBean.successItems) {
                    item.setCpAdPosId(item.getAdPoolId());
                    item.setVAdPosId(item.getAdPoolId());
                    item.setAdPosName(item.getAdPoolName());
                    applyParentFields(null, item.getAdPoolId(), item, item.getAdConfig());
                    applyParentFields(null, item.getAdPoolId(), item, item.getBidConfigs());
                }
            }
            if (highEcpmPositionConfigBean.errorItems != null) {
                for (PositionConfigBean item : highEcpmPositionConfigBean.errorItems) {
                    item.setCpAdPosId(item.getAdPoolId());
                    item.setVAdPosId(item.getAdPoolId());
                    item.setAdPosName(item.getAdPoolName());
                    applyParentFields(null, item.getAdPoolId(), item, item.getAdConfig());
                    applyParentFields(null, item.getAdPoolId(), item, item.getBidConfigs());
                }
            }
        }
        listener.onSuccess(highEcpmPositionConfigBean);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * Checks run in this order. A null listener means nothing happens. A null bean reports -1. An
     * empty bean that has a strategy ID loads as-is, without parent fields; an empty bean without
     * one reports -1. Otherwise, both item lists are filled from the parent and the bean is
     * loaded.
     */
    private void dispatchConfig(String adProdID, String posCS, AdPositionCallback listener, PositionConfigBean positionConfigBean) {
        if (listener == null) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return;
        }
        if (positionConfigBean == null) {
            listener.onPositionFailed(-1, StringLookup.get(""));
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return;
        }
        if (positionConfigBean.isEmpty()) {
            if (!TextUtils.isEmpty(positionConfigBean.getStgId())) {
                listener.onPositionLoaded(positionConfigBean);
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
                return;
            }
            listener.onPositionFailed(-1, StringLookup.get(""));
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return;
        }
        applyParentFields(adProdID, posCS, positionConfigBean, positionConfigBean.getAdConfig());
        applyParentFields(adProdID, posCS, positionConfigBean, positionConfigBean.getBidConfigs());
        listener.onPositionLoaded(positionConfigBean);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * Overwrites fields on every item in the list with values from the parent bean, mutating the
     * items in place. A null list is skipped. The parent's showLimit maps to each item's
     * maxShowCount. The bean handed to the cache in loadConfig already carries these filled
     * fields.
     */
    private void applyParentFields(String adProdID, String posCS, PositionConfigBean parentBean, ArrayList<PositionConfigBean.PositionConfigItem> list) {
        if (list == null) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return;
        }
        for (PositionConfigBean.PositionConfigItem item : list) {
            item.setVAdPosId(parentBean.getVAdPosId());
            item.setVadPosName(parentBean.getVadPosName());
            item.setAdProductID(adProdID);
            item.setAdPositionID(posCS);
            item.setStgId(parentBean.getStgId());
            item.setStgName(parentBean.getStgName());
            item.setCrowdId(parentBean.getCrowdId());
            item.setModuleId(parentBean.getModuleId());
            item.setModuleName(parentBean.getModuleName());
            item.setCpAdPosId(parentBean.getCpAdPosId());
            item.setAdPosName(parentBean.getAdPosName());
            item.setAdPositionType(parentBean.getAdPositionType());
            item.setAdPositionTypeName(parentBean.getAdPositionTypeName());
            item.setMaxShowCount(parentBean.getShowLimit());
            item.setEcpmLimit(parentBean.getEcpmLimit());
            item.setMuted(parentBean.getMuted());
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

}
