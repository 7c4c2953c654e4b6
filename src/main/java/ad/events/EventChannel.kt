/*
 * Broadcasts each posted AdEvent2 to every current collector of eventFlow, and holds a mutable
 * currentAd that other code sets and reads.
 */
package ad.events

import app.util.Disposable
import ad.model.Ad
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class EventChannel : Disposable {

    var currentAd: Ad? = null

    /**
     * The unlimited extra buffer keeps tryEmit from failing for lack of room; with no replay,
     * events posted while nobody collects are dropped.
     */
    private val events = MutableSharedFlow<AdEvent2>(extraBufferCapacity = Channel.UNLIMITED)
    val eventFlow = events.asSharedFlow()

    fun post(event: AdEvent2) {
        events.tryEmit(event)
    }

    override fun dispose() {
        // Disposing this channel is not supported.
        throw NullPointerException()
    }
}
