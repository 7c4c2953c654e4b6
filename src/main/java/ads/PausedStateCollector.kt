package ads

import kotlinx.coroutines.flow.collectLatest

class PausedStateCollector(private val _ads: AdManager) {

    suspend operator fun invoke() = _ads.store.playbackState.status.flow
        .collectLatest(PausedStateHandler(2, null))

}
