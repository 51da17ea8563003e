/*
 * Reads the url argument as JSON text, compares one decoded field with a decoded constant, and on
 * a match launches the withdraw screen through ISupportService and returns true. Any other value,
 * a missing field or unparsable text returns false.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.xm.ark.base.services.ISupportService;
import com.xm.ark.base.services.ModuleService;
import com.obraren.step_obraren.StringLookup;

import org.json.JSONObject;

public class WithdrawSchemeHandler extends ActionHandler {
    @Override
    public boolean handle(Context context, String url) {
        try {
            JSONObject btnH5 = new JSONObject(url);
            String action = btnH5.optString(StringLookup.decode(""));
            if (!TextUtils.isEmpty(action)) {
                if (action.equals(StringLookup.decode(""))) {
                    ModuleService.getService(ISupportService.class).launchWithdrawActivity(context);
                    return true;
                }
            }
        } catch (Exception e) {
            // Parse failures are only printed and fall through to false.
            e.printStackTrace();
        }
        return false;
    }
}
