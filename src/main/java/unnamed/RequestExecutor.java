/*
 * Starts a GET or POST request builder for one URL.
 */
package unnamed;

/**
 * 创建请求：按方法与地址开始一次请求
 */
public interface RequestExecutor {

    RequestBuilder get(String url);

    RequestBuilder post(String url);
}
