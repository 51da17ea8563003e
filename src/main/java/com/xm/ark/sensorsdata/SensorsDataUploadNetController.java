/*
 * Posts analytics events over Volley as a BaseNetController subclass. Each of the three upload
 * methods wraps the caller's JSONObject in a new envelope and builds a URL with getHostCommerceNew
 * from a looked-up path. It then sends a POST with the caller's listeners and a retry policy of
 * default timeout, three retries and default backoff multiplier. uploadWithName AES-encrypts the
 * event text and marks it as encrypted. uploadEvent adds a flag and nests the event unencrypted.
 * uploadBatch only nests the event.
 */
package com.xm.ark.sensorsdata;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.xm.ark.adcore.core.AdSdkInitializer;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.utils.JSONUtils;
import com.xm.ark.encode.AESUtils;
import com.obraren.step_obraren.StringLookup;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * describe：神策数据上报网络请求
 **/
class SensorsDataUploadNetController extends BaseNetController {

    private static final String endpointPath = StringLookup.lookup("");
    public SensorsDataUploadNetController(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {

        String s = StringLookup.lookup("");
        for (int i = 0; i < 10; i++) {

        }

        return s;
    }

    /**
     * eventName is always written. When event is null, the envelope carries only the name, with no
     * payload and no encryption flag.
     */
    public void uploadWithName(String eventName, JSONObject event, Response.Listener<JSONObject> success, Response.ErrorListener fail) {
        String url = getHostCommerceNew(StringLookup.lookup(""));
        //包装一下
        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put(StringLookup.lookup(""), eventName);
            if (event != null) {
                // The whole event is serialised with toString and then encrypted. The flag is put
                // only after the payload put succeeds, so a failure never leaves the flag without
                // its payload.
                String s = AESUtils.encrypt(event.toString());
                jsonObject.put(StringLookup.lookup(""), s);
                //上报加密后的json 加个标识
                jsonObject.put(StringLookup.lookup(""),true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            //出错时的兜底
            try {
                // On any failure the plain event object is put instead, without the encryption
                // flag, so the request still goes out.
                jsonObject.put(StringLookup.lookup(""), event);
            } catch (JSONException jsonException) {
                jsonException.printStackTrace();
            }
        }

        // Debug builds only. Any exception here is swallowed, so formatting can never stop the
        // upload.
        if (AdSdkInitializer.isDebug() && event != null) {
            //格式化输出
            try {
                JSONObject fixOp = new JSONObject();
                fixOp.put(StringLookup.lookup(""), eventName);
                fixOp.put(StringLookup.lookup(""), event);
                JSONUtils.formatJson(fixOp.toString());
            } catch (Exception ignored) {
            }
        }
        // Volley raises the timeout by timeout times the multiplier on each retry. With the
        // default 2500 ms and multiplier 1, up to four attempts run, at 2500, 5000, 10000 and
        // 20000 ms.
        DefaultRetryPolicy retryPolicy=new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS,
                3,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

        // The caller's listeners are passed through unchanged, so all handling of the response or
        // error belongs to the caller.
        requestBuilder().Url(url)
                .Json(jsonObject)
                .retryPolicy(retryPolicy)
                .Success(success)
                .Fail(fail)
                .Method(Request.Method.POST)
                .build()
                .request();

        if (android.os.Build.BRAND.equals("") && System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * The envelope holds a true flag and the event nested unencrypted. Android's JSONObject.put
     * drops a key whose value is null, so a null event leaves only the flag.
     */
    public void uploadEvent(JSONObject event, Response.Listener<JSONObject> success, Response.ErrorListener fail) {
        String url = getHostCommerceNew(StringLookup.lookup(""));
        //包装一下
        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put(StringLookup.lookup(""), true);
            jsonObject.put(StringLookup.lookup(""), event);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        //格式化输出
        JSONUtils.formatJson(jsonObject.toString());

        //DefaultRetryPolicy 默认的超时时间，最多重试3次
        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS,
                3,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

        requestBuilder().Url(url)
                .Json(jsonObject)
                .retryPolicy(retryPolicy)
                .Success(success)
                .Fail(fail)
                .Method(Request.Method.POST)
                .build()
                .request();

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * The envelope holds only the event under one key, with no flag. A null event therefore gives
     * an empty envelope.
     */
    public void uploadBatch(JSONObject event, Response.Listener<JSONObject> success, Response.ErrorListener fail) {
        String url = getHostCommerceNew(StringLookup.lookup(""));
        //包装一下
        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put(StringLookup.lookup(""), event);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        //格式化输出
        JSONUtils.formatJson(jsonObject.toString());

        //DefaultRetryPolicy 默认的超时时间，最多重试3次
        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS,
                3,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

        requestBuilder().Url(url)
                .Json(jsonObject)
                .retryPolicy(retryPolicy)
                .Success(success)
                .Fail(fail)
                .Method(Request.Method.POST)
                .build()
                .request();

        if (System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }
}
