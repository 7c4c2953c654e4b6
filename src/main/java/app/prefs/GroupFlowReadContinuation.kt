/*
 * Suspends for one value of the grace-banner flag and returns it untyped: false when unset or on
 * an IOException.
 */
package app.prefs

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

/*
 * Reads the first value of AppPreferences.hideEndedGraceBannerFlow.
 */
class GroupFlowReadContinuation(val owner: AppPreferences) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? = owner.hideEndedGraceBannerFlow.first()
}
