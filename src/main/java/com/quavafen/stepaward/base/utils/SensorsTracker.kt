/*
 * Sends analytics events to the SensorsDataAPI shared instance, either with a JSON property object
 * or from a flat list of alternating keys and values. trackWithPairs builds a JSONObject from that
 * list and hands it to trackEvent. trackEvent then calls track with or without properties,
 * depending on whether the object is null.
 */
package com.quavafen.stepaward.base.utils

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.obraren.step_obraren.StringLookup
import org.json.JSONObject

/**
 * 埋点工具类
 * 
 * 统一管理数据埋点操作
 */
object SensorsTracker {

    @JvmField val TRACK_KEY = StringLookup.decode("")
    private const val EMPTY_VALUE = ""
    @Suppress("unused")
    private var defaultEventName: String = StringLookup.decode("")

    /**
     * 通过键值对列表跟踪事件
     * 
     * @param eventName 事件名称
     * @param keyValuePairs 键值对列表，格式：[key1, value1, key2, value2, ...]
     */
    @JvmStatic
    fun trackWithPairs(eventName: String, vararg keyValuePairs: String) {
        val mutableList = keyValuePairs.toMutableList()
        // An odd count gets an empty value appended, so ["a","1","b"] becomes a=1 and b="" instead
        // of reading past the end at i + 1.
        if (mutableList.size % 2 != 0) {
            mutableList.add(EMPTY_VALUE)
        }
        // Any exception while the properties are built or the event is tracked is swallowed, so
        // the event is dropped without notice.
        try {
            val properties = JSONObject()
            for (i in mutableList.indices step 2) {
                val key = mutableList[i]
                val value = mutableList[i + 1]
                // A repeated key overwrites the earlier value, because JSONObject.put replaces it.
                properties.put(key, value)
            }
            trackEvent(eventName, properties)
        } catch (_: Exception) {
        }
    }

    /**
     * 跟踪事件
     * 
     * @param eventName 事件名称
     * @param properties 事件属性
     */
    @JvmStatic
    fun trackEvent(eventName: String, properties: JSONObject?) {
        StringLookup.decode("")
        val message = eventName + StringLookup.decode("") + properties?.toString()
        if (properties == null) {
            SensorsDataAPI.sharedInstance().track(eventName)
        } else {
            SensorsDataAPI.sharedInstance().track(eventName, properties)
        }
    }
}
