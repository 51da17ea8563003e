/*
 * Holds three decoded tag strings and one entry point that starts a request followed by a retry
 * sequence in a coroutine scope. The whole sequence is skipped when the cached string matches a
 * decoded marker.
 */
package com.quavafen.stepaward.business.retry

import com.quavafen.stepaward.base.utils.ktx.retry
import com.obraren.step_obraren.StringLookup
import kotlin.jvm.JvmStatic
import kotlinx.coroutines.CoroutineScope
import unnamed.ActionCallback
import unnamed.IntAction
import unnamed.PrefsCache

object RetryDispatcher {

    private val tagInternal: String = StringLookup.decode("")

    @JvmField
    val tagSecondary: String = StringLookup.decode("")

    @JvmField
    val tagPrimary: String = StringLookup.decode("")

    /**
     * Runs [tiRequestDfpData] and then [retry] with up to 5 attempts,
     * unless the cached value equals the decoded marker.
     */
    @JvmStatic
    fun runWithRetry(
        tiRequestDfpData: ActionCallback<Unit>,
        doOnRetry: IntAction<Int, Unit>,
        exRequestDfpData: ActionCallback<Unit>,
        scope: CoroutineScope
    ) {
        PrefsCache.getCachedString()
        // The marker is on the left, so a null cached string counts as different and the requests
        // still run.
        if (StringLookup.decode("") != PrefsCache.getCachedString()) {
            // This callback runs synchronously before retry, so an exception thrown here skips the
            // retry call.
            tiRequestDfpData()
            retry(5, doOnRetry, exRequestDfpData, scope)
        }
        if (67108864L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
    }
}
