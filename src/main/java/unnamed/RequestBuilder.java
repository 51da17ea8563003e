/*
 * Fluent request builder: addParam calls chain, then execute or executeWithCall sends the request
 * and returns its task.
 */
package unnamed;

import com.obraren.tool.network.core.Requester;
import com.obraren.tool.network.response.IResponse;

/**
 * 组装请求参数并执行
 */
public interface RequestBuilder {

    RequestBuilder addParam(String key, Object value);

    <T> NetTask execute(IResponse<T> response);

    <T> NetTask executeWithCall(Requester call, IResponse<T> response);
}
