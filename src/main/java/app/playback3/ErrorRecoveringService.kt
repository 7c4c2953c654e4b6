/*
 * Owns a named coroutine scope derived from the given provider and cancels it on dispose; it also
 * carries the player, source provider and clock that LiveOffsetCoroutine reads.
 */
package app.playback3

import app.coroutines.ScopeProvider
import app.lifecycle.Disposable
import app.player.exo.ExoPlayer
import app.player.flow.PlayerClock
import app.scope.AppCoroutineScope
import app.subscription2.EventEmitter
import kotlinx.coroutines.cancel

internal class ErrorRecoveringService(
    coroutineScope: ScopeProvider,
    val exoPlayer: ExoPlayer,
    private val eventEmitter: EventEmitter,
    val sourceProvider: SourceProvider,
    val liveOffsetTranslator: PlayerClock
) : Disposable {
    private val scope = AppCoroutineScope.create(coroutineScope, "ExoPlayerErrorRecoveringService")

    override fun dispose() {
        scope.cancel(null)
    }
}
