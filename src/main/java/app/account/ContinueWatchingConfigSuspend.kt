/*
 * Runs ConfigurationLoader inside the local auth data source's runWithAuth and returns its Result.
 */
package app.account

internal class ContinueWatchingConfigSuspend(
    private val repository: AppRepository
) {

    suspend fun load(): Result<IspInfoResponse> = repository.localUserAuthDataSource.runWithAuth {
        ConfigurationLoader(repository).load()
    }
}
