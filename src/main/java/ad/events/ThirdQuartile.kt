/*
 * Tracking event for the third quartile, carrying only a URL.
 */
package ad.events

data class ThirdQuartile(override val url: String): TrackingEvent
