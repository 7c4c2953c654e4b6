package app.account

internal class ConfigurationLoader(
    private val repository: AppRepository
) {

    /**
     * Throws on network failure; callers wrap it for a Result.
     */
    suspend fun load(): IspInfoResponse = repository.getRemoteService().getIspInfo()
}
