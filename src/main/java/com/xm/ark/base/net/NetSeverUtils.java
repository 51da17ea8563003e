/*
 * Builds the shared request envelope and chooses server hosts for network calls. getPheadJson
 * collects device, app, channel and user fields from the IModuleSceneAdService and IUserService
 * lookups, with device identifiers encrypted. getRequsetJson attaches that object to a caller's
 * JSON, then wraps the result under one outer key through getParamJsonObject, and
 * parseParamJsonObject reads that key back. Each host getter asks the service for its net mode on
 * every call and maps mode 0, 2, 3 or anything else to a host resolved through StringLookup, so a
 * mode change applies from the next call onward.
 */
package com.xm.ark.base.net;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.xm.ark.base.beans.wx.WxUserLoginResult;
import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.services.IUserService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.device.AppUtils;
import com.xm.ark.base.utils.device.Machine;
import com.xm.ark.encode.AESUtils;
import com.xm.ark.encode.EncodeUtils;
import com.obraren.step_obraren.StringLookup;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetSeverUtils {

    static final int SHANDLE = 0;
    @Deprecated
    static final int HANDLE = 0;

    /**
     * 宿主请求公用参数 pHead json
     */
    public static JSONObject getPheadJson(Context context) {
        // The object is returned even when context is null, and in that case it stays empty.
        JSONObject jsonObject = new JSONObject();
        IModuleSceneAdService commonAppService = ModuleService.getService(IModuleSceneAdService.class);
        IUserService userService = ModuleService.getService(IUserService.class);
        if (context != null) {
            try {
                String mid = "";
                // When the service reports Android ID as disabled, mid comes from a lookup value
                // and no device query is made.
                if (commonAppService.isDisableAndroidId()) {
                    mid = StringLookup.lookup("");
                } else {
                    // 直接从宿主获取midinfo中的deviceid
                    mid = commonAppService.getMidInfoDeviceId();
                    // The host's midinfo device id takes priority, and the Android ID is read only
                    // when that id is empty.
                    if (TextUtils.isEmpty(mid)) {
                        mid = Machine.getAndroidId(context);
                    }
                }

                // The same mid is stored under two keys, once encrypted with AESUtils and once
                // with EncodeUtils.encryptAlt. An empty mid stores empty strings rather than being
                // encrypted. This inner try means a failure here drops only these two fields and
                // filling continues below.
                try {
                    String encryptedMid = !TextUtils.isEmpty(mid) ? AESUtils.encrypt(mid) : "";
                    jsonObject.put(StringLookup.lookup(""), encryptedMid);
                    String encodedMid = !TextUtils.isEmpty(mid) ? EncodeUtils.encryptAlt(mid) : "";
                    jsonObject.put(StringLookup.lookup(""), encodedMid);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The IMEI has its own try, so an encryption or lookup failure skips only this
                // field.
                try {
                    String imei = Machine.getIMEI(context);
                    imei = !TextUtils.isEmpty(imei) ? AESUtils.encrypt(imei) : "";
                    jsonObject.put(StringLookup.lookup(""), imei);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                jsonObject.put(StringLookup.lookup(""), StringLookup.lookup(""));
                jsonObject.put(StringLookup.lookup(""), commonAppService.getPrdId());//  PRD id 产品的id
                jsonObject.put(StringLookup.lookup(""), commonAppService.getActivityChannel());
                jsonObject.put(StringLookup.lookup(""), commonAppService.getCurChannel());//渠道号
                jsonObject.put(StringLookup.lookup(""), commonAppService.getSDKVersionName());//SDK 版本名
                jsonObject.put(StringLookup.lookup(""), commonAppService.getSDKVersionCode());//SDK 版本号
                jsonObject.put(StringLookup.lookup(""), AppUtils.getAppVersionName(context, context.getPackageName()));//app 版本名
                jsonObject.put(StringLookup.lookup(""), commonAppService.getAppVersionCode());
                jsonObject.put(StringLookup.lookup(""), commonAppService.getAppPversionCode());
                jsonObject.put(StringLookup.lookup(""), commonAppService.getOaId());
                String startFom = commonAppService.getStartFrom();
                // The start-from value is URL-encoded using a charset name from the lookup. If
                // this throws, the outer catch is reached, every later field is skipped, and the
                // fields already put are kept.
                startFom = !TextUtils.isEmpty(startFom) ? URLEncoder.encode(startFom, StringLookup.lookup("")) : "";
                jsonObject.put(StringLookup.lookup(""), startFom);//数据来源
                jsonObject.put(StringLookup.lookup(""), Build.BRAND);//手机品牌
                jsonObject.put(StringLookup.lookup(""), Build.MANUFACTURER);//厂商
                jsonObject.put(StringLookup.lookup(""), Build.MODEL);//手机型号
                jsonObject.put(StringLookup.lookup(""), Build.VERSION.RELEASE);//android 版本
                jsonObject.put(StringLookup.lookup(""), context.getPackageName());//包名
                // The cd id key is added only when the value is non-empty, so for an empty value
                // the key is left out of the object entirely.
                if (!TextUtils.isEmpty(commonAppService.getCdId())) {
                    jsonObject.put(StringLookup.lookup(""), commonAppService.getCdId());
                }
                //用户信息
                if (userService != null) {
                    WxUserLoginResult wxInfo = userService.getWxUserInfo();
                    if (wxInfo != null) {
                        jsonObject.put(StringLookup.lookup(""), wxInfo.getUserId());
                    }
                }
                jsonObject.put(StringLookup.lookup(""), commonAppService.getShumeiDeviceId());

            } catch (JSONException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return jsonObject;
    }

    /**
     * 数组最外层套公共param json
     */
    public static JSONObject getParamJsonArray(JSONArray jsonArray) {
        // If the put fails, the caller receives an empty object rather than the array.
        JSONObject paramJson = new JSONObject();
        try {
            paramJson.put(StringLookup.lookup(""), jsonArray);
        } catch (Exception e) {

        }
        return paramJson;
    }

    /**
     * 普通json 最外层套公共param json
     */
    public static JSONObject getParamJsonObject(JSONObject jsonobject) {
        // Unlike getParamJsonArray, the input is returned unwrapped on failure, because the
        // reassignment happens only after the put succeeds.
        JSONObject paramJson = new JSONObject();
        try {
            paramJson.put(StringLookup.lookup(""), jsonobject);
            jsonobject = paramJson;
        } catch (Exception e) {
            // 失败时返回原对象
        }
        return jsonobject;
    }

    /**
     * 补充请求公共参数
     */
    static JSONObject getRequsetJson(JSONObject json, Context context) {
        // The caller's json is changed in place by adding the phead object, then nested inside a
        // new wrapper. For example, an input holding only field a comes back as a wrapper whose
        // single entry is that same object, now holding a plus the phead object.
        try {
            json.put(StringLookup.lookup(""), getPheadJson(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return getParamJsonObject(json);
    }

    /**
     * 获取一个真实的 url
     */
    public static String getUrl(String devUrl, String testUrl, String preUrl) {
        // The three arguments are concatenated in order rather than chosen between. For example,
        // "a", "b" and "c" give the base "abc". One of two suffixes is appended depending on
        // whether a lookup marker is present in that base. The current time in milliseconds goes
        // last, so calls made in different milliseconds return different URLs.
        StringBuilder sb = new StringBuilder();
        sb.append(devUrl);
        sb.append(testUrl);
        sb.append(preUrl);
        String url;
        if (sb.indexOf(StringLookup.lookup("")) == -1) {
            url = sb.append(StringLookup.lookup("")).toString();
        } else {
            url = sb.append(StringLookup.lookup("")).toString();
        }
        return url + StringLookup.lookup("") + System.currentTimeMillis();
    }

    /**
     * This uses the same midinfo-then-Android-ID fallback as getPheadJson but does not consult
     * isDisableAndroidId.
     */
    public static String getAndroidId(Context context){
        String mid;
        IModuleSceneAdService commonAppService = getService();
        mid = commonAppService.getMidInfoDeviceId();
        if (TextUtils.isEmpty(mid)) {
            mid = Machine.getAndroidId(context);
        }
        return mid;
    }
    //网络请求基地址
    public static String getBaseHost(){
        // Mode 0, 2 and 3 each select their own host. Mode 1 and any unlisted value, such as 5,
        // fall through to the last branch.
        String host = "";
        IModuleSceneAdService commonAppService = getService();
        if(commonAppService.getNetMode() == 0){
            host= StringLookup.lookup("");
        }else if(commonAppService.getNetMode() == 2){
            host= StringLookup.lookup("");
        }else if(commonAppService.getNetMode() == 3){
            host= StringLookup.lookup("");
        }else {
            host= StringLookup.lookup("");
        }
        return host;
    }
    //获取极光推送基地址
    public static String getJPush() {
        String host = "";
        IModuleSceneAdService commonAppService = getService();
        if (commonAppService.getNetMode() == 0) {
            host = StringLookup.lookup("");
        } else if (commonAppService.getNetMode() == 2) {
            host = StringLookup.lookup("");
        } else if (commonAppService.getNetMode() == 3) {
            host = StringLookup.lookup("");
        } else {
            host = StringLookup.lookup("");
        }
        return host;
    }

    /**
     * This uses the same four-way mode mapping, with its own set of hosts.
     */
    public static String getHost2(){
        String host = "";
        IModuleSceneAdService commonAppService = getService();
        if(commonAppService.getNetMode() == 0){
            host= StringLookup.lookup("");
        }else if(commonAppService.getNetMode() == 2){
            host= StringLookup.lookup("");
        }else if(commonAppService.getNetMode() == 3){
            host= StringLookup.lookup("");
        }else {
            host= StringLookup.lookup("");
        }
        return host;
    }

    /**
     * This uses the same four-way mode mapping, with its own set of hosts.
     */
    public static String getHost3(){
        String host = "";
        IModuleSceneAdService commonAppService = getService();
        if(commonAppService.getNetMode() == 0){
            host= StringLookup.lookup("");
        }else if(commonAppService.getNetMode() == 2){
            host= StringLookup.lookup("");
        }else if(commonAppService.getNetMode() == 3){
            host= StringLookup.lookup("");
        }else {
            host= StringLookup.lookup("");
        }
        return host;
    }

    public static String getHuSanHost(){
        // Only mode 0 is distinguished here, so modes 2 and 3 get the same host as every other
        // non-zero mode.
        String host = "";
        IModuleSceneAdService commonAppService = getService();
        if(commonAppService.getNetMode() == 0){
            host= StringLookup.lookup("");
        }else {
            host= StringLookup.lookup("");
        }
        return host;
    }

    public static String getHostXmsensors(){//埋点接口域名
        // This uses the same four-way mode mapping, with hosts for the tracking endpoints.
        String host = "";
        IModuleSceneAdService commonAppService = getService();
        if(commonAppService.getNetMode() == 0){
            host= StringLookup.lookup("");
        }else if(commonAppService.getNetMode() == 2){
            host= StringLookup.lookup("");
        }else if(commonAppService.getNetMode() == 3){
            host= StringLookup.lookup("");
        }else {
            host= StringLookup.lookup("");
        }
        return host;
    }

    public static String getHostSdkYingzhong(){
        // This uses the same four-way mode mapping, with its own set of hosts.
        String host = "";
        IModuleSceneAdService commonAppService = getService();
        if(commonAppService.getNetMode() == 0){
            host= StringLookup.lookup("");
        }else if(commonAppService.getNetMode() == 2){
            host= StringLookup.lookup("");
        }else if(commonAppService.getNetMode() == 3){
            host= StringLookup.lookup("");
        }else {
            host= StringLookup.lookup("");
        }
        return host;
    }

    public static String getHostCommerceNew() {
        // This uses the same four-way mode mapping, with its own set of hosts.
        String host = "";
        IModuleSceneAdService commonAppService = getService();
        if(commonAppService.getNetMode() == 0){
            host= StringLookup.lookup("");
        }else if(commonAppService.getNetMode() == 2){
            host= StringLookup.lookup("");
        }else if(commonAppService.getNetMode() == 3){
            host= StringLookup.lookup("");
        }else {
            host= StringLookup.lookup("");
        }
        return host;
    }

    @Nullable
    public static JSONObject parseParamJsonObject(JSONObject json) {
        // This reverses getParamJsonObject. It returns null for a null input, and also when the
        // wrapper key is missing or does not hold an object, since optJSONObject returns null in
        // those cases.
        return json == null ? null : json.optJSONObject(StringLookup.lookup(""));
    }

    /**
     * 获取网页请求域名
     */
    public static String getWebHost(){
        String host = "";
        // This uses the same four-way mode mapping, with the host used by getWebUrl.
        IModuleSceneAdService commonAppService = getService();
        if(commonAppService.getNetMode() == 0){
            host= StringLookup.lookup("");
        }else if(commonAppService.getNetMode() == 2){
            host= StringLookup.lookup("");
        }else if(commonAppService.getNetMode() == 3){
            host= StringLookup.lookup("");
        }else {
            host= StringLookup.lookup("");
        }
        return host;
    }

    /**
     * 获取网页请求接口
     */
    public static String getWebUrl(String apiUrl){
        String webUrl = "";
        // No separator is inserted, so apiUrl is appended to the web host exactly as given.
        webUrl = NetSeverUtils.getWebHost() + apiUrl;
        return webUrl;
    }


    private static IModuleSceneAdService getService(){
        // The service is looked up again on every call instead of being cached.
        return ModuleService.getService(IModuleSceneAdService.class);
    }


}
