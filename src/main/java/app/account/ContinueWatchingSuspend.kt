/*
 * Runs ContinueWatchingLoader inside the repository's runCatchingWithLog and returns the result as
 * a Result.
 */
package app.account

import app1001.common.domain.model.Asset

internal class ContinueWatchingSuspend(
    private val repository: AppRepository
) {

    suspend fun load(): Result<List<Asset>> = repository.runCatchingWithLog {
        ContinueWatchingLoader(repository).load()
    }
}
