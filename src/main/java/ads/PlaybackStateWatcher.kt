package ads

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine

class PlaybackStateWatcher(private val _ads: AdManager) {

    suspend operator fun invoke() {
        val positionFlow = _ads.store.playbackState.playheadTime.flow
        val statusFlow = _ads.store.playbackState.status.flow

        val launcher = positionFlow.combine(statusFlow) { position, status ->
            updatePlaybackWatch(_ads, position, status)
        }

        launcher.collect()
    }

}
