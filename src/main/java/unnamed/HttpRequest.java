/*
 * Builds an HTTP request through chained calls and hands it to RequestManager to run. get or post
 * stores a method code and the URL, and addParam collects parameters. execute and executeWithCall
 * then pack the current fields into a NetRequest2. All state sits in the instance, so get or post
 * must come before execute, or method stays 0 and url stays null.
 */
package unnamed;

import android.os.Build;

import com.obraren.tool.network.core.Requester;
import com.obraren.tool.network.core.RequestManager;
import com.obraren.tool.network.response.IResponse;

import java.util.HashMap;

public class HttpRequest implements RequestExecutor, RequestBuilder{

    /**
     * get stores 1 and post stores 2; the int default of 0 stays if neither is called.
     */
    private int method;
    private String url;
    private HashMap<String, String> headers;
    private HashMap<String, Object> params;

    /**
     * A second get or post on the same builder replaces both values but keeps any params already
     * added.
     */
    private void setMethodAndUrl(int method, String url){
        this.method = method;
        this.url = url;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Override
    public RequestBuilder get(String url) {
        setMethodAndUrl(1, url);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return this;
    }

    @Override
    public RequestBuilder post(String url) {
        setMethodAndUrl(2, url);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return this;
    }

    @Override
    public RequestBuilder addParam(String key, Object value) {
        // Created on first use, so params stays null when no parameter is added; put replaces the
        // value of a duplicate key.
        if (params == null) {
            params = new HashMap<>();
        }
        params.put(key, value);
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return this;
    }

    @Override
    public <T> NetTask execute(IResponse<T> response) {
        // The request is built from the fields as they stand at this call, and the NetTask from
        // the RequestManager singleton is returned unchanged.
        NetRequest2 netRequest = new NetRequest2(method, url, headers, params);
        NetTask task = RequestManager.getInstance().execute(netRequest, response);
        if (Math.floorDiv(12 , 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return task;
    }

    @Override
    public <T> NetTask executeWithCall(Requester call, IResponse<T> response) {
        // Differs from execute only in passing the caller's Requester to executeWith together with
        // the request.
        NetRequest2 netRequest = new NetRequest2(method, url, headers, params);
        NetTask task = RequestManager.getInstance().executeWith(call, netRequest, response);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return task;
    }
}
