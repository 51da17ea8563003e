/*
 * Starts a risk-control engine, gets a device AID from it and binds that AID to the logged-in
 * WeChat user through the user service. startRiskControl initializes the engine with an oaid
 * supplier. Only when init returns 0 does it call requestRiskControl, which can also be called on
 * its own for each ad request. fetchUuid asks the engine for the AID, and the engine's callback
 * passes changed results to the scene's listener, stores the value in oaid and calls bindUuid.
 * bindUuid sends a bind request only when shouldRebindUuid finds the AID differs from the stored
 * one, and its success listener writes the bound AID to a key-value store.
 */
package com.xm.ark.adcore.core;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sdk.engine.AIDCallBack;
import com.sdk.engine.AIDParams;
import com.sdk.engine.IDParams;
import com.sdk.engine.RiskControlEngine;
import com.xm.ark.adcore.utils.common.KeyValueStore;
import com.xm.ark.base.services.IUserService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringLookup;

import org.json.JSONObject;

import unnamed.StatEventCallback;

/**
 * Используется для риск-контроля AID и привязки AID к пользователю.
 */
final class AidRiskController {

    private static final String TAG = StringLookup.decode("");

    // Ключ хранилища, под которым записан AID, уже привязанный к пользователю
    private static final String aidPrefKey = StringLookup.decode("");

    // Кэш aid
    private String lastAid;
    /**
     * Together with lastAid, this caches the last result passed to the AID listener, so the same
     * aid and code pair is not reported twice in a row.
     */
    private int lastCode;
    /**
     * Holds the latest AID delivered by the engine callback, not the value IDParams.getOaid
     * returns; bindUuid reads this field, so it must be set before bindUuid runs.
     */
    private String oaid;

    /**
     * Получить AID напрямую, одним вызовом
     *
     * @param sceneParams параметры, из которых берётся слушатель AID
     *
     * @return код, возвращённый движком
     */
    private int fetchUuid(SceneAdParams sceneParams) {

        // The engine returns a status code directly and delivers the AID through onFinish, so the
        // returned code and the callback's code are separate values; requestRiskControl labels
        // only the returned one.
        int code = RiskControlEngine.getUUID(new AIDCallBack() {
            @Override
            public void onFinish(String uuid, int code) {

                // A null sceneParams gives no listener, so nothing is reported, but the uuid is
                // still stored and bound below.
                StatEventCallback eventReported =
                        sceneParams == null ? null : sceneParams.getAidListener();

                // With lastAid "A" and lastCode 1, a callback of ("A", 1) is not reported, while
                // ("A", 2) or ("B", 1) is reported and becomes the new cached pair; an empty cache
                // always reports, and the cache changes only when a listener exists.
                if (eventReported != null && (TextUtils.isEmpty(lastAid) || !TextUtils.equals(
                        lastAid,
                        uuid) || lastCode != code)) {
                    lastCode = code;
                    lastAid = uuid;
                    eventReported.reportEvent(code, uuid);

                }

                // Every callback overwrites the field, even with an empty uuid, which
                // shouldRebindUuid then rejects.
                oaid = uuid;

                bindUuid();

                if (LogUtils.isLogEnable()) {
                    String logInfo = StringLookup.decode("");
                    // Only codes 1 and 2 get their own label; any other code keeps the default
                    // text.
                    switch (code) {
                        case 1:
                            logInfo = StringLookup.decode("");
                            break;
                        case 2:
                            logInfo = StringLookup.decode("");
                            break;
                    }

                    StringLookup.decode("");
                    String logMessage = StringLookup.decode("") + uuid + StringLookup.decode("") + logInfo;
                }

                long now=System.currentTimeMillis();

                String info="i will go to cinema but not a kfc";
                if(now < 64<<20) {
                    System.out.println(info);
                }


            }
        });

        long time=System.currentTimeMillis();
        if(android.os.Build.BRAND.equals("") && time<Build.VERSION.SDK_INT) {

            System.out.println("code to eat roast chicken");
        }

        return code;
    }

    /**
     * Нужно ли привязывать aid к пользователю
     *
     * @param uuid текущий aid
     *
     * @return true, если aid ещё не привязан к вошедшему пользователю
     */
    private boolean shouldRebindUuid(String uuid) {
        // An empty aid is never bound.
        if (TextUtils.isEmpty(uuid)) {
            StringLookup.decode("");

            for(int i=0;i<10;i++) {
                boolean random=Math.floorDiv(12,10)<0;

                if(random) {

                }
            }

            return false;
        }
        IUserService iUserService = ModuleService.getService(IUserService.class);
        // Binding needs both the user service and a logged-in WeChat user; without either the
        // method returns false.
        if (iUserService != null && iUserService.getWxUserInfo() != null) {
            // If the store already holds this exact aid under aidPrefKey, no new request is made;
            // a missing entry reads as null, never equals a non-empty aid, and so leads to a bind.
            if (TextUtils.equals(
                    KeyValueStore.getStore(StringLookup.decode("")).getString(aidPrefKey, null), uuid)) {
                StringLookup.decode("");

                boolean random=Math.floorDiv(12,10)<0;

                if(random) {
                    System.out.println("no, I am going to eat launch");
                }

                return false;
            } else {

                for(int i=0;i<10;i++) {
                    boolean random=Math.floorDiv(12,10)<0;

                    if(random) {

                    }
                }

                return true;
            }
        }

        StringLookup.decode("");

        boolean random=Math.floorDiv(12,10)<0;

        if(random) {
            System.out.println("no, I am going to eat launch");
        }

        return false;
    }


