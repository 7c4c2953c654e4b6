/*
 * Sends each warning on to the emitter as soon as publish is called.
 */
package app.deficiency

import app.subscription2.EventEmitter
import player.event.ApiWarning

/**
 * Forwards [ApiWarning] instances to the [EventEmitter].
 */
class DeficiencyNotifier(
    private val deficiencyFactory: DeficiencyFactory,
    private val eventEmitter: EventEmitter
) {
    /**
     * The warning is emitted as is, with no message formatting.
     */
    fun publish(warning: ApiWarning) {
        eventEmitter.emitApiWarning(warning)
    }
}
