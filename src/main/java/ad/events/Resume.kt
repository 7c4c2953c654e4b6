/*
 * Tracking event for resuming that carries only its URL.
 */
package ad.events

data class Resume(override val url: String): TrackingEvent
