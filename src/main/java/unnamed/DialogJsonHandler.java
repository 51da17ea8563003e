/*
 * Parses a JSON action string; when its type field equals a fixed value and a parameter object is
 * present, it reads a dialog type, an argument and two path parts. It then builds a SceneAdPath,
 * asks the ISupportService from ModuleService to launch a general dialog, and returns true. A
 * different type, missing parameters or any exception results in false, and exceptions are printed
 * and swallowed.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.services.ISupportService;
import com.xm.ark.base.services.ModuleService;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

public class DialogJsonHandler extends ActionHandler {

    @Override
    public boolean handle(Context context, String json) {
        try {
            JSONObject root = new JSONObject(json);

            String type = root.optString(StringDecoder.decode(""));
            if (TextUtils.isEmpty(type) || !type.equals(StringDecoder.decode(""))) {
                // not a dialog action
            } else {
                JSONObject params = root.optJSONObject(StringDecoder.decode(""));
                if (params == null) {
                    // no parameters given
                } else {
                    // optInt gives 0 and optString gives an empty string for absent keys, so
                    // missing fields still launch a dialog with those defaults.
                    int dialogType = params.optInt(StringDecoder.decode(""));
                    String dialogArg = params.optString(StringDecoder.decode(""));

                    String pathFirst = params.optString(StringDecoder.decode(""));
                    String pathSecond = params.optString(StringDecoder.decode(""));
                    SceneAdPath adPath = new SceneAdPath(pathFirst, pathSecond);

                    // If the service lookup returns null or the launch throws, the exception is
                    // caught below and the method returns false.
                    ModuleService.getService(ISupportService.class)
                            .LaunchGeneralDialog(context, dialogType, dialogArg, adPath);
                    if (0x4_000_000 > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        for (int i = 0; i < 10; i++) {}
        return false;
    }
}
