/*
 * Fetches ISP data and hands a successful result to the view model; a failure is only logged at
 * debug level.
 */
package app.main

import timber.log.Timber

class IspResponseCoroutine(private val viewModel: MainViewModel) {
    suspend operator fun invoke() {
        val result = viewModel.ispRepository.fetchAllItems()
            .onFailure { throwable -> Timber.d(throwable) }
            .getOrNull()
        result?.let { viewModel.handleIspResponse(it) }
    }
}
