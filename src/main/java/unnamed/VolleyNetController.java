/*
 * Sends network requests through Volley for BaseRequester: send turns a NetRequest2 into a
 * CommonJsonRequest, with the method code mapped, the URL resolved, params copied into a JSON body
 * and config applied, and queues it on one shared RequestQueue. On success the JSON is parsed into
 * a ResponseBean whose type comes from the caller's IResponse, using a list type when a given key
 * holds a JSON array, and its data goes to onSuccess. Volley errors and parse failures both reach
 * onFailure as a code and message from VolleyErrorMapper.
 */
package unnamed;

import android.util.Pair;

import com.alibaba.fastjson.JSON;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.quavafen.stepaward.base.utils.CommonApp;
import com.obraren.step_obraren.StringLookup;
import com.obraren.tool.network.core.BaseRequester;
import com.obraren.tool.network.core.ResponseBean;
import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.network.volley.CommonJsonRequest;
import com.obraren.tool.network.volley.VolleyErrorMapper;

import java.lang.reflect.ParameterizedType;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * volleyNetController 实现
 */
public class VolleyNetController extends BaseRequester {

    /**
     * Created when the class is first initialised, so CommonApp must already supply its context by
     * then; every instance shares this queue.
     */
    public static RequestQueue requestQueue;

    static {
        requestQueue = Volley.newRequestQueue(CommonApp.getInstance().getContext());
    }

    /**
     * Matches every request.
     */
    private final RequestQueue.RequestFilter requestFilter = request -> true;

    @Override
    public <T> NetTask send(NetRequest2 request, final IResponse<T> response) {
        CommonJsonRequest commonJsonRequest = new CommonJsonRequest(toVolleyMethod(request.getMethod()), resolveUrl(request.getUrl()), toJObj(request.getParams()), applyConfig(request.getConfig()),
                data -> parseResponse(response, data),
                volleyError -> handleError(response, volleyError));
        requestQueue.add(commonJsonRequest);

        // The controller itself is returned as the NetTask, so callers do not get a separate
        // handle for each request.
        return this;
    }


    /**
     * Codes 1 to 4 map to GET, POST, PUT and DELETE; any other code, for example 0, becomes TRACE.
     */
    private int toVolleyMethod(int method) {
        switch (method) {
            case 1:
                return Request.Method.GET;
            case 2:
                return Request.Method.POST;
            case 3:
                return Request.Method.PUT;
            case 4:
                return Request.Method.DELETE;
            default:
                return Request.Method.TRACE;
        }
    }

    private JSONObject toJObj(HashMap<String, Object> params) {
        JSONObject jsonObject = new JSONObject();
        // Null params give an empty JSON body rather than an error.
        if (params == null) {
            return jsonObject;
        }
        for (String key : params.keySet()) {
            // A key whose value the JSONObject rejects is printed and skipped, and the remaining
            // keys are still copied.
            try {
                jsonObject.put(key, params.get(key));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return jsonObject;
    }

    private void parseResponse(final IResponse response, JSONObject resp) {
        ParameterizedType type;
        try {
            //判断是否为数组类型
            if (resp.has(StringLookup.decode("SVVAWA==")) && resp.get(StringLookup.decode("SVVAWA=="))instanceof JSONArray) {
                type = buildListResponseType(response);
            } else {
                type = buildResponseType(response);
            }

            ResponseBean object = JSON.parseObject(resp.toString(), type);
            notifySuccess(response, object);
        } catch (Exception e) {
            e.printStackTrace();
            notifyFailure(response, new ParseError());
        }

    }

    private <T> void notifySuccess(IResponse<T> response, ResponseBean<T> responseBean) {
        if (response != null) {
            //TODO response 解析错误如何处理
            response.onSuccess(responseBean.data);
        }
    }

    private <T> void notifyFailure(IResponse<T> response, VolleyError volleyError) {
        if (response != null) {
            // Both parts of the mapped pair are cast to String for onFailure.
            Pair codeMessage = VolleyErrorMapper.toCodeAndMessage(volleyError);
            response.onFailure((String) codeMessage.first, (String) codeMessage.second);
        }
    }

    private void handleError(IResponse response, VolleyError volleyError) {
        notifyFailure(response, volleyError);
    }

}
