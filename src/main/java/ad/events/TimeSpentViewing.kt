/*
 * Tracking event for time spent viewing that holds just a URL.
 */
package ad.events

data class TimeSpentViewing(override val url: String): TrackingEvent
