package unnamed;

import com.alibaba.fastjson.JSON;
import com.obraren.tool.network.response.IResponse;

import org.json.JSONObject;

/**
 * Fetches a page's data from the server (the request NetworkDispatch sends) and hands it on as a
 * JSON object, or the error message.
 */
public class DataFetcher {

    public static void fetch(final JsCallback callback) {
        NetworkDispatch.dispatch(new IResponse<Object>() {
            @Override
            public void onSuccess(Object data) {
                JSONObject result;
                try {
                    result = new JSONObject(JSON.toJSONString(data));
                } catch (Exception e) {
                    callback.onError(e.getMessage());
                    return;
                }
                callback.onSuccess(result);
            }

            @Override
            public void onFailure(String code, String msg) {
                callback.onError(msg);
            }
        });
    }
}
