/*
 * Tracking event for unmuting, whose equality and hash come from the URL.
 */
package ad.events

data class Unmute(override val url: String): TrackingEvent
