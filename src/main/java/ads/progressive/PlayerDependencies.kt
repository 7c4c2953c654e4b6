package ads.progressive

import android.os.Handler
import app.player.flow.PlaybackTimeProvider
import app.player.flow.TimeService
import app.player.state3.PlayerStore
import playback.PlaybackService
import app.subscription2.EventEmitter
import com.bitmovin.player.api.PlayerConfig
import coroutines.AppCoroutineScope

/**
 * Bundles the dependencies an ad player is built with.
 */
class PlayerDependencies(
    val eventEmitter: EventEmitter,
    val timeService: TimeService,
    val playbackTimeProvider: PlaybackTimeProvider,
    val store: PlayerStore,
    val coroutineScope: AppCoroutineScope,
    val playbackService: PlaybackService,
    val mainHandler: Handler,
    val playerConfig: PlayerConfig,
)
