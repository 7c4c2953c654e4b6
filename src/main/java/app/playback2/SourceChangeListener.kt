/*
 * Responds to period changes delivered through an ExoEventListener that holds this object. Every
 * non-null new period id is dispatched to the store, but a PlaylistTransitionEvent is emitted only
 * when the id actually changes and both ids resolve to known sources.
 */
package app.playback2

import app.player.exo.ExoPlayer
import app.player.state3.PlayerStore
import app.player.state3.SourceChangedAction
import app.playback3.SourceProvider
import app.subscription2.EventEmitter
import app.util.Disposable
import player.event.PlaylistTransitionEvent

class SourceChangeListener(
    private val store: PlayerStore,
    private val exoPlayer: ExoPlayer,
    private val eventEmitter: EventEmitter,
    private val sourceProvider: SourceProvider
) : Disposable {

    private val listener = ExoEventListener(this)

    init {
        exoPlayer.addListener(listener)
    }

    fun onSourceChanged(oldPeriodId: String?, newPeriodId: String?) {
        if (newPeriodId == null) {
            return
        }

        // This is dispatched even for the first period or a repeated id, so the store's current
        // source always follows the player.
        store.dispatch(SourceChangedAction(newPeriodId))

        if (oldPeriodId == null || oldPeriodId == newPeriodId) {
            // Only emit an event for real source transitions
            return
        }

        // If either id is unknown to the source provider, the store is updated but no transition
        // event is emitted.
        val from = sourceProvider.findSourceById(oldPeriodId) ?: return
        val to = sourceProvider.findSourceById(newPeriodId) ?: return
        eventEmitter.emit(PlaylistTransitionEvent(from, to))
    }

    override fun dispose() {
        // Detaches the listener registered in init; until this is called, the player keeps
        // delivering changes to this object.
        exoPlayer.removeListener(listener)
    }
}
