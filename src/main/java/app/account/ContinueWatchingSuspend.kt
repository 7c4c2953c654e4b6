package app.account

internal class ContinueWatchingSuspend(
    private val repository: AppRepository
) {

    /**
     * Runs the load under the stored authentication, wrapping the outcome in a Result.
     */
    suspend fun load(): Result<List<Asset>> = repository.localUserAuthDataSource.runWithAuth {
        ContinueWatchingLoader(repository).load()
    }
}
