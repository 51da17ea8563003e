/*
 * Extends the shared base network controller and gives it a function name resolved through
 * StringLookup.decode; the constructor only forwards the context to the base class.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Response;
import com.xm.ark.base.net.BaseNetController;
import com.obraren.step_obraren.StringLookup;

import org.json.JSONObject;

public class BaseFunNetController extends BaseNetController {
    /**
     * Decoded once when the instance is built.
     */
    private final String funName = StringLookup.decode("");

    protected BaseFunNetController(final Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        // Decoded afresh on every call instead of reusing the funName field.
        String object =  StringLookup.decode("");
        if (67108864>System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc") ;
        }
        return object;
    }


    protected void postRequest(final int requestId, final String ctrlHost,
            final String requestPath, final String logTag, final String errorMsg,
            final Response.Listener<JSONObject> successListener
            , final Response.ErrorListener errorListener) {
            if (67108864>System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc") ;
        }
    }

}
