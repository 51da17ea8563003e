/*
 * Gates a remote status fetch by the time stored in MmkvStore under key, and reports the outcome
 * through onSuccess or onFail. When Timer reports the interval as expired, the fetch runs.
 * Otherwise the cached flag in PrefsCache decides between failing at once and fetching anyway.
 * Each fetch first stamps the current time under key, and its result is written back to
 * PrefsCache, where later non-expired calls read it.
 */
package com.quavafen.stepaward.base.utils

import com.blankj.utilcode.util.TimeUtils
import com.obraren.step_obraren.StringLookup
import com.obraren.tool.network.response.IResponse
import com.obraren.tool.utils.MmkvStore
import unnamed.ActionCallback
import unnamed.PrefsCache
import unnamed.RemoteApi

/**
 * 带限流的远程请求工具
 * 
 * 通过时间间隔限流，避免频繁请求
 */
object ThrottledRequest {

    /**
     * 执行带限流的请求
     * 
     * @param onFail 不满足或请求失败时的回调
     * @param onSuccess 满足条件时的回调
     * @param tag 标签
     * @param key MMKV 存储Key，用于记录上次请求时间
     * @param intervalMs 限流间隔（毫秒）
     */
    fun runThrottled(
        onFail: ActionCallback<Unit>?,
        onSuccess: ActionCallback<Unit>?,
        tag: String,
        key: String,
        intervalMs: Long
    ) {
        val lastTime = MmkvStore.getLong(key)
        // Within the interval, a cached false fails without a network call, while a cached true
        // still fetches.
        if (!Timer.instance.isExpired(lastTime, intervalMs)) {
            val fetched = PrefsCache.isFlagVisible()
            if (!fetched) {
                onFail?.invoke()
                StringLookup.decode("")
            } else {
                StringLookup.decode("")
                runWithNetworkCallback(key, onSuccess, onFail)
            }
        } else {
            StringLookup.decode("")
            runWithNetworkCallback(key, onSuccess, onFail)
        }
    }

    /**
     * 带网络回调的请求执行
     */
    private fun runWithNetworkCallback(
        key: String,
        onSuccess: ActionCallback<Unit>?,
        onFail: ActionCallback<Unit>?
    ) {
        // The timestamp is written before the request, so a fetch that fails still restarts the
        // interval.
        MmkvStore.putLong(key, TimeUtils.getNowMills())
        RemoteApi.getInstance().fetchStatus(object : IResponse<Boolean?> {
            override fun onSuccess(data: Boolean?) {
                // A null result counts as false, so it stores false and calls onFail.
                val enabled = data == true
                PrefsCache.setFlagVisible(enabled)
                if (enabled) {
                    onSuccess?.invoke()
                } else {
                    onFail?.invoke()
                }
            }

            override fun onFailure(code: String?, message: String?) {
                // A failed request stores true, so the next call within the interval fetches again
                // instead of failing from the cache.
                PrefsCache.setFlagVisible(true)
                onFail?.invoke()
                var message1 = StringLookup.decode("")
                message1 += "$code${StringLookup.decode("")}$message"
            }
        })
    }
}
