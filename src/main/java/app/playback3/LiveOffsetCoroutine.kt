/*
 * Seeks the player clock to the current source's live target offset, then hands a task to the
 * player, reaching everything through the recovering service.
 */
package app.playback3

import app.player.exo.ExoPlayerTask
import kotlinx.coroutines.CoroutineScope

internal class LiveOffsetCoroutine(
    private val service: ErrorRecoveringService
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val liveOffsetTranslator = service.liveOffsetTranslator
        val currentSource = service.sourceProvider.getCurrentSource()
        // A missing current source gives a null offset, but an unattached current source throws
        // from getLiveConfig.
        val targetOffset = (currentSource as DefaultSource?)?.getLiveConfig()?.targetOffset
        liveOffsetTranslator.seekTo(targetOffset)

        val exoPlayer = service.exoPlayer
        exoPlayer.execute(ExoPlayerTask(exoPlayer, 19))
    }
}
