package ads

import app.player.state3.ManifestSource
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

class SourceCollector(private val _ads: AdManager) : suspend (String) -> Unit {

  override suspend fun invoke(sourceID: String) {
    val playbackTimeLine = _ads.store.getSourceById(ManifestSource::class, sourceID).timeline.flow
    val mapped = playbackTimeLine.map { it.playhead }.distinctUntilChanged()
    mapped.collect { _ads.playhead.value = it }
  }

}
