/*
 * Invalidates the cache store with false, then clears the refreshing flag.
 */
package app.detail

internal class PageRefreshCollector(private val viewModel: DetailViewModel) {

    suspend fun collect() {
        viewModel.cacheStore.invalidate(false)
        viewModel.clearLoading()
    }
}
