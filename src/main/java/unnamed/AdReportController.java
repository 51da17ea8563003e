/*
 * Sends a POST report to the ad server recording that an event of a given type happened in a named
 * scene. getServerHost picks one of two hosts from the scene-ad service's network mode, and getUrl
 * joins that host with getFunName and a command through NetSeverUtils. reportRecord builds a
 * two-field JSON body, sends it through SecurityNetRequest and ignores both the success and the
 * failure result.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.base.net.SecurityNetRequest;
import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.services.ModuleService;
import com.obraren.step_obraren.StringLookup;

import org.json.JSONException;
import org.json.JSONObject;

public class AdReportController extends BaseNetController {

    protected AdReportController(Context context) {
        super(context);
    }

    private String getServerHost() {
        // Net mode 0 selects the first host, and any other mode falls through to the second.
        if (ModuleService.getService(IModuleSceneAdService.class).getNetMode() == 0) {
            return StringLookup.decode("");
        }
        return StringLookup.decode("");
    }

    @Override
    protected String getFunName() {
        return StringLookup.decode("");
    }

    @Override
    protected String getUrl(String cmd) {
        return NetSeverUtils.getUrl(getServerHost(), getFunName(), cmd);
    }

    public void reportRecord(String sceneName, int type) {
        JSONObject object = new JSONObject();
        try {
            // The numeric type is turned into an event name by EventReporter3 before it goes into
            // the body.
            object.put(StringLookup.decode(""), EventReporter3.getEventName(type));
            object.put(StringLookup.decode(""), sceneName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = getUrl(StringLookup.decode(""));
        SecurityNetRequest request = SecurityNetRequest
                .requestBuilder(mContext)
                .Url(url)
                .Json(object)
                .Method(Request.Method.POST)
                .Success(new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                    }
                })
                .Fail(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }).build();
        // The call is asynchronous, and because both callbacks are empty, the caller never learns
        // whether the report arrived.
        request.request();
    }
}
