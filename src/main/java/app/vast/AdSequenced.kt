/*
 * Exposes an ad's optional pod position to code that handles ads generically.
 */
package app.vast

/**
 * A VAST ad that may carry a sequence number (its place in an ad pod); null when standalone.
 */
interface AdSequenced {
    val sequence: Int?
}
