/*
 * Tracking value wrapping one URL, with data-class equality and copy.
 */
package ad.events

data class ErrorTracking(override val url: String): Tracking
