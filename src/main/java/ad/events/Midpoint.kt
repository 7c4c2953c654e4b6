/*
 * Tracking event for the midpoint, identified solely by its URL.
 */
package ad.events

data class Midpoint(override val url: String): TrackingEvent
