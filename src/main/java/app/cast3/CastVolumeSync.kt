/*
 * Keeps player volume and mute state in step with the current cast session, in both directions.
 * Local volume changes are pushed to the session. Each emission of the session flow attaches a
 * listener to the current session and pulls that session's volume into the store. The collectors
 * run in a child scope that dispose cancels.
 */
package app.cast3

import app.coroutine.ServiceScope
import app.lifecycle.Disposable
import app.player.state3.Muted
import app.player.state3.PlayerStateStore
import app.player.state3.Unmuted
import app.player.state3.VolumeChanged
import app.player.volume.VolumeState
import app.scope.createChildScope
import app.subscription2.EventEmitter
import app.ui.dispatch.FlowCollectorSwitch
import app.util.ColorBox
import com.google.android.gms.cast.framework.CastContext
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlin.math.roundToInt
import player.event.MutedEvent
import player.event.UnmutedEvent

class CastVolumeSync(
    serviceScope: ServiceScope,
    private val store: PlayerStateStore,
    private val eventEmitter: EventEmitter,
    private val castContext: CastContext
) : Disposable {

    /**
     * Holds the last mute value read from the session, so mute events are posted only when it
     * changes.
     */
    private var muted = false
    private val scope = serviceScope.createChildScope(null)
    private val sessionListener = DateRangeMetadataSurrogate(this)

    init {
        FlowCollectorSwitch(store.state.session.flow, 11)
            .onEach {
                // A listener is attached to whatever session is current at the time this emission
                // arrives.
                ColorBox.currentCastSession(castContext)?.addCastListener(sessionListener)
                syncState(this)
            }
            .launchIn(scope)
        store.state.volume.flow
            .onEach(::processVolumeChange)
            .launchIn(scope)
    }

    private fun processVolumeChange(volume: VolumeState) {
        ColorBox.currentCastSession(castContext)?.let {
            // The store uses a 0–100 scale and the session uses 0.0–1.0, so a store volume of 40
            // becomes 0.4.
            it.volume = volume.volume / 100.0
            it.isMute = volume.isMuted
        }
    }

    /**
     * Cancelling the scope first stops both collectors. The listener is then removed only from the
     * session that is current now.
     */
    override fun dispose() {
        scope.cancel(null)
        ColorBox.currentCastSession(castContext)?.removeCastListener(sessionListener)
    }

    companion object {
        @JvmStatic
        fun syncState(volumeSync: CastVolumeSync) {
            ColorBox.currentCastSession(volumeSync.castContext)?.let {
                val volumeState = volumeSync.store.state.volume.flow.value
                // A session volume of 0.456 becomes 45.6 and rounds to 46. VolumeChanged is
                // dispatched only when this differs from the store's value.
                if (volumeState.volume != (it.volume * 100.0).roundToInt()) {
                    volumeSync.store.dispatch(VolumeChanged((it.volume * 100.0).roundToInt()))
                }
                // The store mute action is compared against store state, while the posted event is
                // compared against the previously seen session value held in prevMuted.
                volumeSync.muted.also { prevMuted ->
                    volumeSync.muted = it.isMute
                    if (volumeState.isMuted != it.isMute) {
                        (if (it.isMute) Muted else Unmuted).also(volumeSync.store::dispatch)
                    }
                    if (volumeSync.muted != prevMuted) {
                        (if (volumeSync.muted) MutedEvent() else UnmutedEvent()).also(volumeSync.eventEmitter::post)
                    }
                }
            }
        }
    }
}
