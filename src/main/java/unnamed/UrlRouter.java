/*
 * Routes URIs in two ways. navigateTo copies a URI's query parameters as ARouter extras onto one
 * fixed route, turning values that match either of two looked-up strings into booleans, adds a
 * location permission when a chosen extra is in allowedKeys, then navigates. launchFromUri takes
 * three query parameters, builds a fastjson object from the type and the extra (parsed as JSON),
 * and passes its text to LaunchHelper.tryLaunch with the top activity. openUrl and navigate are
 * shortcuts into these two.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.utils.TextUtils;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.blankj.utilcode.util.ActivityUtils;
import com.xm.ark.adcore.core.launch.LaunchHelper;
import com.xm.wifi.web.data.WebPermissionType;
import com.obraren.step_obraren.StringLookup;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;

public class UrlRouter {

    /**
     * Filled with two values in the static block; attachPermission checks membership against it.
     */
    private static final Set<String> allowedKeys = new HashSet<>();

    static {
        allowedKeys.add(StringLookup.lookup(""));
        allowedKeys.add(StringLookup.lookup(""));
    }

    /**
     * @param uri      跳转地址
     * @param context  上下文
     * @param callback 跳转结果处理
     */
    public static void navigateTo(Uri uri, Context context, NavigationCallback callback) {
        Map<String, String> params = TextUtils.splitQueryParameters(uri);
        Postcard postcard = ARouter.getInstance().build(StringLookup.lookup(""))
                .withString(StringLookup.lookup(""), StringLookup.lookup(""));
        if (params.size() > 0) {
            Set<String> keySets = params.keySet();
            for (String key : keySets) {
                String value = params.get(key);
                // Matching lowercases the value. Boolean.parseBoolean then gives true only for
                // "true" in any case, so every other matching value becomes false.
                if (value.toLowerCase().equals(StringLookup.lookup("")) || value.toLowerCase().equals(StringLookup.lookup(""))) {
                    postcard.withBoolean(key, Boolean.parseBoolean(value));
                } else {
                    postcard.withString(key, value);
                }
            }
        }
        // Runs after all query parameters are copied, so it sees URI values, including any that
        // replace the fixed string extra set above. Its return is ignored because the postcard is
        // changed in place.
        attachPermission(postcard);
        postcard.navigation(context, callback);
    }

    // 命中集合中的key时附加定位权限
    private static Postcard attachPermission(Postcard postcard) {
        Bundle bundle = postcard.getExtras();
        String web_key = bundle.getString(StringLookup.lookup(""));
        // Both an empty string and a missing extra skip the permission.
        if (!android.text.TextUtils.isEmpty(web_key) && allowedKeys.contains(web_key)) {
            postcard.withSerializable(StringLookup.lookup(""), WebPermissionType.LOCATION);
        }
        return postcard;
    }

    public static void openUrl(String url) {
        Uri uri = Uri.parse(url);
        launchFromUri(uri);
    }

    public static void launchFromUri(Uri uri) {
        Map<String, String> params = TextUtils.splitQueryParameters(uri);
        JSONObject jsonObject = new JSONObject();

        String reportKey = params.get(StringLookup.lookup(""));
        String type = params.get(StringLookup.lookup(""));
        String extra = params.get(StringLookup.lookup(""));
        jsonObject.put(StringLookup.lookup(""), type);
        if (!android.text.TextUtils.isEmpty(extra)) {
            // SafeMode turns off fastjson autotype, so the extra is parsed as plain JSON.
            jsonObject.put(StringLookup.lookup(""), JSON.parseObject(extra, Feature.SafeMode));
        }
        // Runs whether or not extra was present; the payload then carries only type.
        LaunchHelper.tryLaunch(ActivityUtils.getTopActivity(), jsonObject.toString());

        if (!android.text.TextUtils.isEmpty(reportKey)) {
            org.json.JSONObject extraObject = new org.json.JSONObject();
            try {
                extraObject.put(StringLookup.lookup(""), reportKey);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public static void navigate(Uri uri, NavigationCallback callback) {
        // Passes a null context through to ARouter's navigation.
        UrlRouter.navigateTo(uri, null, callback);
    }
}
