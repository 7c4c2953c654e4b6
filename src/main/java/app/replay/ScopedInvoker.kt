/*
 * Stores a suspend block that has a CoroutineScope receiver and runs it later in whatever scope is
 * passed.
 */
package app.replay

import kotlinx.coroutines.CoroutineScope

internal class ScopedInvoker(
    private val function: suspend CoroutineScope.() -> Unit,
) {
    suspend fun invoke(scope: CoroutineScope) {
        scope.function()
    }
}
