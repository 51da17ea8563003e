/*
 * Sends JSON requests through one shared OkHttp client and hands results back to Volley-style
 * listeners on the UI thread. request builds a signed header JSON from NetSeverUtils, wraps any
 * post data under a key, encrypts it with EncodeUtils and posts it, or sends a GET when postData
 * is null. The response body is decrypted, parsed as JSON and split on its integer error code:
 * zero delivers a nested object to the success listener, anything else becomes a
 * QuavafenServerError. Transport and parse problems become VolleyError or ParseError for the error
 * listener, and NetworkOkhttpListener records each call's stages.
 */
package com.xm.ark.base.net.okhttp;

import android.content.Context;

import androidx.annotation.NonNull;

import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.base.net.QuavafenServerError;
import com.xm.ark.base.utils.log.LogUtils;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.encode.EncodeUtils;
import com.obraren.step_obraren.StringLookup;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述：OkHttp 请求网络
 */
public class OkhttpNetRequest {
    protected static final String TAG = StringLookup.lookup("");
    /**
     * Created lazily by newOkHttpClient and then reused for every request, so all calls share one
     * connection pool and configuration.
     */
    private static OkHttpClient sOkHttpClient;


    public static OkHttpClient newOkHttpClient() {

        // The first call builds the client with a 30-second connect timeout, a per-call event
        // listener and retry on connection failure; later calls return the same instance.
        if (sOkHttpClient == null) {
            // 创建okHttpClient对象
            OkHttpClient mOkHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .eventListenerFactory(NetworkOkhttpListener.get()) //网络监听
                    .retryOnConnectionFailure(true)// 尝试重连
                    .build();
            sOkHttpClient = mOkHttpClient;
        }
        return sOkHttpClient;
    }


    /**
     * Runs only when logging is enabled; gathers the request method, URL, post data (empty text
     * when postData is null), header string and exception message as labelled strings, so e must
     * not be null.
     */
    private static void printError(@NonNull Call call, String hearerStr, JSONObject postData, Exception e) {
        if (LogUtils.isLogEnable()) { // 日志
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(StringLookup.lookup(""));
            String methodStr = StringLookup.lookup("");
            Request request = call.request();
            methodStr += request.method();

            String urlStr = StringLookup.lookup("");
            urlStr += request.url();

            String postDataStr = StringLookup.lookup("");
            postDataStr += (postData == null ? "" : postData.toString());

            String hearerJsonStr = StringLookup.lookup("");
            hearerJsonStr += hearerStr;

            String errorStr = StringLookup.lookup("");
            errorStr += e.getMessage();

            String line = StringLookup.lookup("");
        }
    }

    /**
     * Same gathering as printError, but with the response JSON in place of the error message; a
     * null resultData is appended as the text "null".
     */
    private static void printSuccess(@NonNull Call call, String hearerStr, JSONObject postData, JSONObject resultData) {
        if (LogUtils.isLogEnable()) { // 日志
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(StringLookup.lookup(""));
            String methodStr = StringLookup.lookup("");
            Request request = call.request();
            methodStr += request.method();

            String urlStr = StringLookup.lookup("");
            urlStr += request.url();

            String postDataStr = StringLookup.lookup("");
            postDataStr += (postData == null ? "" : postData.toString());

            String hearerJsonStr = StringLookup.lookup("");
            hearerJsonStr += hearerStr;

            String errorStr = StringLookup.lookup("");
            errorStr += resultData;

            String line = StringLookup.lookup("");
        }
    }

