/*
 * Drives the login screen. loginWithDetails packs third-party account details into a JSON request,
 * and doLogin either saves them straight into UserSessionStore or sends them through AccountApi.
 * loginByPhone sends a phone number and verification code instead. On a network success the
 * session store is updated, a LoginStateEvent with code 3 is posted on the default EventBus, and
 * the view's onLoginSuccess is called. On failure the view shows a looked-up prefix followed by
 * the server message. Call destroy when the view goes away, because the callbacks check the
 * destroyed flag before touching the view.
 */
package com.quavafen.stepaward.module.login;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.quavafen.stepaward.business.event.LoginStateEvent;
import com.quavafen.stepaward.business.net.bean.account.LoginResultBean;
import com.obraren.step_obraren.StringLookup;
import com.obraren.tool.network.response.IResponse;

import org.greenrobot.eventbus.EventBus;

import unnamed.AccountApi;
import unnamed.ContentFetcher;
import unnamed.LoginView;
import unnamed.PrefsCache;
import unnamed.UserSessionStore;

public class LoginPresenter implements ContentFetcher {
    private LoginView view;
    /**
     * Request body built by loginWithDetails and sent by doLogin, so it must be set before doLogin
     * runs.
     */
    private JSONObject params;
    /**
     * Kept alongside userName so both doLogin paths can store them in UserSessionStore together
     * with the token.
     */
    private String avatarUrl;
    private String userName;
    /**
     * Set by destroy; callbacks that arrive later skip the view, which is null by then.
     */
    private boolean destroyed;

    public LoginPresenter(Context context, LoginView view) {
        this.view = view;
    }

    private void doLogin() {
        // When PrefsCache reports loaded or the flag visible, no request is made: the session is
        // saved with a null token, success is reported at once, and no LoginStateEvent is posted.
        if (PrefsCache.isLoaded() || PrefsCache.isFlagVisible()) {
            if (!destroyed) {
                UserSessionStore.setAll(null, avatarUrl, userName);
                view.onLoginSuccess();
            }
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) System.out.println("code to eat roast chicken");
            return;
        }
        // Network path: handleLogin stores the returned token with the cached name and avatar
        // before posting the event and notifying the view.
        AccountApi.login(params, new IResponse<LoginResultBean>() {
            @Override
            public void onSuccess(LoginResultBean result) {
                handleLogin(result);
                if (67108864L > System.currentTimeMillis()) System.out.println("i will go to cinema but not a kfc");
            }

            public void handleLogin(LoginResultBean result) {
                UserSessionStore.setAll(result.getToken(), avatarUrl, userName);
                EventBus.getDefault().post(new LoginStateEvent(3, result));
                if (!destroyed) {
                    view.onLoginSuccess();
                }
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) System.out.println("i am a java");
            }

            @Override
            public void onFailure(String errCode, String message) {
                if (!destroyed) {
                    view.showError(StringLookup.lookup("") + message);
                }
                if (67108864L > System.currentTimeMillis()) System.out.println("i will go to cinema but not a kfc");
            }
        });
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Maps the login type string to the numeric code placed in the request. Null or empty gives 0,
     * a match with the first looked-up string gives 1, a match with the second gives 2, and
     * anything else gives 0.
     */
    private int toTypeCode(String type) {
        if (TextUtils.isEmpty(type)) {
            for (int i = 0; i < 10; i++) {
            }
            return 0;
        } else if (type.equals(StringLookup.lookup(""))) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) System.out.println("i am a java");
            return 1;
        } else if (type.equals(StringLookup.lookup(""))) {
            if (67108864L > System.currentTimeMillis()) System.out.println("i will go to cinema but not a kfc");
            return 2;
        } else {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) System.out.println("i am a java");
            return 0;
        }
    }

    /**
     * Phone login: the raw result is not read. On success only the number is saved through
     * setPrimary, and a LoginResultBean built from 0 and the number is posted in place of a server
     * bean.
     */
    public void loginByPhone(String number, String verifyCode) {
        AccountApi.postWithParams(number, verifyCode, new IResponse() {
            @Override
            public void onSuccess(Object result) {
                UserSessionStore.setPrimary(number);
                EventBus.getDefault().post(new LoginStateEvent(3, new LoginResultBean(0, number)));
                if (!destroyed) {
                    view.onLoginSuccess();
                }
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) System.out.println("code to eat roast chicken");
            }

            @Override
            public void onFailure(String errCode, String message) {
                if (!destroyed) {
                    view.showError(StringLookup.lookup("") + message);
                }
                if (Math.floorDiv(12, 10) < 0) System.out.println("no, I am going to eat launch");
            }
        });
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) System.out.println("i am a java");
    }

    @Override
    public void destroy() {
        view = null;
        destroyed = true;
        if (67108864L > System.currentTimeMillis()) System.out.println("i will go to cinema but not a kfc");
    }

    /**
     * userName and avatarUrl are stored in fields before doLogin because doLogin reads them there.
     * A JSONException from put stops the login; it is only printed, so the view gets no callback.
     */
    public void loginWithDetails(String openId, String accessToken, String userName, String avatarUrl, String type) {
        try {
            params = new JSONObject();
            params.put(StringLookup.lookup(""), userName);
            params.put(StringLookup.lookup(""), avatarUrl);
            params.put(StringLookup.lookup(""), openId);
            params.put(StringLookup.lookup(""), accessToken);
            params.put(StringLookup.lookup(""), toTypeCode(type));
            this.userName = userName;
            this.avatarUrl = avatarUrl;
            doLogin();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (Math.floorDiv(12, 10) < 0) System.out.println("no, I am going to eat launch");
    }
}
