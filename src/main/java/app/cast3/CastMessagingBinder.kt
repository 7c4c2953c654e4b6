/*
 * Forwards each RemoteCastMessage from the messaging service into the player store as an action,
 * from construction until dispose.
 */
package app.cast3

import app.player.state3.PlayerStore
import castevents.RemoteCastMessage
import lifecycle.Disposable

class CastMessagingBinder(
    private val store: PlayerStore,
    private val castMessagingService: CastMessagingService,
) : Disposable {

    /**
     * Kept in a field so dispose removes the same function instance that init added.
     */
    private val castMessageHandler: (RemoteCastMessage) -> Unit = { message ->
        store.dispatch(message)
    }

    init {
        (castMessagingService as DefaultCastMessagingService).addMessageListener(RemoteCastMessage::class, castMessageHandler)
    }

    override fun dispose() {
        (castMessagingService as DefaultCastMessagingService).removeMessageListener(castMessageHandler)
    }
}
