package app.factory

import kotlinx.coroutines.CoroutineScope

/**
 * Collects the cast connection state and hands it to the controller.
 */
class SourceStateObserver(
    private val owner: PlaybackSyncController,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // Collects until the controller's scope is cancelled; kind 0 routes values to the connection
    // branch.
    val events = owner.sourceStore.castStore.current().connection.state
    val connectionEvents = ConnectionStateCollector(
        owner,
        0)
    events.collect(connectionEvents)
  }
}
