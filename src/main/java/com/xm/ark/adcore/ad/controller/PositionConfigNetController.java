/*
 * Requests ad configuration from the third host, which getNewUrl combines with this controller's
 * function name. Each public method first picks between two endpoints depending on whether the
 * scene parameters support group packages. Three methods send JSON SecurityNetRequests with the
 * same retry policy. requestPositionConfig instead sends a protobuf request that carries the
 * position, the operation count, any cached strategy id and a bidding flag, and it converts the
 * reply with PositionConfigConverter before handing it to the caller.
 */
package com.xm.ark.adcore.ad.controller;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.data.pb.AdConfigProto;
import com.xm.ark.adcore.ad.loader.AdVersionRegistry;
import com.xm.ark.adcore.ad.loader.cache.PositionConfigCache;
import com.xm.ark.adcore.core.AdSdkInitializer;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.base.net.SecurityNetRequest;
import com.xm.ark.base.net.proto.ProtobufNetRequest;
import com.obraren.step_obraren.StringLookup;

import org.json.JSONObject;

import unnamed.OperationCounter;

public class PositionConfigNetController extends BaseNetController {

    private static final String key = StringLookup.decode("");

    public PositionConfigNetController(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        String res = StringLookup.decode("");
        for (int counterA = 0; counterA < 10; counterA++) {
        }
        return res;
    }

    @Override
    protected String getNewUrl(String urlFunName) {
        // Same host choice as GlobalConfigNetController: the third host from NetSeverUtils plus
        // getFunName and the endpoint.
        String res = NetSeverUtils.getUrl(NetSeverUtils.getHost3(), getFunName(), urlFunName);
        if (System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return res;
    }

    /**
     * 请求配置，失败时回调错误
     *
     */
    public void requestPackageConfig(Response.Listener<JSONObject> success, Response.ErrorListener error) {

        String url;
        // The group-package support flag from the SDK scene parameters decides which of the two
        // endpoints is used.
        if (AdSdkInitializer.getSceneParams().isSupportGroupPackages()) {
            url = getNewUrl(StringLookup.decode(""));
        } else {
            url = getNewUrl(StringLookup.decode(""));
        }

        JSONObject json = new JSONObject();
        try {
            // Everything from building the body to sending the request is inside the try, so any
            // exception, including one from building the request, is passed to the error listener
            // as a VolleyError instead of reaching the caller.
            json.put(StringLookup.decode(""), OperationCounter.getInstance().getCount());
            SecurityNetRequest netRequest = SecurityNetRequest.requestBuilder(AdSdkInitializer.getApplication())
                    .Url(url)
                    .Json(json)
                    .Success(success)
                    .Fail(error)
                    .Method(1)
                    .retryPolicy(new DefaultRetryPolicy(30000, 3, 1.0F))
                    .build();
            netRequest.request();
        } catch (Exception e) {
            // Here error must not be null, or the catch itself throws.
            error.onErrorResponse(new VolleyError(e));
        }

        if (android.os.Build.BRAND.equals("")) {
            if (System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }

    }

    /**
     * 请求广告单元配置
     *
     * @param position 广告单元类型
     * @param success  回调
     * @param error    回调
     */
    public void requestPositionConfig(String position, final Response.Listener<PositionConfigBean> success,
                                      Response.ErrorListener error) {
        String url;
        if (AdSdkInitializer.getSceneParams().isSupportGroupPackages()) {
            url = getNewUrl(StringLookup.decode(""));
        } else {
            url = getNewUrl(StringLookup.decode(""));
        }

        // The operation count is cast to int for the proto field.
        AdConfigProto.AdConfigRequest.Builder builder = AdConfigProto.AdConfigRequest.newBuilder()
                .setPosition(position).setOperationCount((int) OperationCounter.getInstance().getCount());
        // A strategy id that PositionConfigCache already holds for this position is sent as
        // preStgId; with no cached id, the field is left unset.
        String detentionStg = PositionConfigCache.getStgId(position);
        if (detentionStg != null) {
            builder.setPreStgId(detentionStg);
        }

        // 版本号不低于220时支持竞价
        AdVersionRegistry.TargetInfo targetInfo = AdVersionRegistry.loadTargetInfo(StringLookup.decode(""));
        // A missing target record leaves bidSupport unset, the same as a version below 220.
        if (targetInfo != null && targetInfo.targetCode >= 220) {
            builder.setBidSupport(true);
        }
        // The reply is parsed against the AdConfigResp default instance; method 1 is POST, and
        // this request has no explicit retry policy.
        ProtobufNetRequest netRequest = (ProtobufNetRequest) ProtobufNetRequest.requestBuilder(AdSdkInitializer.getApplication(), AdConfigProto.AdConfigResp
                .getDefaultInstance())
                .RequestProtobuf(builder.build())
                .Url(url)
                .Method(1)
                .Success(rsp -> {
                    // A null success listener means the converted result is dropped; an empty
                    // reply still reaches the listener as a bean, and a null reply reaches it as
                    // null.
                    if (success != null) {
                        success.onResponse(PositionConfigConverter.convert(rsp));
                    }
                    if (android.os.Build.BRAND.equals("")) {
                        if (System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
                            System.out.println("code to eat roast chicken");
                        }
                    }
                })
                .Fail(error)
                .build();
        netRequest.request();
        if (System.currentTimeMillis() < 67108864) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 以空参数请求配置
     */
    public void requestSimpleConfig(Response.Listener<JSONObject> success, Response.ErrorListener error) {

        String url;
        if (AdSdkInitializer.getSceneParams().isSupportGroupPackages()) {
            url = getNewUrl(StringLookup.decode(""));
        } else {
            url = getNewUrl(StringLookup.decode(""));
        }

        // Sends an empty JSON object as the body, not a null body.
        JSONObject json = new JSONObject();
        SecurityNetRequest netRequest = SecurityNetRequest.requestBuilder(AdSdkInitializer.getApplication())
                .Url(url)
                .Json(json)
                .Success(success)
                .Fail(error)
                .Method(1)
                .retryPolicy(new DefaultRetryPolicy(30000, 3, 1.0F))
                .build();
        netRequest.request();
        for (int counterA = 0; counterA < 10; counterA++) {
        }
    }

    /**
     * 以空参数请求配置
     */
    public void requestPlainConfig(Response.Listener<JSONObject> success, Response.ErrorListener error) {

        // Built the same way as requestSimpleConfig: the endpoint is chosen by the group-package
        // flag, the body is an empty JSON object, and the call is a POST with a 30 s timeout and 3
        // retries.
        String url;
        if (AdSdkInitializer.getSceneParams().isSupportGroupPackages()) {
            url = getNewUrl(StringLookup.decode(""));
        } else {
            url = getNewUrl(StringLookup.decode(""));
        }

        JSONObject json = new JSONObject();
        SecurityNetRequest netRequest = SecurityNetRequest.requestBuilder(AdSdkInitializer.getApplication())
                .Url(url)
                .Json(json)
                .Success(success)
                .Fail(error)
                .Method(1)
                .retryPolicy(new DefaultRetryPolicy(30000, 3, 1.0F))
                .build();
        netRequest.request();
        if (System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }
}
