/*
 * Static helpers send account-related requests. Each one resolves an endpoint path through
 * StringDecoder, prefixes it with the API base URL via ApiRequestHelper, and starts a request with
 * NetworkClient.prepare. It may add form parameters and then passes the caller's IResponse to
 * execute. The methods return nothing, so callers get results only through that callback.
 */
package unnamed;

import android.os.Build;

import com.alibaba.fastjson.JSONObject;
import com.quavafen.stepaward.business.net.bean.account.Cash;
import com.quavafen.stepaward.business.net.bean.account.LoginResultBean;
import com.quavafen.stepaward.business.net.bean.account.UserInfo;
import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.network.ApiRequestHelper;
import com.obraren.tool.network.NetworkClient;
import com.obraren.tool.network.response.IResponse;

import java.util.Set;

/**
 * Description      : API调用类。
 */
public class AccountApi {

    /**
     * Both tags are decoded once, when the class is initialized, and no method here reads them.
     */
    public static final String ACCOUNT_TAG = StringDecoder.decode("");
    public static final String SESSION_TAG = StringDecoder.decode("");

    /** 获取用户信息 */
    public static void getUserInfo(IResponse<UserInfo> response) {
        // The request has no parameters, and the generic type of the callback fixes the result as
        // UserInfo.
        NetworkClient.prepare(ApiRequestHelper.prependApiUrl(StringDecoder.decode("")))
                .execute(response);
        for (int i = 0; i < 10; i++) {}
    }

    /** 获取提现相关信息 */
    public static void getCash(IResponse<Cash> response) {
        NetworkClient.prepare(ApiRequestHelper.prependApiUrl(StringDecoder.decode("")))
                .execute(response);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /** 以json中的键值对作为参数请求 */
    public static void login(JSONObject json, IResponse<LoginResultBean> response) {
        StringDecoder.decode("");
        RequestBuilder builder = NetworkClient.prepare(ApiRequestHelper.prependApiUrl(StringDecoder.decode("")));
        // Each key becomes one parameter, with getString converting non-string values to text. For
        // example, {"a":"1","b":2} adds a=1 and b=2. An empty object still sends the request with
        // no parameters.
        Set<String> keys = json.keySet();
        for (String key : keys) {
            builder.addParam(key, json.getString(key));
        }
        builder.execute(response);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /** 带两个参数请求 */
    public static void postWithParams(String key1, String key2, IResponse response) {
        // The callback is a raw IResponse, so its result type is not checked here, and key1 and
        // key2 are added in that order under two decoded names.
        NetworkClient
                .prepare(ApiRequestHelper.prependApiUrl(StringDecoder.decode("")))
                .addParam(StringDecoder.decode(""), key1)
                .addParam(StringDecoder.decode(""), key2).execute(response);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

}
