/*
 * Handler that turns cast subtitle or audio track events into store actions for the active source.
 */
package app.cast3

import app.castevents.AudioEvent
import app.castevents.SubtitleEvent
import app.player.state3.SetRemoteAudioTracks
import app.player.state3.SetRemoteSubtitleTracks

// Kind 0 relays subtitle events, any other kind relays audio events.
internal class StoreEventRelay(private val bridge: CastMessageBridge, private val kind: Int) :
    Function1<Any?, Unit> {

    /**
     * The incoming value is cast to the event type for this kind, so an event of the other type
     * throws a ClassCastException.
     */
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val subtitleEvent = p1 as SubtitleEvent
                // The action is keyed by the active source's value, which must be a non-null
                // String or the cast throws.
                bridge.store.dispatch(
                    SetRemoteSubtitleTracks(
                        (bridge.store.playbackState.activeSource.flow.value as String),
                        Nc.m_2.W0(subtitleEvent.tracks)
                    )
                )
            }
            else -> {
                val audioEvent = p1 as AudioEvent
                bridge.store.dispatch(
                    SetRemoteAudioTracks(
                        (bridge.store.playbackState.activeSource.flow.value as String),
                        Nc.m_2.W0(audioEvent.tracks)
                    )
                )
            }
        }
    }
}
