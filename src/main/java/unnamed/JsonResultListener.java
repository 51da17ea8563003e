/*
 * Callback that receives one JSONObject result through onResult.
 */
package unnamed;

import org.json.JSONObject;

public interface JsonResultListener {
    void onResult(JSONObject result);
}
