/*
 * Keeps the signed-in user's state and sends login and binding requests through BindNetClient.
 * That state is the parsed login result, the WeChat and Ali bound flags, and two timestamps: ctime
 * and currentTime. The timestamps are loaded from MMKV in the constructor and written back by
 * saveCtime and setCurrentTime, which skip zero values. loadLoginResult merges overlapping
 * requests. Callers queue in the two listener lists while one fetch is pending, and onLoginSuccess
 * or onLoginError notifies the queued callers and then empties both lists. Binding responses go
 * through onWxBindSuccess or applyBindResult, which parse the result and update the flags.
 */
package com.xm.ark.coin.controller;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tencent.mmkv.MMKV;
import com.xm.ark.base.beans.wx.WxLoginResult;
import com.xm.ark.base.beans.wx.WxUserLoginResult;
import com.xm.ark.base.utils.MMKVUtils;
import com.xm.ark.base.utils.TimeCompat;
import com.xm.ark.deviceActivate.DeviceActivateManager;
import com.obraren.step_obraren.StringLookup;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class UserBindManager {
    private static final String mmkvId = StringLookup.lookup("");
    private static final String ctimeKey = StringLookup.lookup("");
    private static final String currentTimeKey = StringLookup.lookup("");
    private final BindNetClient bindNet;
    /**
     * Callbacks waiting on the one pending loadLoginResult fetch; a non-empty list means a fetch
     * is running. Copy-on-write lists let a callback be added while another thread is iterating
     * over them.
     */
    private final List<Response.Listener<WxUserLoginResult>> successListeners;
    private final List<Response.ErrorListener> errorListeners;
    /**
     * Null until a login or bind response is parsed. While it is null, queryUserInfo and
     * queryUserDetail fail at once and bindAliUser does nothing. Once set, loadLoginResult returns
     * it without a request.
     */
    private WxUserLoginResult loginResult;
    private boolean weixinBound;
    private boolean aliBound;
    /**
     * Zero means unset. getEffectiveTime falls back to this value when currentTime is not
     * positive.
     */
    private long ctime;
    private long currentTime;

    public UserBindManager(Context context) {
        this.bindNet = new BindNetClient(context);
        this.successListeners = new CopyOnWriteArrayList<>();
        this.errorListeners = new CopyOnWriteArrayList<>();
        MMKV mmkv = MMKVUtils.mmkvWithID(StringLookup.lookup(""));
        this.ctime = mmkv.decodeLong(StringLookup.lookup(""));
        this.currentTime = mmkv.decodeLong(StringLookup.lookup(""));
    }

    /**
     * A zero ctime is ignored, so a response without one cannot overwrite the stored value in
     * memory or in MMKV.
     */
    private void saveCtime(long ctime) {
        if (ctime == 0) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return;
        }
        this.ctime = ctime;
        MMKVUtils.mmkvWithID(mmkvId).encode(ctimeKey, this.ctime);
        if (0 == 0) {
        }
    }

    /**
     * Stores the parsed result and its ctime, then passes the result to this single listener, not
     * to the queued lists. weixinBound is only ever set to true here, never cleared.
     */
    private void onWxBindSuccess(Response.Listener<WxUserLoginResult> listener, JSONObject response) {
        StringLookup.lookup("");
        String message = StringLookup.lookup("") + response;
        this.loginResult = JSON.parseObject(response.toString(), WxUserLoginResult.class);
        saveCtime(loginResult.getCtime());
        if (this.loginResult != null && this.loginResult.isBindWeixinFlag()) {
            this.weixinBound = true;
        }

        if (listener != null) {
            listener.onResponse(this.loginResult);
        }

        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }

    }

    /**
     * Same parsing and state update as onWxBindSuccess, but with no listener; bindWeixin uses it.
     */
    private void applyBindResult(JSONObject object) {
        StringLookup.lookup("");
        String message = StringLookup.lookup("") + object;
        this.loginResult = JSON.parseObject(object.toString(), WxUserLoginResult.class);
        saveCtime(loginResult.getCtime());
        if (this.loginResult != null && this.loginResult.isBindWeixinFlag()) {
            this.weixinBound = true;
        }

        if (0 == 0) {
        }
    }

    /**
     * Tells DeviceActivateManager the login failed and notifies every queued error listener. It
     * then clears both lists so the next loadLoginResult starts a fresh fetch instead of queueing
     * behind one that has finished.
     */
    private void onLoginError(VolleyError error) {
        DeviceActivateManager.getInstance().onUserLoginResult(false);
        for (Response.ErrorListener listener : this.errorListeners) {
            if (listener != null) {
                listener.onErrorResponse(error);
            }
        }

        this.successListeners.clear();
        this.errorListeners.clear();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }

    }

    /**
     * Unlike the bind handlers, this overwrites both bound flags with the server's values and
     * syncs TimeCompat with the server timestamp. If parsing yields null, the state is left alone
     * but the listeners are still called with null.
     */
    private void onLoginSuccess(JSONObject response) {
        this.loginResult = JSON.parseObject(response.toString(), WxUserLoginResult.class);
        if (this.loginResult != null) {
            DeviceActivateManager.getInstance().onUserLoginResult(true);
            this.weixinBound = this.loginResult.isBindWeixinFlag();
            this.aliBound = this.loginResult.isBindAliFlag();
            TimeCompat.updateCurrentTime(this.loginResult.getCurrentTimeStamp());
            saveCtime(loginResult.getCtime());
        }

        for (Response.Listener<WxUserLoginResult> listener : this.successListeners) {
            if (listener != null) {
                listener.onResponse(this.loginResult);
            }
        }

        this.successListeners.clear();
        this.errorListeners.clear();
        if (0 == 0) {
        }

    }

    public boolean isAliBound() {
        boolean bound = this.aliBound;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }

        return bound;
    }

    /**
     * Does nothing when WeChat is already bound. Otherwise a success is applied through
     * applyBindResult, while a failure is not reported to any caller.
     */
    public void bindWeixin(String head, String name, String wxOpenId, String wxUnionid) {
        if (this.weixinBound) {
            StringLookup.lookup("");
            StringLookup.lookup("");
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }

        } else {
            this.bindNet.bindWx(head, name, wxOpenId, wxUnionid, (object) -> {
                this.applyBindResult(object);
            }, (error) -> {
                StringLookup.lookup("");
                String message = StringLookup.lookup("") + error.getMessage();
                if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }

            });
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }

        }
    }

    public WxUserLoginResult getLoginResult() {
        WxUserLoginResult result = this.loginResult;
        if (0 == 0) {
        }

        return result;
    }

    /**
     * failure must be non-null when there is no login result, because it is then called directly.
     * openId is sent as the single parameter of submitUserAction.
     */
    public void queryUserInfo(String openId, Response.Listener<JSONObject> success, Response.ErrorListener failure) {
        if (this.loginResult == null) {
            failure.onErrorResponse(new VolleyError(StringLookup.lookup("")));
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }

        } else {
            Map<String, String> params = new HashMap<>();
            params.put(StringLookup.lookup(""), openId);
            this.bindNet.submitUserAction(params, success, failure);
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }

        }
    }

    public boolean isWeixinBound() {
        boolean bound = this.weixinBound;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }

        return bound;
    }

    /**
     * Sends a new request on every call. The parsed result goes only to the caller and does not
     * update loginResult, the flags or the timestamps.
     */
    public void fetchLoginResult(Response.Listener<WxUserLoginResult> success, Response.ErrorListener failure) {
        this.bindNet.fetchUserStatus((object) -> {
            if (success != null) {
                success.onResponse(JSON.parseObject(object.toString(), WxUserLoginResult.class));
            }

            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }

        }, (error) -> {
            if (failure != null) {
                StringLookup.lookup("");
                String message = StringLookup.lookup("") + error.getMessage();
                failure.onErrorResponse(error);
            }

            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }

        });
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }

    }

    public long getCtime() {
        long value = this.ctime;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }

        return value;
    }

    /**
     * Prefers currentTime when it is positive and otherwise uses ctime. For example, currentTime 0
     * and ctime 1700 gives 1700, while currentTime 5 gives 5.
     */
    public long getEffectiveTime() {
        long value = this.currentTime;
        if (value > 0L) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }

            return value;
        } else {
            value = this.ctime;
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }

            return value;
        }
    }

    /**
     * There are three cases. With a cached result the caller is answered at once. With no fetch
     * pending, the caller's callbacks are queued and a fetch starts. With a fetch pending, the
     * callbacks are only queued. For example, two calls made before the response arrive start one
     * fetch, and both are answered by onLoginSuccess.
     */
    public void loadLoginResult(Response.Listener<WxUserLoginResult> success, Response.ErrorListener failure) {
        if (this.loginResult != null) {
            if (success != null) {
                success.onResponse(this.loginResult);
            }

            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }

        } else if (this.successListeners.isEmpty() && this.errorListeners.isEmpty()) {
            if (success != null) {
                this.successListeners.add(success);
            }

            if (failure != null) {
                this.errorListeners.add(failure);
            }

            // Both outcomes go through handlers that empty the listener lists, which re-arms the
            // no-pending-fetch branch.
            this.bindNet.fetchLoginResult((object) -> {
                this.onLoginSuccess(object);
            }, (error) -> {
                this.onLoginError(error);
            });
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }

        } else {
            // a request is already running; just wait for its result
            if (success != null) {
                this.successListeners.add(success);
            }

            if (failure != null) {
                this.errorListeners.add(failure);
            }

            StringLookup.lookup("");
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }

        }
    }

    /**
     * A null wxResult sends an error to errorListener and makes no request. Missing user info
     * sends an empty name and head. A success is handled by onWxBindSuccess with this caller's
     * listener.
     */
    public void loginWithWx(WxLoginResult wxResult, Response.Listener<WxUserLoginResult> listener, Response.ErrorListener errorListener) {
        if (wxResult == null) {
            if (errorListener != null) {
                errorListener.onErrorResponse(new VolleyError(StringLookup.lookup("")));
            }

            if (0 == 0) {
            }

        } else {
            WxLoginResult.UserInfo info = wxResult.getUserInfo();
            String name = info != null ? info.getNickName() : "";
            String head = info != null ? info.getIconUrl() : "";
            this.bindNet.bindWx(head, name, wxResult.getOpenId(), wxResult.getUnionId(), (object) -> {
                this.onWxBindSuccess(listener, object);
            }, (error) -> {
                StringLookup.lookup("");
                String message = StringLookup.lookup("") + error.getMessage();
                if (errorListener != null) {
                    errorListener.onErrorResponse(error);
                }

                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }

            });
            if (0 == 0) {
            }

        }
    }

    /**
     * Changes only local state and makes no request. It is ignored when the id is empty or no
     * login result exists yet.
     */
    public void bindAliUser(String aliUserId) {
        if (!TextUtils.isEmpty(aliUserId) && this.loginResult != null) {
            this.loginResult.setAliUserId(aliUserId);
            this.loginResult.setBindAliFlag(true);
            this.aliBound = true;
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }

        } else {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }

        }
    }

    /**
     * Zero is ignored. Any other value is kept in memory and written to MMKV, and getEffectiveTime
     * then prefers it over ctime when it is positive.
     */
    public void setCurrentTime(long currentTime) {
        if (currentTime == 0L) {
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }

        } else {
            this.currentTime = currentTime;
            MMKVUtils.mmkvWithID(mmkvId).encode(currentTimeKey, this.currentTime);
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }

        }
    }

    /**
     * Same flow as queryUserInfo but sends userId. failure must be non-null when there is no login
     * result.
     */
    public void queryUserDetail(String userId, Response.Listener<JSONObject> success, Response.ErrorListener failure) {
        if (this.loginResult == null) {
            failure.onErrorResponse(new VolleyError(StringLookup.lookup("")));
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }

        } else {
            Map<String, String> params = new HashMap<>();
            params.put(StringLookup.lookup(""), userId);
            this.bindNet.submitUserAction(params, success, failure);
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }

        }
    }
}
