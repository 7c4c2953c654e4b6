/*
 * Tracking event for muting that carries only a URL.
 */
package ad.events

data class Mute(override val url: String): TrackingEvent
