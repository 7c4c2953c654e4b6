package app.factory

import kotlinx.coroutines.CoroutineScope

/**
 * Collects the source's playback state and hands it to the controller.
 */
class TrackStateObserver(
  private val owner: PlaybackSyncController,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // Collects until the scope is cancelled; kind 1 routes values to the playback state branch.
    val preferences = owner.sourceStore.playbackState().selection.state
    val preferencesEvents = ConnectionStateCollector(
        owner,
        1)
    preferences.collect(preferencesEvents)
  }
}
