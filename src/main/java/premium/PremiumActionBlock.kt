/*
 * Adapts a plain callback to a suspending effect: each invoke ignores its scope and runs the
 * callback directly.
 */
package premium

import kotlinx.coroutines.CoroutineScope

/** The effect of a premium destination: runs [action] once when the destination is shown. */
class PremiumActionBlock(
    private val action: () -> Unit,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        action()
    }
}
