package com.quavafen.stepaward.base.utils.ktx

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Runs [block] in [scope] until it completes without an exception, at most [times] times;
 * before each further attempt [doOnRetry] gets the number of attempts that failed so far.
 */
fun retry(times: Int, doOnRetry: (Int) -> Unit, block: () -> Unit, scope: CoroutineScope) {
    scope.launch {
        var failed = 0
        while (failed < times) {
            try {
                block()
                return@launch
            } catch (e: Exception) {
                failed++
                if (failed < times) {
                    doOnRetry(failed)
                }
            }
        }
    }
}
