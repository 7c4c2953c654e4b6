/*
 * Executes a ClearCacheCoroutine built on the store through the shared CoroutineRunner, against
 * the store's local user auth data source.
 */
package app.account

import coroutines.CoroutineRunner
import kotlinx.coroutines.CoroutineScope

class ContextualLoadLambda
    (private val store: UserDataRepository) {
    suspend operator fun invoke(scope: CoroutineScope): Result<Boolean> {
        return CoroutineRunner.runner.execute(store.localUserAuthDataSource, ClearCacheCoroutine(store, null))
    }
}
