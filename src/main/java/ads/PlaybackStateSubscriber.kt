package ads

import app.state.poll

class PlaybackStateSubscriber(private val _ads: AdManager) {

    suspend fun subscribe() = _ads.store.playbackState.poll(converter = SourceCollector(_ads))

}
