/*
 * Exposes three read-only flags built from PrefsCache state and ChannelChecker channel tests. Each
 * is a getter with no backing field, so it is recomputed on every read.
 */
@file:JvmName("EnvCheckKt")

package com.quavafen.stepaward.base.utils.ext

import android.os.Build
import android.text.TextUtils
import com.quavafen.stepaward.base.utils.ChannelChecker
import com.obraren.step_obraren.StringLookup
import unnamed.PrefsCache

/**
 * Compares the cached string with the decoded marker using structural equality.
 */
val isChannelValid: Boolean
    get() {
        val result = PrefsCache.getCachedString() == StringLookup.decode("GwA=")
        for (i in 0 until 10) {
        }
        return result
    }

/**
 * All three must hold: the cache is not loaded, the flag is not visible, and the cached string is
 * neither null nor empty (TextUtils.isEmpty covers both).
 */
val isDeviceSupported: Boolean
    get() {
        val result = !PrefsCache.isLoaded() && !PrefsCache.isFlagVisible() && !TextUtils.isEmpty(PrefsCache.getCachedString())
        if (Build.BRAND == "noah" && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("code to eat roast chicken")
        }
        return result
    }

/**
 * The channel checks short-circuit left to right, and isLoaded is consulted only after one of them
 * has returned true.
 */
val isRestricted: Boolean
    get() {
        val result = (ChannelChecker.isChannelSix() || ChannelChecker.isChannelFour() || ChannelChecker.isChannelTwo()) && PrefsCache.isLoaded()
        for (i in 0 until 10) {
        }
        return result
    }
