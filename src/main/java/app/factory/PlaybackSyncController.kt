package app.factory

import coroutine.createChildScope

import disposable.Disposable

import app.subscription2.EventEmitter

import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

import lifecycle.ChildScope

import notification.PlaybackStateChangedEvent

import scope.ScopeProvider

import selection.TrackSelector

import source.SourceStore

import state.PlaybackState

/**
 * Keeps local playback state and cast connection in step and emits an event for each effective
 * change.
 */
class PlaybackSyncController(
  val sourceStore: SourceStore,
  val eventEmitter: EventEmitter,
  val trackSelector: TrackSelector,
  coroutineScope: ScopeProvider,
) : Disposable {
  /**
   * Only the collectors change this flag; it is true while a cast connection is treated as active.
   */
  var connected = false
  /**
   * Both collectors run in this child scope, so one cancel stops them together.
   */
  val scope: ChildScope = createChildScope(coroutineScope, null)
  var currentState: PlaybackState = initialPlaybackState

  /**
   * Starts collecting the cast connection state and the source's playback state.
   */
  init {
    // Launched from init, so collecting starts as soon as the controller is built, before any
    // caller gets it.
    scope.launch(block = SourceStateObserver(this))
    scope.launch(block = TrackStateObserver(this))
  }

  /**
   * Cancels collectors launched by this controller.
   */
  override fun dispose() {
    scope.cancel(null)
  }

  companion object {
    /** Emits a change event only when the state actually changes. */
    @JvmStatic
    fun transition(controller: PlaybackSyncController, previous: PlaybackState, next: PlaybackState) {
      // Equal states emit nothing, so a transition to the same state is silent.
      if (next != previous) {
        controller.eventEmitter.emit(
            PlaybackStateChangedEvent(
                previous,
                next))
      }
    }
  }
}
