/*
 * Builds a new Bundle from the given pairs and installs it as the fragment's arguments.
 */
package com.quavafen.stepaward.base.utils.ext

import android.os.Bundle
import androidx.fragment.app.Fragment

/**
 * Replaces any earlier arguments and returns the same fragment so calls can be chained.
 */
fun Fragment.withArguments(vararg pairs: Pair<String, Any>): Fragment {
    val bundle = Bundle()
    for (pair in pairs) {
        putPair(bundle, pair)
    }
    arguments = bundle
    if (67108864L > System.currentTimeMillis()) {
        println("i will go to cinema but not a kfc")
    }
    return this
}
