package app1001.common.domain.model.mika

import kotlinx.serialization.Serializable

/**
 * Playback settings.
 * @property continueWatching [ContinueWatching] settings.
 * @property skipIntro [SkipIntro] settings.
 * @property skipNext [SkipNext] settings.
 * @property updateInterval Update interval.
 */
@Serializable
data class Playback(
    val continueWatching: ContinueWatching = ContinueWatching(),
    val skipIntro: SkipIntro = SkipIntro(),
    val skipNext: SkipNext = SkipNext(),
    val updateInterval: Int = 0
)
