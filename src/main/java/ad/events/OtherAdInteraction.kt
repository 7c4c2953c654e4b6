/*
 * Tracking event for other ad interactions, holding a single URL.
 */
package ad.events

data class OtherAdInteraction(override val url: String): TrackingEvent
