/*
 * Feeds two flows into a shared PlaybackSyncController: kind 0 reacts to ConnectionState values by
 * emitting a change between owner.currentState and castPlaybackState, and any other kind reacts to
 * a new PlaybackState by emitting a change and storing it as currentState. Both paths read and
 * write the owner's connected flag, so Disconnected only emits after a Connected.
 */
package app.factory

import connection.ConnectionState

import kotlinx.coroutines.flow.FlowCollector

import state.PlaybackState

/**
 * Kind 0 handles cast connection changes, any other kind handles new playback states.
 */
class ConnectionStateCollector(
    private val owner: PlaybackSyncController,
    private val kind: Int,
) : FlowCollector<Any?> {
  override suspend fun emit(value: Any?) {
    when (kind) {
      0 -> {
        val connectionState = value as ConnectionState
        if (connectionState == ConnectionState.Connected) {
          owner.connected = true
          PlaybackSyncController.transition(
              owner,
              owner.currentState,
              castPlaybackState)
        } else if (connectionState == ConnectionState.Disconnected && owner.connected) {
          owner.connected = false
          PlaybackSyncController.transition(
              owner,
              castPlaybackState,
              owner.currentState)
        }
      }
      else -> {
        val renderedFirstFrame = value as PlaybackState
        if (renderedFirstFrame != owner.currentState) {
          owner.trackSelector.reset()
          // While connected, the change is reported from castPlaybackState and connected is
          // cleared, so a later Disconnected emits nothing.
          val firstState = if (owner.connected) {
            owner.connected = false
            castPlaybackState
          } else {
            owner.currentState
          }
          PlaybackSyncController.transition(
              owner,
              firstState,
              renderedFirstFrame)
          owner.currentState = renderedFirstFrame
        }
      }
    }
  }
}
