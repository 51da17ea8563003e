/*
 * Holds one shared NetManager whose validateData decides whether received data may be passed to
 * onSuccess. A false result means onFailure has already been reported to the caller's IResponse.
 */
package com.xm.wifi.net

import com.obraren.step_obraren.StringLookup
import com.obraren.tool.network.response.IResponse
import com.obraren.tool.utils.EmptyUtils

class  NetManager private constructor(){

    companion object {
        /**
         * The synchronized lazy block creates the instance on first access, so concurrent first
         * callers still share one object.
         */
        val instance: NetManager by lazy(mode=LazyThreadSafetyMode.SYNCHRONIZED) {
            NetManager()
        }
    }

    fun <T> validateData(data: T?, response: IResponse<T>, url: String): Boolean {
        // 是集合则看集合是否为空,不是集合则看对象是否为空
        if (data is MutableList<*>) {
            // A null value is not a list, so it fails in the else branch below rather than here.
            if (EmptyUtils.isEmptyList(data as List<*>?)) {
                response.onFailure(StringLookup.decode(""),
                        StringLookup.decode(""))
                return false
            }
        } else if (data == null || EmptyUtils.isEmptyObject(data)) {
            response.onFailure(StringLookup.decode(""),
                    StringLookup.decode(""))
            return false
        }
        return true
    }


}
