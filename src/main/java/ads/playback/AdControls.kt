/*
 * Bundles the player store, event emitter, playback time provider and playback service into one
 * object with no behavior of its own.
 */
package ads.playback

import app.subscription2.EventEmitter
import playback.PlaybackService
import app.player.state3.PlayerStore
import app.player.flow.PlaybackTimeProvider

class AdControls(
    val store: PlayerStore,
    val eventEmitter: EventEmitter,
    val playbackTimeProvider: PlaybackTimeProvider,
    val playbackService: PlaybackService,
)
