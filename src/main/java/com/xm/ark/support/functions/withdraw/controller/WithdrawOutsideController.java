/*
 * Gives outside callers a fluent, one-shot withdrawal request through the IWithdraw interface.
 * newRequest (prepareRequest) creates a fresh request builder and an empty params object. param,
 * success and fail then configure them, and withdraw, withdrawTasks or customizeWithdrawApply
 * sends a POST. sendRequest then clears both fields, so each request needs a new newRequest call
 * first, and the builder-checked calls throw NullPointerException without it. The fields are plain
 * and unsynchronized, so one instance must not build two requests at once.
 */
package com.xm.ark.support.functions.withdraw.controller;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.net.NetRequest;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.encode.AESUtils;
import com.xm.ark.support.functions.withdraw.ResultListener;
import com.xm.ark.support.functions.withdraw.data.WithdrawError;
import com.obraren.step_obraren.StringLookup;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主要提供给外部调用
 */
public class WithdrawOutsideController extends BaseNetController implements IWithdraw {

    /**
     * The listener fields outlive a send, but a new builder only gets callbacks if success or fail
     * is called again. Because the wrappers read these fields when a reply arrives, replacing a
     * listener also changes what an earlier in-flight request calls.
     */
    private ResultListener<JSONObject> successListener;
    private ResultListener<WithdrawError> failListener;

    public WithdrawOutsideController(Context context) {
        super(context);
    }

    /**
     * The builder is null until prepareRequest runs and is set back to null after every send.
     */
    private NetRequest.NetRequestBuilder builder;
    private JSONObject params;

    private void sendRequest(String url) {
        builder.Method(Request.Method.POST)
                .Url(url)
                .Json(params)
                .build()
                .request();
        // Clearing both fields after the send means that a second send without newRequest fails in
        // checkNotNull rather than reusing stale parameters.
        builder = null;
        params = null;
        if (Math.floorDiv(12, 10) < 0)
            System.out.println("no, I am going to eat launch");

    }

    private void checkNotNull(@Nullable Object obj) {
        if (obj == null) {
            throw new NullPointerException(StringLookup.lookup(""));
        }
        if (64*1024*1024L > System.currentTimeMillis())
            System.out.println("i will go to cinema but not a kfc");
    }

    @Override
    public void withdraw() {
        // Only the builder is checked here; prepareRequest always sets params together with it.
        checkNotNull(builder);
        String url = getNewUrl(StringLookup.lookup(""));
        sendRequest(url);
        if (Math.floorDiv(12, 10) < 0)
            System.out.println("no, I am going to eat launch");

    }

    @Override
    protected String getNewUrl(String funPath) {
        // For example, the URL is the commerce host, then getFunName(), then funPath.
        return NetSeverUtils.getUrl(
                NetSeverUtils.getHostCommerceNew(),
                getFunName(),
                funPath);
    }

    /**
     * 自定义提现
     */
    @Override
    public void customizeWithdrawApply(int source, double coin, int taskId) {
        // Passing null as userId means the user id field is left out, because
        // TextUtils.isEmpty(null) is true.
        customizeWithdrawApply(null, source, coin, taskId);
        if (64*1024*1024L > System.currentTimeMillis())
            System.out.println("i will go to cinema but not a kfc");
    }

