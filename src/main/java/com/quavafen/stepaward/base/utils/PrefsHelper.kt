/*
 * Reads and writes a token string through MmkvStore under a key taken from StringLookup.decode,
 * and reports a feature flag that is fixed at true.
 */
package com.quavafen.stepaward.base.utils

import com.obraren.step_obraren.StringLookup
import com.obraren.tool.utils.MmkvStore

/**
 * 本地存储辅助工具类
 */
object PrefsHelper {

    private val tokenKey = StringLookup.decode("")
    private val cacheKey = StringLookup.decode("")
    
    /**
     * 获取功能开启状态
     */
    fun isEnabled(): Boolean = true

    /**
     * 获取存储的 Token
     */
    fun getToken(): String {
        // The key is decoded on each call instead of being taken from tokenKey.
        return MmkvStore.getString(StringLookup.decode(""))
    }

    /**
     * 保存 Token
     */
    fun saveToken(token: String) {
        MmkvStore.putString(StringLookup.decode(""), token)
    }

    /**
     * 保存固定值，传入的数值不参与存储
     */
    @Suppress("unused")
    fun saveDoubleValue(value: Double) {
        saveToken(tokenKey)
    }
}
