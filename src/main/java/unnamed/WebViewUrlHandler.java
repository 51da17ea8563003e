/*
 * Turns a JSON scheme string into an Intent that opens a web view activity. The action is checked,
 * then the data object supplies a URL, a display style, boolean and string options and two scene
 * ids, all copied into extras. The URL with scene parameters appended is stored as a further
 * extra. Returns true once startActivity is called, and false when the action does not match, data
 * is absent or an exception is thrown.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.xm.ark.adcore.core.launch.LaunchHelper;
import com.xm.ark.adcore.web.CommonWebViewActivity;
import com.xm.ark.adcore.web.CommonWebViewStyle1Activity;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.statistics.ActivityUrlBuilder;
import com.obraren.step_obraren.StringLookup;

import org.json.JSONObject;

public class WebViewUrlHandler extends ActionHandler {
    @Override
    public boolean handle(Context context, String schemeStr) {
        try {
            JSONObject scheme = new JSONObject(schemeStr);
            String action = scheme.optString(StringLookup.get(""));
            JSONObject data = scheme.optJSONObject(StringLookup.get(""));
            // Continues only when action is non-empty and equals the expected value and data is a
            // JSON object; optJSONObject gives null when the key is absent or holds another type.
            if (TextUtils.isEmpty(action) || !action.equals(StringLookup.get("")) || data == null) {

                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");

                }
                return false;
            }
            // optInt gives 0 when the key is missing, which selects CommonWebViewActivity below.
            int style = data.optInt(StringLookup.get(""));
            Intent intent = new Intent();
            intent.putExtra(StringLookup.get(""), style);
            intent.putExtra(StringLookup.get(""), data.optString(StringLookup.get("")));
            String url = data.optString(StringLookup.get(""));
            intent.putExtra(StringLookup.get(""), url);
            // Each boolean option falls back to the default written beside it, true or false, when
            // its key is missing.
            intent.putExtra(StringLookup.get(""), data.optBoolean(StringLookup.get(""), true));
            intent.putExtra(StringLookup.get(""), data.optBoolean(StringLookup.get(""), false));
            intent.putExtra(StringLookup.get(""), data.optBoolean(StringLookup.get(""), false));
            intent.putExtra(StringLookup.get(""), data.optString(StringLookup.get("")));
            intent.putExtra(StringLookup.get(""), data.optBoolean(StringLookup.get(""), false));
            intent.putExtra(StringLookup.get(""), data.optBoolean(StringLookup.get(""), false));
            intent.putExtra(StringLookup.get(""), data.optBoolean(StringLookup.get(""), false));
            intent.putExtra(StringLookup.get(""), data.optBoolean(StringLookup.get(""), true));
            intent.putExtra(StringLookup.get(""), data.optString(StringLookup.get("")));
            intent.putExtra(StringLookup.get(""), data.optBoolean(StringLookup.get(""), false));
            intent.putExtra(StringLookup.get(""), data.optString(StringLookup.get("")));
            intent.putExtra(StringLookup.get(""), data.optString(StringLookup.get("")));
            intent.putExtra(StringLookup.get(""), data.optString(StringLookup.get("")));
            intent.putExtra(StringLookup.get(""), data.optString(StringLookup.get("")));
            intent.putExtra(StringLookup.get(""), data.optString(StringLookup.get("")));
            intent.putExtra(StringLookup.get(""), data.optString(StringLookup.get("")));
            intent.putExtra(StringLookup.get(""), data.optBoolean(StringLookup.get(""), true));
            intent.putExtra(StringLookup.get(""), data.optBoolean(StringLookup.get(""), true));
            String sceneId = data.optString(StringLookup.get(""));
            String subSceneId = data.optString(StringLookup.get(""));
            intent.putExtra(StringLookup.get(""), sceneId);
            intent.putExtra(StringLookup.get(""), subSceneId);
            // Builds the scene URL from the original url and both ids; the unmodified url is still
            // stored separately above.
            String sceneUrl = ActivityUrlBuilder.appendSceneParams(url, new SceneAdPath(sceneId, subSceneId));
            intent.putExtra(StringLookup.get(""), sceneUrl);

            // Lets startActivity work when context is not an Activity, which Android otherwise
            // rejects.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // optBoolean without a default gives false when the key is missing.
            intent.putExtra(StringLookup.get(""), data.optBoolean(StringLookup.get("")));

            // Runs after all the explicit extras above, copying further values from data and the
            // url onto the intent.
            LaunchHelper.addJsonExtras(intent, data);
            LaunchHelper.addExtras(intent, StringLookup.get(""), url);
            // Style 1 opens CommonWebViewStyle1Activity with two extra flags forced to false; any
            // other value, including the default 0, opens CommonWebViewActivity.
            if (style == 1) {
                intent.setClass(context, CommonWebViewStyle1Activity.class);
                intent.putExtra(StringLookup.get(""), false);
                intent.putExtra(StringLookup.get(""), false);
            } else {
                intent.setClass(context, CommonWebViewActivity.class);
            }
            context.startActivity(intent);
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");

            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");

        }
        return false;
    }
}