    /**
     * 发送请求
     *
     * @param url           接口地址
     * @param postData      请求参数
     * @param listener      成功监听
     * @param errorListener 失败监听
     */
    public static void request(Context context, String url, final JSONObject postData, final
    Response.Listener<JSONObject> listener, final Response.ErrorListener errorListener) {

        // 加载请求头
        JSONObject pheadJson = NetSeverUtils.getPheadJson(context);
        try {
            // The timestamp is added before signing so the signature covers it; the signature is
            // then stored under its own key and so is not part of its own input.
            long creadTime = System.currentTimeMillis();
            pheadJson.put(StringLookup.lookup(""), creadTime);
            String signCode = EncodeUtils.signRequest(pheadJson); // 签名
            pheadJson.put(StringLookup.lookup(""), signCode);
        } catch (JSONException e) {
        }
        // 请求JSON处理
        String hearerStr = pheadJson.toString();
        Headers.Builder headersBuilder = new Headers.Builder();
        // addUnsafeNonAscii lets the serialized JSON keep non-ASCII characters, which
        // Headers.Builder.add would reject with an exception.
        headersBuilder.addUnsafeNonAscii(StringLookup.lookup(""), hearerStr);

        // 构建请求 包括请求方法
        Request.Builder requestBuilder = new Request.Builder()
                .url(url).headers(headersBuilder.build());

        // A null postData leaves the builder at OkHttp's default GET; otherwise the data is
        // wrapped in an outer object under one key, encrypted as a whole and sent as a POST body.
        if (postData != null) {
            //进行POST请求
            JSONObject requestData = new JSONObject();
            try {
                // If wrapping fails, the stack trace is printed and the still-empty outer object
                // is encrypted and sent.
                requestData.put(StringLookup.lookup(""), postData);
            } catch (Exception e) {
                e.printStackTrace();
            }
            String data = EncodeUtils.encryptLocal(requestData.toString());

            // 创建RequestBody，用于携带请求参数
            RequestBody body = RequestBody.create(MediaType.parse(StringLookup.lookup("")), data);
            requestBuilder.post(body);
        }

        // 创建Request
        final Request request = requestBuilder.build();
        // 创建Call对象
        final Call call = newOkHttpClient().newCall(request);
        // enqueue runs the call on OkHttp's dispatcher threads, so both callbacks start off the UI
        // thread and post their listener calls through ThreadUtils.runInUIThread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull final Call call1, @NonNull final IOException e) {

                // Timeouts, refused connections and cancellation land here; when errorListener is
                // null, nothing is reported to the caller.
                if (errorListener != null) {
                    ThreadUtils.runInUIThread(() -> {
                        printError(call1, hearerStr, postData, e);
                        errorListener.onErrorResponse(new VolleyError(e.getMessage()));
                    });
                }
            }

            @Override
            public void onResponse(@NonNull final Call call1, @NonNull final okhttp3.Response response) {

                try {
                    ResponseBody body = response.body();
                    if (body != null) {
                        // body.string() reads the whole body before decryptLocal; text that does
                        // not decrypt to a JSON object throws and is turned into a ParseError by
                        // the catch below.
                        final JSONObject resultData = new JSONObject(
                                EncodeUtils.decryptLocal(body.string()));
                        // optInt yields 0 when the field is absent or not numeric, so a response
                        // without the code is treated as success; e.g. a decrypted object with
                        // only a data field takes the success branch.
                        int errorCode = resultData.optInt(StringLookup.lookup(""));
                        if (errorCode == 0) {
                            if (listener != null) {

                                ThreadUtils.runInUIThread(() -> {
                                    printSuccess(call1, hearerStr, postData, resultData);
                                    // optJSONObject returns null when the field is missing or not
                                    // an object, so the success listener can receive null.
                                    listener.onResponse(resultData.optJSONObject(StringLookup.lookup("")));
                                });
                            }

                        } else {
                            // Any non-zero code, negative ones included, reaches this branch;
                            // optString gives empty text when the message field is missing.
                            final String msg = resultData.optString(StringLookup.lookup(""));
                            final QuavafenServerError error =
                                    new QuavafenServerError();
                            error.setErrorCode(errorCode);
                            error.setMessage(msg);

                            if (errorListener != null) {

                                ThreadUtils.runInUIThread(() -> {
                                    // Logged through printSuccess because the HTTP exchange itself
                                    // succeeded; only the business code in the body marks it as an
                                    // error.
                                    printSuccess(call1, hearerStr, postData, resultData);
                                    errorListener.onErrorResponse(error);
                                });
                            }
                        }
                    } else {
                        // A missing body is reported as a ParseError wrapping a
                        // NullPointerException, the same error type used for unreadable bodies.
                        final NullPointerException e = new NullPointerException(StringLookup.lookup(""));
                        final VolleyError volleyError = new ParseError(e);
                        volleyError.setStackTrace(e.getStackTrace());

                        if (errorListener != null) {
                            ThreadUtils.runInUIThread(() -> {
                                printError(call1, hearerStr, postData, e);
                                errorListener.onErrorResponse(volleyError);
                            });
                        }
                    }
                } catch (final Exception e) {
                    // Catches JSON, decryption and I/O failures raised while reading the body; the
                    // stack trace prints only when logging is enabled.
                    if (LogUtils.isLogEnable()) {
                        e.printStackTrace();
                    }

                    // The ParseError wraps the original exception and takes over its stack trace,
                    // so the error listener sees where reading actually failed.
                    final VolleyError volleyError = new ParseError(e);
                    volleyError.setStackTrace(e.getStackTrace());

                    if (errorListener != null) {
                        ThreadUtils.runInUIThread(() -> {
                            printError(call1, hearerStr, postData, e);
                            errorListener.onErrorResponse(volleyError);
                        });
                    }
                }
            }

        });
    }
}
