/*
 * Describes one request (path, host, type, parameters and the callback to notify), assembled
 * through a chained RequestBuilder whose setters return the same builder. build() hands the
 * builder to a private constructor that copies each field, so reassigning builder fields
 * afterwards does not change a built request.
 */
package com.xm.wifi.net

import com.obraren.step_obraren.StringLookup
import com.obraren.tool.network.ApiRequestHelper
import com.obraren.tool.network.response.IResponse
import com.obraren.tool.utils.AppContext

class Request2<T> private constructor(val url: String, val requestType: Int,
                                      val params: Map<String, Any>?, var host: String,
                                      var bodyNeedData: Boolean,
                                      val response: IResponse<T>) {

    private constructor(builder: RequestBuilder<T>) : this(builder.url, builder.requestType,
            builder.params, builder.host, builder.bodyNeedData, builder.response) {
    }

    companion object {}

    override fun toString(): String {
        return StringLookup.decode("") +
                url +
                StringLookup.decode("") +
                requestType +
                StringLookup.decode("") +
                params +
                StringLookup.decode("") +
                host +
                StringLookup.decode("") +
                response +
                ")"
    }

    class RequestBuilder<T> {
        var url = ""
        /**
         * Resolved once, when the builder is created, from the debug flag; withHost replaces it.
         */
        var host: String = ApiRequestHelper.getBaseUrl(AppContext.isDebug())
        /**
         * The sender calls NetworkClient.fetch for 1 and NetworkClient.prepare for any other
         * value.
         */
        var requestType = 1
        var params: Map<String, Any>? = null
        /**
         * It has no public setter and no builder method, so every built request carries false.
         */
        var bodyNeedData = false
            private set
        /**
         * Must be set through withResponse before build(); otherwise reading it in the constructor
         * throws UninitializedPropertyAccessException.
         */
        lateinit var response: IResponse<T>

        fun withUrl(url: String): RequestBuilder<T> {
            this.url = url
            return this
        }

        fun withHost(host: String): RequestBuilder<T> {
            this.host = host
            return this
        }

        fun withRequestType(requestType: Int): RequestBuilder<T> {
            this.requestType = requestType
            return this
        }

        fun withParams(params: Map<String, Any>): RequestBuilder<T> {
            this.params = params
            return this
        }


        fun withResponse(response: IResponse<T>): RequestBuilder<T> {
            this.response = response
            return this
        }

        fun build(): Request2<T> {
            return Request2<T>(this)
        }
    }

}
