/*
 * Shared base for Requester implementations. It holds an optional NetworkOptions and works out the
 * fastjson target type for a response from the callback's declared generic interface. That type is
 * ResponseBean<T> for single objects and ResponseBean<List<X>> for lists. While config is null,
 * `applyConfig` and `resolveUrl` return their input unchanged.
 */
package com.obraren.tool.network.core;

import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.utils.GenericTypeUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class BaseRequester implements Requester {

    /**
     * Not assigned in this class, so it stays null unless a subclass sets it; the two pass-through
     * methods below rely on that.
     */
    protected NetworkOptions config;

    protected HashMap<String, String> applyConfig(HashMap<String, String> headers) {
        if (config != null) {
            throw null;
        }
        return headers;
    }

    protected String resolveUrl(String originUrl) {

        if (config != null) {
            throw null;
        }

        return originUrl;
    }

    /**
     * Reads the first generic interface of the callback's concrete class, so an anonymous
     * IResponse<User> yields ResponseBean<User>. A class with no parameterized interface, such as
     * a raw IResponse, gets ResponseBean<Object>. The type argument must be a plain class, because
     * the cast to Class fails for something like IResponse<List<User>>.
     */
    protected <T> ParameterizedType buildResponseType(IResponse<T> callback) {

        Type[] types = callback.getClass().getGenericInterfaces();
        if (types.length > 0 && types[0] instanceof ParameterizedType) {
            ParameterizedType realType = (ParameterizedType) types[0];
            Class<?> javaBeanType = (Class<?>) realType.getActualTypeArguments()[0];
            return new ParameterizedTypeImpl(ResponseBean.class, new Type[]{javaBeanType});
        }
        return new ParameterizedTypeImpl(ResponseBean.class, new Type[]{Object.class});
    }

    /**
     * Wraps the element class in List and then in ResponseBean. The element class comes from
     * GenericTypeUtils.getGenericClass with index pairs (0,0) and (1,0). It falls back to
     * ResponseBean<Object> on the same condition as `buildResponseType`.
     */
    protected <T> ParameterizedType buildListResponseType(IResponse<T> callback) {

        Type[] types = callback.getClass().getGenericInterfaces();
        if (types.length > 0 && types[0] instanceof ParameterizedType) {
            List<GenericTypeUtils.TypeIndex> indexes = new ArrayList<>();
            indexes.add(new GenericTypeUtils.TypeIndex(0, 0));
            indexes.add(new GenericTypeUtils.TypeIndex(1, 0));
            Class<?> type0 = GenericTypeUtils.getGenericClass(callback, 0, indexes);
            Type innerType = new ParameterizedTypeImpl(List.class, new Class<?>[]{type0});
            return new ParameterizedTypeImpl(ResponseBean.class, new Type[]{innerType});
        }
        return new ParameterizedTypeImpl(ResponseBean.class, new Type[]{Object.class});
    }
}
