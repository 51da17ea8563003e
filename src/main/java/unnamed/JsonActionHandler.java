/*
 * Parses a JSON string, reads one field as an action and compares it with an expected value. On a
 * match, it opens the main activity from AdSdkInitializer's scene params as a new task.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.xm.ark.adcore.core.AdSdkInitializer;
import com.obraren.step_obraren.StringLookup;

import org.json.JSONObject;

public class JsonActionHandler extends ActionHandler {

    @Override
    public boolean handle(Context context, String jsonString) {
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            String action = jsonObject.optString(StringLookup.decode(""));
            // A match returns true even when no main activity class is configured. Malformed JSON,
            // or any other exception, ends in false.
            if (!TextUtils.isEmpty(action) && action.equals(StringLookup.decode(""))) {
                if (AdSdkInitializer.getSceneParams() != null && AdSdkInitializer.getSceneParams().getMainActivityClass() != null) {
                    Intent intent = new Intent(context, AdSdkInitializer.getSceneParams().getMainActivityClass());
                    // NEW_TASK lets startActivity work when the context is not an activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
                return true;
            }
        } catch (Exception e) {
            // ignore
        }
        return false;
    }
}
