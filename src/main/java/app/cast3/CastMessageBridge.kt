/*
 * Forwards subtitle and audio track events from the cast messenger into the player store. Two
 * StoreEventRelay handlers are subscribed when the bridge is built and unsubscribed in dispose.
 */
package app.cast3

import app.castevents.AudioEvent
import app.castevents.SubtitleEvent
import app.lifecycle.Disposable
import app.player.state3.PlayerStore

class CastMessageBridge(val store: PlayerStore, private val castMessagingService: CastMessagingService) :
    Disposable {

    private val itemEventHandler = StoreEventRelay(this, 0)
    private val stateEventHandler = StoreEventRelay(this, 1)

    init {
        // The cast throws a ClassCastException unless the given service is a CastMessenger.
        val castMessenger = castMessagingService as CastMessenger
        castMessenger.addHandler(SubtitleEvent::class, itemEventHandler)
        castMessenger.addHandler(AudioEvent::class, stateEventHandler)
    }

    override fun dispose() {
        val castMessenger = castMessagingService as CastMessenger
        castMessenger.removeHandler(stateEventHandler)
        castMessenger.removeHandler(itemEventHandler)
    }
}
