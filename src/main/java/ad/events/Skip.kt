/*
 * Tracking event for skipping, where two instances are equal when their URLs match.
 */
package ad.events

data class Skip(override val url: String): TrackingEvent
