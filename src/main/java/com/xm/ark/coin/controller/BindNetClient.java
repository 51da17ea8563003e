package com.xm.ark.coin.controller;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.xm.ark.base.net.BaseNetController;
import com.obraren.step_obraren.StringLookup;

import java.util.Map;

import org.json.JSONObject;

/**
 * The account requests: sign-in by the ad head, the user's status, binding WeChat and user queries.
 */
public class BindNetClient extends BaseNetController {

    public BindNetClient(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        return StringLookup.lookup("");
    }

    /** Signs the device in with the ad head and gets its account. */
    public void fetchLoginResult(Response.Listener<JSONObject> success, Response.ErrorListener failure) {
        send(Request.Method.POST, StringLookup.lookup(""), new JSONObject(), success, failure);
    }

    /** The signed-in account's status. */
    public void fetchUserStatus(Response.Listener<JSONObject> success, Response.ErrorListener failure) {
        send(Request.Method.GET, StringLookup.lookup(""), new JSONObject(), success, failure);
    }

    /** Binds a WeChat account (head image, name, open id, union id) to the user's account. */
    public void bindWx(String head, String name, String openId, String unionId,
                       Response.Listener<JSONObject> success, Response.ErrorListener failure) {
        JSONObject param = new JSONObject();
        try {
            param.put(StringLookup.lookup(""), head);
            param.put(StringLookup.lookup(""), name);
            param.put(StringLookup.lookup(""), openId);
            param.put(StringLookup.lookup(""), unionId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        send(Request.Method.POST, StringLookup.lookup(""), param, success, failure);
    }

    /** Queries the user the parameters name. */
    public void submitUserAction(Map<String, String> params, Response.Listener<JSONObject> success,
                                 Response.ErrorListener failure) {
        send(Request.Method.POST, StringLookup.lookup(""), new JSONObject(params), success, failure);
    }

    private void send(int method, String path, JSONObject param, Response.Listener<JSONObject> success,
                      Response.ErrorListener failure) {
        requestBuilder().Url(getUrl(path)).Json(param).Success(success).Fail(failure).Method(method).build().request();
    }
}
