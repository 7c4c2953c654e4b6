/*
 * Tracking event for pausing, whose only state is the URL.
 */
package ad.events

data class Pause(override val url: String): TrackingEvent
