package ads

import com.bitmovin.player.api.event.PlayerEvent
import kotlin.reflect.KClass

/**
 * The content playback events the player's emitter holds back while an ad break plays (see
 * [PlaybackEventFilter]).
 */
val playbackEvents: Set<KClass<out PlayerEvent>> = setOf(
    PlayerEvent.Play::class,
    PlayerEvent.Playing::class,
    PlayerEvent.Paused::class,
    PlayerEvent.TimeChanged::class,
    PlayerEvent.Seek::class,
    PlayerEvent.Seeked::class,
    PlayerEvent.StallStarted::class,
    PlayerEvent.StallEnded::class,
    PlayerEvent.PlaybackFinished::class,
)
