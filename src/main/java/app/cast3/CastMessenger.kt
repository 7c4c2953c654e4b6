/*
 * Subscribes and unsubscribes handlers on the event emitter held by the CastSessionController, not
 * on the emitter passed to the constructor. Java-style listeners are adapted into bound references
 * to their onEvent method. Disposing resets the controller and marks the messenger disposed.
 */
package app.cast3

import android.os.Handler
import app.playback3.SourceProvider
import app.subscription2.EventEmitter
import app.subscription2.PlayerEventListener
import com.google.android.gms.cast.framework.CastContext
import kotlin.reflect.KClass

class CastMessenger(
    private val castContext: CastContext,
    private val mainHandler: Handler,
    private val eventEmitter: EventEmitter,
    private val sourceProvider: SourceProvider,
    private val cafStateConverter: CastSessionController,
    private val castSourcesMapper: ConfigService
) : CastMessagingService {

    private var disposed = false

    fun <T : Any> addHandler(eventClass: KClass<T>, handler: Function1<T, Unit>) {
        cafStateConverter.eventEmitter.subscribe(eventClass, handler)
    }

    fun <T : Any> addEventListener(
        eventType: Class<T>,
        eventListener: PlayerEventListener<T>
    ) {
        cafStateConverter.eventEmitter.subscribe(
            eventType.kotlin,
            eventListener::onEvent)
    }

    fun <T : Any> removeEventListener(eventListener: PlayerEventListener<T>) {
        // Kotlin bound references to the same function on the same receiver compare equal, so this
        // new reference equals the one created in addEventListener.
        cafStateConverter.eventEmitter.unsubscribe(eventListener::onEvent)
    }

    fun <T> removeHandler(handler: Function1<T, Unit>) {
        cafStateConverter.eventEmitter.unsubscribe(handler)
    }

    override fun dispose() {
        cafStateConverter.reset()
        disposed = true
    }

}
