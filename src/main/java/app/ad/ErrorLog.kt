/*
 * UNKNOWN covers ad tags that match none of the three listed formats.
 */
package app.ad

/** The kind of ad tag an ad break was loaded from. */
enum class ErrorLog {
    VAST,
    VMAP,
    VPAID,
    UNKNOWN,
}
