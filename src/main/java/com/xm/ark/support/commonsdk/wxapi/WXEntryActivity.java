/*
 * Receives WeChat SDK callbacks in a short-lived activity and turns a login authorization into a
 * full login result. onCreate and onNewIntent pass the intent to the IWXAPI, which calls back
 * onReq to launch the host app or read a shown message, or onResp. For an auth response, onResp
 * either reports failure at once or starts HttpsThread to exchange the code for a token. MyHandler
 * receives that reply on the main looper, requests the user info, and reports the merged
 * WxLoginResult through IWeChatService. The login source moves from the static tempFrom to
 * fromType, and through a what-11 message into the handler's sourceFrom.
 */
package com.xm.ark.support.commonsdk.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xm.ark.adcore.core.AdSdkInitializer;
import com.xm.ark.base.beans.wx.WxLoginResult;
import com.xm.ark.base.services.IWeChatService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.device.AppUtils;
import com.obraren.step_obraren.StringLookup;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信回调接口 <br/>
 * 主要职责 <br/>
 * 【1】处理微信登录授权后返回的内容  <br/>
 * 【2】处理第三方应用微信分享点击事件
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private static String logTag = StringLookup.lookup("");

    private IWXAPI wxApi;
    private MyHandler handler;

    /**
     * Login source of this instance. An auth response sets it from tempFrom, any other response
     * type resets it to 0, and sendFromMessage converts it with WeChatService.toFrom.
     */
    private int fromType;
    /**
     * 登录发起方，收到授权回调时转存到 fromType 后清零
     */
    public static int tempFrom;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The app id from the scene params registers the API here and is used again in onResp to
        // build the token-exchange URL.
        String appId = AdSdkInitializer.getSceneParams().getWxAppId();
        wxApi = WXAPIFactory.createWXAPI(this, appId, false);
        // The handler is created on the main thread that runs onCreate, so every reply posted by
        // HttpsThread is processed there after onResp has returned.
        handler = new MyHandler(this);

        // handleIntent parses the intent and calls onReq or onResp on this object. An exception
        // from a malformed intent is only printed and does not finish the activity.
        try {
            Intent intent = getIntent();
            wxApi.handleIntent(intent, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        PushAutoTrackHelper.onNewIntent(this, intent);
        super.onNewIntent(intent);
        // setIntent makes getIntent return the newest intent when the activity instance is reused.
        setIntent(intent);
        wxApi.handleIntent(intent, this);


    }

    // 微信发送请求到第三方应用时，会回调到该方法
    @Override
    public void onReq(BaseReq req) {
        // Every request type, including unhandled ones, reaches finish() after the switch, so the
        // activity never stays open for a request.
        switch (req.getType()) {
            case ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX:
                launchHostApp();
                break;
            case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
                handleShowMessage((ShowMessageFromWX.Req) req);
                break;
            default:
                break;
        }
        finish();
    }

    /**
     * Reads the description and the extInfo and filePath of the app-extend object. The cast
     * expects a WXAppExtendObject; any other media type throws ClassCastException out of onReq.
     */
    private void handleShowMessage(ShowMessageFromWX.Req req) {
        WXMediaMessage msg = req.message;
        WXAppExtendObject obj = (WXAppExtendObject) msg.mediaObject;

        StringBuffer msgBuf = new StringBuffer();
        msgBuf.append(StringLookup.lookup("")).append(msg.description).append("\n");
        msgBuf.append(StringLookup.lookup("")).append(obj.extInfo).append("\n");
        msgBuf.append(StringLookup.lookup("")).append(obj.filePath);
    }

    /**
     * <br/>
     * 启动宿主应用
     */
    private void launchHostApp() {
        // Starts the host app by its own package name; onReq then calls finish() a second time.
        AppUtils.launchApp(getApplicationContext(), getPackageName());
        finish();
    }

    // 第三方应用发送到微信的请求处理后的响应结果，会回调到该方法
    @Override
    public void onResp(BaseResp resp) {
        // code stays empty unless an auth response supplies one.
        String code = "";


        String result;
        // result is a readable message chosen by errCode. It is used only as errMsg in the early
        // failure report below.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                result = StringLookup.lookup("");
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                result = StringLookup.lookup("");
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                result = StringLookup.lookup("");
                break;
            case BaseResp.ErrCode.ERR_UNSUPPORT:
                result = StringLookup.lookup("");
                break;
            default:
                result = StringLookup.lookup("");
                break;
        }

        // Only auth responses start the login chain. Any other response type clears fromType, so
        // it reports no login source.
        if (ConstantsAPI.COMMAND_SENDAUTH == resp.getType()) {

            SendAuth.Resp sendAuthResp = (SendAuth.Resp) resp;
            code = sendAuthResp.code;
            // tempFrom is copied only when non-zero and is then cleared, so a later response
            // without a new login request cannot reuse the old source. When tempFrom is 0,
            // fromType keeps its current value, which is 0 on a fresh instance.
            if (tempFrom != 0) {
                fromType = tempFrom;
            }
            tempFrom = 0;

            // An empty code or a non-zero errCode ends the login here with no network request. For
            // example, a user cancel reports resultCode ERR_USER_CANCEL together with its mapped
            // message.
            if (TextUtils.isEmpty(code) || resp.errCode != 0) {
                WxLoginResult loginResult = new WxLoginResult();
                loginResult.setResultCode(resp.errCode);
                loginResult.setErrMsg(result);
                int sourceFrom = sendFromMessage();
                ModuleService.getService(IWeChatService.class).notifyResult(sourceFrom, loginResult);
            } else {

                // The format string takes the app id, the secret and the code in that order. The
                // reply reaches MyHandler with what set to COMMAND_SENDAUTH.
                String requestUrl = String.format(StringLookup.lookup(""), AdSdkInitializer.getSceneParams().getWxAppId(), AdSdkInitializer.getSceneParams().getWxSecret(), code);
                sendWxAPI(handler, requestUrl, ConstantsAPI.COMMAND_SENDAUTH);
            }
        }else{
            fromType = 0;
        }
        // 通知主模块收到回调

        int sourceFrom = sendFromMessage();
        ModuleService.getService(IWeChatService.class).notifyOnResp(sourceFrom, resp);

        finish();
    }

    /**
     * Converts fromType with WeChatService.toFrom and returns it. It also posts the value as a
     * what-11 message so MyHandler can attach it to the later replies; the handler stores it only
     * when it processes the message.
     */
    private int sendFromMessage() {
        int sourceFrom = WeChatService.toFrom(fromType);
        // 把来源交给 handler 保存
        Message msg = Message.obtain();
        msg.what = 11;
        Bundle bundle = new Bundle();
        bundle.putInt(StringLookup.lookup(""), sourceFrom);
        msg.setData(bundle);
        handler.sendMessage(msg);
        return sourceFrom;
    }

    /**
     * Keeps state across the two-step login. A what-11 message stores sourceFrom, the
     * COMMAND_SENDAUTH reply builds loginResult from the token JSON, and the user-info reply adds
     * to that same object before it is reported. The class is static and holds the activity only
     * through a weak reference, so a pending HTTP reply does not keep a finished activity alive.
     */
    private static class MyHandler extends Handler {

        private final WeakReference<WXEntryActivity> activityRef;
        private int sourceFrom;
        private WxLoginResult loginResult;

        public MyHandler(WXEntryActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            Bundle bundle = msg.getData();
            String result;
            switch (what) {
                // 保存登录来源
                case 11:

                    // getInt returns 0 for a missing key. The empty catch absorbs any other
                    // failure so the handler keeps running.
                    try {
                        sourceFrom = bundle.getInt(StringLookup.lookup(""));
                    } catch (Exception e) {
                    }
                    break;
                // 用户信息请求的结果
                case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:

                    try {
                        result = bundle.getString(StringLookup.lookup(""));

                        // After a failed request HttpsThread sends an empty message, so result is
                        // null and the user info is skipped. The finally block still reports
                        // loginResult with only the token fields.
                        if (!TextUtils.isEmpty(result)) {

                            JSONObject json = new JSONObject(result);
                            String iconurl = json.getString(StringLookup.lookup(""));
                            // The nickname is re-encoded: it is turned into bytes with the first
                            // charset that round-trips it, then decoded with a fixed charset. An
                            // unusable charset name throws UnsupportedEncodingException, which
                            // drops all user info.
                            String nickNameText = detectCharset(json.getString(StringLookup.lookup("")));
                            String nickname = new String(json.getString(StringLookup.lookup("")).getBytes(nickNameText), StringLookup.lookup(""));
                            int sex = json.optInt(StringLookup.lookup(""));
                            String province = json.getString(StringLookup.lookup(""));
                            String city = StringLookup.lookup("") + json.getString(StringLookup.lookup(""));
                            String country = json.getString(StringLookup.lookup(""));
                            String language = json.getString(StringLookup.lookup(""));
                            WxLoginResult.UserInfo userInfo = new WxLoginResult.UserInfo();
                            userInfo.setCity(city);
                            userInfo.setCountry(country);
                            userInfo.setNickName(nickname);
                            userInfo.setProvince(province);
                            userInfo.setSex(sex);
                            userInfo.setIconUrl(iconurl);
                            userInfo.setLanguage(language);
                            loginResult.setUserInfo(userInfo);
                        }
                    } catch (JSONException | UnsupportedEncodingException e) {
                        // 解析失败时不带用户信息回调
                    } finally {
                        // finally reports loginResult whether parsing succeeded, failed or was
                        // skipped, so this step always produces one notifyResult.
                        int from = WeChatService.toFrom(sourceFrom);
                        ModuleService.getService(IWeChatService.class).notifyResult(from, loginResult);
                    }
                    break;
                // 授权码换取 token 的结果
                case ConstantsAPI.COMMAND_SENDAUTH:

                    // The activity may already be finished and collected, so the weak reference is
                    // checked before use.
                    if (activityRef.get() != null) {
                        activityRef.get().logBundle(bundle);
                    }
                    try {
                        // A failure message has no result key. The default "" then makes
                        // JSONObject throw JSONException, and the catch reports a null result.
                        JSONObject json = new JSONObject(bundle.getString(StringLookup.lookup(""), ""));

                        // A missing error key counts as 0, meaning success. A missing expiry falls
                        // back to 7200.
                        int error = json.optInt(StringLookup.lookup(""), 0);
                        String errMsg = json.optString(StringLookup.lookup(""));
                        String openId = json.optString(StringLookup.lookup(""));
                        String accessToken = json.optString(StringLookup.lookup(""));
                        String refreshToken = json.optString(StringLookup.lookup(""));
                        String scope = json.optString(StringLookup.lookup(""));
                        String unionid = json.optString(StringLookup.lookup(""));
                        int expireIn = json.optInt(StringLookup.lookup(""), 7200);
                        String data = StringLookup.lookup("") + openId
                                + StringLookup.lookup("") + accessToken + StringLookup.lookup("") + refreshToken
                                + StringLookup.lookup("") + scope;
                        // A new loginResult replaces any earlier one. The user-info step later
                        // fills in this same object.
                        loginResult = new WxLoginResult();
                        loginResult.setResultCode(error);
                        loginResult.setErrMsg(errMsg);
                        loginResult.setOpenId(openId);
                        loginResult.setAccessToken(accessToken);
                        loginResult.setRefreshToken(refreshToken);
                        loginResult.setScope(scope);
                        loginResult.setExpireIn(expireIn);
                        loginResult.setUnionId(unionid);

                        // On success a second request is chained on this handler. Its reply uses
                        // COMMAND_SHOWMESSAGE_FROM_WX as the what code, so it lands in the
                        // user-info case above.
                        if (error == 0) {
                            String requestUrl = String.format(StringLookup.lookup(""), accessToken, openId);
                            sendWxAPI(this, requestUrl, ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX);
                        } else {
                            ModuleService.getService(IWeChatService.class).notifyResult(WeChatService.toFrom(sourceFrom), loginResult);
                        }
                    } catch (JSONException e) {
                        // 请求或解析失败时回调失败
                        ModuleService.getService(IWeChatService.class).notifyResult(WeChatService.toFrom(sourceFrom), null);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void logBundle(Bundle bundle) {
        for (String key : bundle.keySet()) {
            StringLookup.lookup("");
            String value = StringLookup.lookup("") + key + StringLookup.lookup("") + bundle.get(key);
        }
    }

    // 返回能原样往返编码该字符串的第一个字符集，都不行时返回空串
    private static String detectCharset(String str) {
        String[] charsets = new String[8];

        charsets[0] = StringLookup.lookup("");
        charsets[1] = StringLookup.lookup("");
        charsets[2] = StringLookup.lookup("");
        charsets[3] = StringLookup.lookup("");
        charsets[4] = StringLookup.lookup("");
        charsets[5] = StringLookup.lookup("");
        charsets[6] = StringLookup.lookup("");
        charsets[7] = StringLookup.lookup("");
        String default_encoding = "";
        // Earlier array entries win when several charsets round-trip the same string.
        for (String charset : charsets) {
            // A charset name that is unsupported throws here and is skipped by the empty catch.
            try {
                if (str.equals(new String(str.getBytes(charset), charset))) {
                    default_encoding = charset;
                    break;
                }
            } catch (Exception ex) {
            }
        }

        return default_encoding;
    }

    /**
     * 在子线程中请求 url，结果以 what 发回 handler
     *
     * @param handler 接收结果的 handler
     * @param url     请求地址
     * @param what    结果消息的 what
     */
    public static void sendWxAPI(Handler handler, String url, int what) {
        // Each call starts its own thread, so the caller returns at once and later receives the
        // outcome as a message with the given what.
        new HttpsThread(handler, url, what).start();
    }

    /**
     * Makes one request off the main thread and always answers with a message carrying its what.
     * Success sends a result bundle; a non-success status or any exception sends an empty message.
     */
    static class HttpsThread extends Thread {
        private String url;
        private int what;
        private Handler replyHandler;

        public HttpsThread(Handler replyHandler, String url, int what) {
            this.replyHandler = replyHandler;
            this.url = url;
            this.what = what;
        }

        private static byte[] readStreamBytes(InputStream inputStream) throws IOException {
            // Copies the stream in 1024-byte chunks until read returns -1. For example, a
            // 3000-byte body is read as 1024, 1024 and 952 bytes.
            byte[] buffer = new byte[1024];
            int len;
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            while ((len = inputStream.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
            byte[] bytes = bos.toByteArray();
            bos.close();
            inputStream.close();
            return bytes;
        }

        private static byte[] fetchBytes(String url) throws Exception {
            URL reqURL = new URL(url);
            HttpURLConnection con = (HttpURLConnection) reqURL.openConnection();
            // Any status of 300 or more, redirects included, returns null, and run stores that in
            // the bundle as a null byte array.
            if (con.getResponseCode() >= 300) {
                con.disconnect();
                return null;
            }
            InputStream inputStream = con.getInputStream();
            byte[] data = readStreamBytes(inputStream);
            con.disconnect();
            return data;
        }

        @Override
        public void run() {
            try {
                // 5 表示按字节读取结果
                if (what == 5) {
                    // This path uses a plain HttpURLConnection, so it accepts both http and https
                    // URLs.
                    byte[] data = fetchBytes(url);
                    Message msg = Message.obtain();
                    msg.what = what;
                    Bundle bundle = new Bundle();
                    bundle.putByteArray(StringLookup.lookup(""), data);
                    msg.setData(bundle);
                    replyHandler.sendMessage(msg);
                    return;
                }
                URL reqURL = new URL(url);
                // The cast requires an https URL. An http URL throws ClassCastException, which the
                // catch below answers with an empty message.
                HttpsURLConnection con = (HttpsURLConnection) reqURL.openConnection();
                con.setAllowUserInteraction(false);
                con.setInstanceFollowRedirects(true);
                con.setRequestMethod(StringLookup.lookup(""));
                con.connect();
                // Only status 200 counts as success; any other code, including 204, sends an empty
                // message.
                if (con.getResponseCode() == 200) {
                    InputStream inputStream = con.getInputStream();
                    // The reader uses an 8-character buffer, and readLine still returns whole
                    // lines.
                    BufferedReader in = new BufferedReader(new InputStreamReader(inputStream, StringLookup.lookup("")), 8);
                    String line;
                    StringBuilder builder = new StringBuilder();
                    while ((line = in.readLine()) != null) {
                        // Each line is joined with a newline, so the text ends with one;
                        // JSONObject ignores that trailing whitespace.
                        builder.append(line).append("\n");
                    }
                    inputStream.close();
                    String tmpStr = builder.toString();
                    Message msg = Message.obtain();
                    msg.what = what;
                    Bundle bundle = new Bundle();
                    bundle.putString(StringLookup.lookup(""), tmpStr);
                    msg.setData(bundle);
                    this.replyHandler.sendMessage(msg);
                } else {
                    replyHandler.sendEmptyMessage(what);
                }
            } catch (Exception e) {
                // Any exception, including a failed connection, is answered with an empty message,
                // so the handler still runs its failure branch.
                replyHandler.sendEmptyMessage(what);
            }
        }
    }
}
