/*
 * Tracking event for the first quartile, carrying just its URL.
 */
package ad.events

data class FirstQuartile(override val url: String): TrackingEvent
