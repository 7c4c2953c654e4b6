/*
 * Tracking event for starting, with a URL as its only field.
 */
package ad.events

data class Start(override val url: String): TrackingEvent
