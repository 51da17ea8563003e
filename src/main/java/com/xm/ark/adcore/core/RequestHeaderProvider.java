package com.xm.ark.adcore.core;

import org.json.JSONObject;

public interface RequestHeaderProvider {


    /**
     * Получить информацию заголовка запроса
     */
    JSONObject getRequestHeader();
}
