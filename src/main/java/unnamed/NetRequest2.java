/*
 * Holds one request's method code, URL, header map and parameter map exactly as given.
 */
package unnamed;

import java.util.HashMap;

/**
 * 一次请求的内容：方法（1 GET, 2 POST, 3 PUT, 4 DELETE）、地址、请求头与参数
 */
public class NetRequest2 {

    private final int method;
    private final String url;
    private final HashMap<String, String> headers;
    private final HashMap<String, Object> params;

    public NetRequest2(int method, String url, HashMap<String, String> headers, HashMap<String, Object> params) {
        this.method = method;
        this.url = url;
        this.headers = headers;
        this.params = params;
    }

    public int getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public HashMap<String, String> getHeaders() {
        return headers;
    }

    /**
     * Returns the same header map as getHeaders, not a separate config.
     */
    public HashMap<String, String> getConfig() {
        return headers;
    }

    public HashMap<String, Object> getParams() {
        return params;
    }

    /**
     * Returns the same parameter map as getParams. The map is stored as passed in, so a change
     * through either getter shows in the caller's map too.
     */
    public HashMap<String, Object> getBody() {
        return params;
    }
}
