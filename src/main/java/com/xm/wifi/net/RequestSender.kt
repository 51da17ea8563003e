/*
 * Sends the caller's JSON object, nested inside the device-info JSON, as a type-2 request and
 * reports the outcome to a Boolean callback. The built request's host and path form the address,
 * NetworkClient prepares the call, each parameter is added, and execution uses VolleyNetController
 * because bodyNeedData is false. Successful data reaches the caller only after
 * NetManager.validateData accepts it.
 */
@file:JvmName("RequestSender")

package com.xm.wifi.net

import com.quavafen.stepaward.base.utils.CommonApp
import com.obraren.step_obraren.StringLookup
import com.obraren.tool.network.ApiRequestHelper
import com.obraren.tool.network.NetworkClient
import com.obraren.tool.network.response.IResponse
import com.obraren.tool.network.volley.VolleyRequester
import com.obraren.tool.utils.AppContext
import com.obraren.tool.utils.EmptyUtils
import org.json.JSONException
import org.json.JSONObject
import unnamed.LitNetPrepare
import unnamed.RequestUtils
import unnamed.VolleyNetController

fun send(jsonObject: JSONObject, response: IResponse<Boolean>) {
    val url: String = RequestUtils.buildUrl(StringLookup.decode(""),
            StringLookup.decode(""),
            AppContext.isDebug())
    val jsonObject1: JSONObject = RequestUtils.parseJson(ApiRequestHelper.buildDeviceInfo(CommonApp.getInstance().getContext()))
    try {
        jsonObject1.put(StringLookup.decode(""), jsonObject)
    } catch (e: JSONException) {
        e.printStackTrace()
    }

    // LinkedHashMap keeps insertion order, so the parameters are added to the request in the order
    // written below.
    val params = LinkedHashMap<String, Any>()
    params[StringLookup.decode("")] = 0
    params[StringLookup.decode("")] = if (AppContext.isDebug()) 0 else 1
    params[StringLookup.decode("")] = jsonObject1


    val request = Request2.RequestBuilder<Boolean>()
            .withUrl(url)
            .withRequestType(2)
            .withHost(StringLookup.decode(""))
            .withParams(params)
            .withResponse(response).build()
    val instance = NetManager.instance

    // This is plain concatenation, so no separator is inserted between host and path.
    val url2 = request.host + request.url

    val netPrepare: LitNetPrepare? = if (request.requestType == 1)
        NetworkClient.fetch(url2)
    else
        NetworkClient.prepare(url2)
    if (request.params != null) {

        // An empty map ends the call silently, with neither callback invoked; here the map always
        // holds three entries.
        if (EmptyUtils.isEmptyMap(request.params)) {
            return
        }

        for ((key, value) in request.params) {
            netPrepare?.addParam(key, value)
        }
    }
    // The !! throws NullPointerException if NetworkClient returned null.
    netPrepare!!.execute(if (request.bodyNeedData)
        VolleyRequester(CommonApp.getInstance().getContext())
    else
        VolleyNetController(),
            object : IResponse<Boolean> {
                override fun onSuccess(data: Boolean?) {
                    // When this returns false, validateData has already called onFailure, for
                    // example on null data.
                    if (instance.validateData(data, request.response, url2)) {
                        request.response.onSuccess(data)
                    }

                }

                override fun onFailure(errorCode: String?, message: String?) {
                    request.response.onFailure(errorCode, message)
                }
            })
}
