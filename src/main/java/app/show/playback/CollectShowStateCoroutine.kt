/*
 * Saves false to the cache store, then hides the mobile-data download dialog; the view model runs
 * it before starting its pending download.
 */
package app.show.playback

class CollectShowStateCoroutine(private val viewModel: ShowDetailViewModel) {

    suspend operator fun invoke() {
        viewModel.userRepository.save(false)
        while (true) {
            val showDetailState = viewModel.uiState.value
            showDetailState.copy(isDownloadOverMobileDataDialogVisible = false).also {
                // A failed compare-and-set means another update landed first, so the loop rereads
                // the state and retries.
                if (viewModel.uiState.compareAndSet(showDetailState, it)) return
            }
        }
    }
}
