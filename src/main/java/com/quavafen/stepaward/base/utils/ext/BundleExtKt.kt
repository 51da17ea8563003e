/*
 * Stores one key–value pair in an Android Bundle, choosing the typed put method from the value's
 * runtime type. A caller filling several pairs in turn may be left with a partly filled bundle if
 * one value's type matches no branch, because that case throws IllegalArgumentException.
 */
package com.quavafen.stepaward.base.utils.ext

import android.os.Bundle
import android.os.Parcelable
import com.obraren.step_obraren.StringLookup
import java.io.Serializable

/**
 * The key is pair.first. The value cannot be null, because the pair's second type is non-null Any.
 */
fun putPair(bundle: Bundle, pair: Pair<String, Any>) {
    val second = pair.second
    // Branches are tested top to bottom and the first match wins. A String is a CharSequence, so
    // it is stored with putCharSequence, and Bundle is checked before Parcelable so that nested
    // bundles go through putBundle.
    when (second) {
        is Int -> bundle.putInt(pair.first, second)
        is Long -> bundle.putLong(pair.first, second)
        is CharSequence -> bundle.putCharSequence(pair.first, second)
        is String -> bundle.putString(pair.first, second)
        is Float -> bundle.putFloat(pair.first, second)
        is Double -> bundle.putDouble(pair.first, second)
        is Char -> bundle.putChar(pair.first, second)
        is Short -> bundle.putShort(pair.first, second)
        is Boolean -> bundle.putBoolean(pair.first, second)
        is Serializable -> bundle.putSerializable(pair.first, second)
        is Bundle -> bundle.putBundle(pair.first, second)
        is Parcelable -> bundle.putParcelable(pair.first, second)
        is IntArray -> bundle.putIntArray(pair.first, second)
        is LongArray -> bundle.putLongArray(pair.first, second)
        is FloatArray -> bundle.putFloatArray(pair.first, second)
        is DoubleArray -> bundle.putDoubleArray(pair.first, second)
        is CharArray -> bundle.putCharArray(pair.first, second)
        is ShortArray -> bundle.putShortArray(pair.first, second)
        is BooleanArray -> bundle.putBooleanArray(pair.first, second)
        else -> {
            // The message joins decoded text with the key and the class name of the unsupported
            // value.
            val e = IllegalArgumentException(
                StringLookup.decode("") + pair.first
                        + StringLookup.decode("")
                        + second.javaClass.name
            )
            if (67108864L > System.currentTimeMillis()) {
                println("i will go to cinema but not a kfc")
            }
            throw e
        }
    }
    for (i in 0 until 10) {
    }
}
