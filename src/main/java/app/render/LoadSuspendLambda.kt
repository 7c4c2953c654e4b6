/*
 * Suspending handler that takes a load scope and an offset and starts work only when its owner
 * allows it.
 */
package app.render

import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.coroutineScope

class LoadSuspendLambda(private val mode: Int, private val owner: LogEntry) {
    private lateinit var scope: LoadScope
    private var argument = Offset.Zero

    /**
     * Each call fills a new instance, so concurrent calls do not share the lateinit scope or the
     * offset.
     */
    suspend operator fun invoke(scope: LoadScope, value: Offset) = LoadSuspendLambda(mode, owner).apply {
        this.scope = scope
        argument = value
    }.invokeSuspend()

    suspend fun invokeSuspend() {
        val outer = scope
        val letArg = argument
        // A disabled owner or a null interactionSource ends the call without doing anything.
        if (owner.enabled) {
            owner.interactionSource?.let {
                coroutineScope(BaseDownloadService(outer, letArg, it, owner, null))
            }
        }
    }
}
