/*
 * Fetches the locale map from the repository's remote service and wraps it in a Result; any
 * Throwable is logged at debug level through Timber and returned as a failure.
 */
package app.account

import kotlinx.coroutines.CoroutineScope
import timber.log.Timber

class RunCatchingLogLambda
    (private val store: AppRepository) {
    suspend operator fun invoke(scope: CoroutineScope): Result<Map<*, *>> {
        return try {

            Result.success(store.remoteService.getLocaleMap())

        } catch (error: Throwable) {
            // a failure while logging is returned instead of the original error
            try {

                // Timber's tag applies only to the next log call, so it has to come right before
                // the d() call.
                Timber.tag("runCatchingWithLog")

                Timber.d(error, "Error: %s", error.message)

                Result.failure(error)
            } catch (logError: Throwable) {
                Result.failure(logError)
            }
        }
    }

}
