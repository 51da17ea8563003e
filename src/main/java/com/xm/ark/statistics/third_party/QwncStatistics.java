/*
 * Builds a JSON event and posts it through Volley. The body holds the request header, a
 * product-id-plus-Android-ID identifier, the event attributes and the event name. It is wrapped
 * with two zero-valued fields. The service's test flag chooses between the two URLs.
 */
package com.xm.ark.statistics.third_party;

import android.content.Context;
import android.os.Build;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.xm.ark.base.net.NetWorker;
import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.utils.device.Machine;
import com.obraren.step_obraren.StringLookup;

import org.json.JSONObject;

public class QwncStatistics extends BaseThirdPartyStatistics {
    private static final String TEST_URL = StringLookup.lookup("");
    private static final String OFFICIAL_URL = StringLookup.lookup("");
    @Override
    public void execUpload(Context context, String eventName, JSONObject eventAttributes) {
        IModuleSceneAdService service = getService();
        try {
            JSONObject jsonObject = new JSONObject();
            JSONObject bodyJson = new JSONObject();
            // A null service throws here, and the catch below drops the event silently.
            JSONObject header = service.getRequestHeader();
            bodyJson.put(StringLookup.lookup(""), header);
            // The identifier is the product id, a looked-up separator and the Android ID, in that
            // order.
            bodyJson.put(StringLookup.lookup(""), service.getPrdId() + StringLookup.lookup("") + Machine.getAndroidId(context));

            // These puts modify the caller's eventAttributes in place.
            eventAttributes.put(StringLookup.lookup(""), true);
            // The header-derived attribute is added only when a header exists.
            if (header != null) {
                eventAttributes.put(StringLookup.lookup(""), header.optString(StringLookup.lookup("")));
            }
            bodyJson.put(StringLookup.lookup(""), eventAttributes);
            bodyJson.put(StringLookup.lookup(""), eventName);

            jsonObject.put(StringLookup.lookup(""), bodyJson);
            jsonObject.put(StringLookup.lookup(""), 0);
            jsonObject.put(StringLookup.lookup(""), 0);

            // Null listeners mean neither success nor failure is reported to the caller.
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                    Request.Method.POST, getUrl(),
                    jsonObject, null, null);
            // The request is queued and sent asynchronously.
            NetWorker.getRequestQueue(context).add(jsonObjectRequest);
        } catch (Exception ignored) {

        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * The test flag returns TEST_URL, and otherwise OFFICIAL_URL. Both were looked up once at
     * class load.
     */
    public String getUrl() {
        IModuleSceneAdService service = getService();
        if (service.isTest()) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return TEST_URL;
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return OFFICIAL_URL;
    }
}