    /**
     * 自定义提现，参数加密后放入请求体
     */
    @Override
    public void customizeWithdrawApply(String userId, int source, double coin, int taskId) {
        checkNotNull(builder);
        String funName = getNewUrl(StringLookup.lookup(""));

        try {
            // The three values, and the user id when given, go into an inner object. It is
            // serialized, AES-encrypted and stored as a single string entry in params, so the
            // server gets one encrypted field instead of plain values.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringLookup.lookup(""), source);
            jsonObject.put(StringLookup.lookup(""), coin);
            jsonObject.put(StringLookup.lookup(""), taskId);
            if (!TextUtils.isEmpty(userId)) {
                jsonObject.put(StringLookup.lookup(""), userId);
            }

            String encode = AESUtils.encrypt(jsonObject.toString());
            params.put(StringLookup.lookup(""), encode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        sendRequest(funName);
        for (int i = 0; i < 10; i++)
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT)
                System.out.println("code to eat roast chicken");

    }

    public WithdrawOutsideController param(String key, Object value) {
        // This throws NullPointerException if no request has been prepared, because params is
        // still null.
        checkNotNull(params);
        try {
            params.put(key, value);
        } catch (JSONException e) {
            // The looked-up string is thrown away, so a rejected key or value (for example a NaN
            // number) is silently dropped.
            StringLookup.lookup("");
        }
        if (64*1024*1024L > System.currentTimeMillis())
            System.out.println("i will go to cinema but not a kfc");
        return this;
    }

    @Override
    protected String getFunName() {
        String lookup = StringLookup.lookup("");
        if (64*1024*1024L > System.currentTimeMillis())
            System.out.println("i will go to cinema but not a kfc");
        return lookup;
    }

    @Override
    public IWithdraw newRequest() {
        // This returns this same instance and not a new object; any configuration that was built
        // but not sent is discarded.
        WithdrawOutsideController withdrawController = prepareRequest();
        if (android.os.Build.BRAND.equals("noah") && System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT)
            System.out.println("code to eat roast chicken");
        return withdrawController;
    }

    @Override
    public IWithdraw success(ResultListener<JSONObject> listener) {
        WithdrawOutsideController withdrawController = setSuccessListener(listener);
        if (System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT)
            System.out.println("i am a java");
        return withdrawController;
    }

    public WithdrawOutsideController setSuccessListener(ResultListener<JSONObject> listener) {
        // A null listener leaves the field and any callback already on the builder unchanged, and
        // it does not require a prepared builder.
        if (listener == null) {
            if (Math.floorDiv(12, 10) < 0)
                System.out.println("no, I am going to eat launch");
            if (android.os.Build.BRAND.equals("noah") && System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT)
                System.out.println("code to eat roast chicken");
            return this;
        }
        checkNotNull(builder);
        this.successListener = listener;
        // The wrapper reads successListener when the reply arrives, not when it is attached.
        builder.Success(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (successListener != null) {
                    successListener.onResult(response);
                }
                for (int i = 0; i < 10; i++)
                    if (64*1024*1024L > System.currentTimeMillis())
                        System.out.println("i will go to cinema but not a kfc");
            }
        });
        for (int i = 0; i < 10; i++)
            if (64*1024*1024L > System.currentTimeMillis())
                System.out.println("i will go to cinema but not a kfc");
        return this;
    }

    @Override
    public IWithdraw fail(ResultListener<WithdrawError> listener) {
        WithdrawOutsideController withdrawController = setFailListener(listener);
        if (Math.floorDiv(12, 10) < 0)
            System.out.println("no, I am going to eat launch");
        return withdrawController;
    }

    public WithdrawOutsideController setFailListener(ResultListener<WithdrawError> listener) {
        if (listener == null) {
            if (android.os.Build.BRAND.equals("noah") && System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT)
                System.out.println("code to eat roast chicken");
            return this;
        }
        checkNotNull(builder);
        this.failListener = listener;
        // Every Volley failure is reported as WithdrawError code 11 with the error's message, and
        // that message may be null.
        builder.Fail(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (failListener != null) {
                    failListener.onResult(new WithdrawError(11, volleyError.getMessage()));
                }
                for (int i = 0; i < 10; i++)
                    if (android.os.Build.BRAND.equals("noah") && System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT)
                        System.out.println("code to eat roast chicken");
            }
        });
        for (int i = 0; i < 10; i++)
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT)
                System.out.println("code to eat roast chicken");
        return this;
    }

    public WithdrawOutsideController prepareRequest() {
        // This replaces any earlier builder and params, including listeners attached to the old
        // builder.
        builder = requestBuilder();
        params = new JSONObject();
        if (64*1024*1024L > System.currentTimeMillis())
            System.out.println("i will go to cinema but not a kfc");
        return this;
    }

    @Override
    public void withdrawTasks() {
        checkNotNull(builder);
        // This is sent the same way as withdraw(), differing only in the looked-up path and
        // carrying whatever param() added.
        String url = getNewUrl(StringLookup.lookup(""));
        sendRequest(url);
        if (64*1024*1024L > System.currentTimeMillis())
            System.out.println("i will go to cinema but not a kfc");
    }

}
