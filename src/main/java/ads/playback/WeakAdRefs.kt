/*
 * Holds the ad event consumer and emitter weakly, so the click listener does not keep them alive.
 */
package ads.playback

import adevents.AdEventConsumer
import app.subscription2.EventEmitter
import java.lang.ref.WeakReference

class WeakAdRefs(adEventConsumer: AdEventConsumer, eventEmitter: EventEmitter) {
    val adEventConsumerRef = WeakReference(adEventConsumer)
    val eventEmitterRef = WeakReference(eventEmitter)
}
