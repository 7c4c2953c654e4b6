/*
 * Gives every tracking entry its url; subtypes say when to request it.
 */
package ad.events

/**
 * A VAST tracking entry: the url to request when the tracked thing happens.
 */
interface Tracking {
    val url: String
}