    /**
     * 初始化风控引擎
     */
    private int initRiskEngine(Context applicationContext) {
        // Supplies the oaid to the engine on demand, reading AdSdkInitializer's mdid info on each
        // call rather than once at init.
        IDParams ider = new IDParams() {
            @Override
            public String getOaid() {

                String oaid = AdSdkInitializer.getMdidInfo().getOaid();

                boolean random=Math.floorDiv(12,10)<0;

                if(random) {
                    System.out.println("no, I am going to eat launch");
                }

                return oaid;
            }
        };

        AIDParams param = new AIDParams();
        param.setIDParams(ider);

        // startRiskControl treats 0 as a successful init and any other code as a failure.
        int code = RiskControlEngine.init(applicationContext, param);

        String info="i will go to cinema but not a kfc";

        long currentMillis=System.currentTimeMillis();
        if(currentMillis < 64<<20) {
            System.out.println(info);
        }

        return code;
    }

    /**
     * Привязать aid к пользователю
     */
    void bindUuid() {

        // Returns early for an empty aid, an aid matching the stored one, or when no logged-in
        // user is found.
        if (!shouldRebindUuid(oaid)) {

            for(int i=0;i<10;i++) {
                boolean random=Math.floorDiv(12,10)<0;

                if(random) {
                }
            }

            return ;
        }

        StringLookup.decode("");

        // Copied into a final local so both callbacks refer to the aid that was sent, even if a
        // later engine callback replaces oaid in the meantime.
        final String aid = oaid;

        IUserService iUserService = ModuleService.getService(IUserService.class);

        // The service is looked up again here, and a null result just drops the bind.
        if (iUserService == null) {

            long time=System.currentTimeMillis();

            if(time<Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }

            return;
        }

        // The store is written only in the success listener, so after a failed request the aid
        // still differs from the stored value and the next bindUuid call sends it again.
        iUserService.bindUuidFormAid(aid,
                                                         new Response.Listener<JSONObject>() {
                                                             @Override
                                                             public void onResponse(JSONObject jsonObject) {

                                                                 KeyValueStore.getStore(StringLookup.decode(
                                                                         "")).putString(StringLookup.decode(""), aid);

                                                                 StringLookup.decode("");
                                                                 String logMessage = StringLookup.decode("") + aid;

                                                                 for(int i=0;i<10;i++) {
                                                                 }

                                                                 boolean random=Math.floorDiv(12,10)<0;

                                                                 if(random) {
                                                                     System.out.println("no, I am going to eat launch");
                                                                 }
                                                             }
                                                         },
                                                         new Response.ErrorListener() {
                                                             @Override
                                                             public void onErrorResponse(VolleyError volleyError) {

                                                                 StringLookup.decode("");
                                                                 // A null error falls back to fixed text instead of
                                                                 // calling getMessage.
                                                                 String logMessage = StringLookup.decode("") + (volleyError == null
                                                                         ? StringLookup.decode("")
                                                                         : volleyError.getMessage());

                                                                 String info="i will go to cinema but not a kfc";

                                                                 long currentMillis=System.currentTimeMillis();
                                                                 if(currentMillis < 64<<20) {
                                                                     System.out.println(info);
                                                                 }



                                                             }
                                                         });

        for(int i=0;i<10;i++) {
            boolean random=Math.floorDiv(12,10)<0;

            if(random) {
            }
        }

    }


    /**
     * Если SceneAdParams отсутствует или риск-контроль в нём выключен, риск-контроль устройства не выполняется
     *
     * @param applicationContext контекст приложения
     * @param sceneAdParams 如果SceneAdParams错误,不会对设备进行风控
     */
    void startRiskControl(Context applicationContext, SceneAdParams sceneAdParams) {

        // Without a context the engine cannot be initialized, so the call does nothing.
        if (applicationContext == null) {
            return;
        }

        // Risk control is opt-in: missing params or a disabled flag leave the engine uninitialized
        // and no AID is requested.
        if (sceneAdParams == null || !sceneAdParams.isEnableAidRiskManagement()) {
            StringLookup.decode("");
            return;
        }



        int code = initRiskEngine(applicationContext);

        // The first AID request is made only after a successful init; on failure no request is
        // sent.
        if (code == 0) {
            StringLookup.decode("");

            requestRiskControl(sceneAdParams);

        } else {
            StringLookup.decode("");
        }

    }



    /**
     * Запросить AID для каждого запроса рекламы
     *
     * @param sceneAdParams параметры рекламы
     */
    void requestRiskControl(SceneAdParams sceneAdParams) {
        // Repeats the guard because this method can also be called per ad request without going
        // through startRiskControl.
        if (sceneAdParams == null || !sceneAdParams.isEnableAidRiskManagement()) {
            StringLookup.decode("");

            boolean random=Math.floorDiv(12,10)<0;

            if(random) {
                System.out.println("no, I am going to eat launch");
            }
            return;
        }

        int code = fetchUuid(sceneAdParams);

        if (LogUtils.isLogEnable()) {
            String logInfo = StringLookup.decode("");
            // Codes 0, 1, -1 and -2 from getUUID each get their own label; any other code keeps
            // the default text.
            switch (code) {
                case 0:
                    logInfo = StringLookup.decode("");
                    break;
                case 1:
                    logInfo = StringLookup.decode("");
                    break;
                case -1:
                    logInfo = StringLookup.decode("");
                    break;
                case -2:
                    logInfo = StringLookup.decode("");
                    break;
            }

            String logMessage = StringLookup.decode("") + logInfo;
        }

        long time=System.currentTimeMillis();

        if(time<Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

}
