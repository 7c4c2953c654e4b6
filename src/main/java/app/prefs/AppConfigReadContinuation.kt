/*
 * Suspends until the preferences yield their current app version, returning it untyped, or null
 * when none is stored.
 */
package app.prefs

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

/*
 * Reads the first value of SessionPreferences.sessionFlow.
 */
class AppConfigReadContinuation(val owner: SessionPreferences) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? = owner.sessionFlow.first()
}
