/*
 * Tracking event for rewinding, whose only field is a URL.
 */
package ad.events

data class Rewind(override val url: String): TrackingEvent
