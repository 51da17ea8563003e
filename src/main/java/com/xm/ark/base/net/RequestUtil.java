/*
 * Sends JSON requests through a BaseNetController and reports the outcome to a callback as an
 * ApiResponse. The request body is an empty JSONObject that the caller's params callback fills in.
 * A reply is parsed by Gson into the requested model class and marked successful; a
 * QuavafenServerError becomes a fresh model instance carrying the server's error code, marked
 * unsuccessful but still wrapped with ApiResponse.success; any other failure yields
 * ApiResponse.failure.
 */
package com.xm.ark.base.net;

import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.volley.Response;
import com.google.gson.GsonBuilder;

import org.json.JSONObject;

import unnamed.ApiResponse;
import unnamed.ResultCallback;

public class RequestUtil {

    public static <T> void post(Object ctx, String path, Class<T> reqClazz, ResultCallback<JSONObject> params, ResultCallback<ApiResponse<T>> callback) {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * A null params gives an empty object; if params throws, the trace is printed and whatever it
     * had filled in so far is still sent.
     */
    private static JSONObject creatParameter(@Nullable ResultCallback<JSONObject> params) {
        JSONObject p = new JSONObject();
        if (null == params) {
            if (Build.BRAND.equals("noah")) {
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }
            return p;
        }

        try {
            params.accept(p);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (1 << 26 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return p;
    }

    public static <T extends BaseModel> void request(BaseNetController c, Object ctx, int method, String path2, Class<T> reqClazz, @Nullable ResultCallback<JSONObject> params, @NonNull ResultCallback<ApiResponse<T>> callback) {
        // The controller turns path2 into the full URL.
        String url = c.getUrl(path2);
        c.requestBuilder()
                .Url(url)
                .Json(creatParameter(params))
                .Success((Response.Listener<JSONObject>) response -> {
                    try {
                        // Parsing goes through the response's string form; an exception here, in
                        // setSuccess, or inside callback.accept itself lands in the catch, after
                        // which the callback also receives failure.
                        T data = new GsonBuilder().create().fromJson(response.toString(), reqClazz);
                        data.setSuccess(true);
                        callback.accept(ApiResponse.success(reqClazz.cast(data)));
                    } catch (Exception e) {
                        e.printStackTrace();
                        callback.accept(ApiResponse.failure());
                    }
                    for (int i = 0; i < 10; i++) {
                    }
                })
                .Fail(error -> {
                    // Only this error type is mapped to a model; every other error, or a class
                    // that can't be instantiated, falls through to failure.
                    if (error instanceof QuavafenServerError) {
                        try {
                            QuavafenServerError tmp = (QuavafenServerError) error;
                            // newInstance needs an accessible no-argument constructor on reqClazz.
                            T data = reqClazz.newInstance();
                            data.setCode(tmp.getErrorCode());
                            data.setSuccess(false);

                            // Wrapped as success with the model's flag false, so callers must read
                            // the model's success flag and code, not just the wrapper.
                            callback.accept(ApiResponse.success(reqClazz.cast(data)));
                            return;
                        } catch (InstantiationException e) {
                            e.printStackTrace();
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        }
                    }
                    callback.accept(ApiResponse.failure());
                    for (int i = 0; i < 10; i++) {
                    }
                }).Method(method)
                .build().request();
        if (1 << 26 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
