/*
 * Tracking event with a URL and an id that may be null.
 */
package ad.events

data class Impression(override val url: String, val id: String?): TrackingEvent
