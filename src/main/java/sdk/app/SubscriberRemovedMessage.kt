/*
 * Builds a log message saying whether a synchronous subscriber was removed for an event class; the
 * class, subscriber and flag are turned into text only on invoke.
 */
package sdk.app

import com.braze.events.IEventSubscriber

internal class SubscriberRemovedMessage(
    private val eventClass: Class<*>,
    private val subscriber: IEventSubscriber<*>,
    private val removed: Boolean
) : () -> String {
    override operator fun invoke(): String =
        "Did remove the synchronous $eventClass $subscriber? $removed"
}
