/*
 * Names the ad system, with an optional version string.
 */
package app.vast

data class AdSystem(
    val name: String,
    val version: String?
)
