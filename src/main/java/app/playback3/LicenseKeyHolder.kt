/*
 * Wraps a single key string in a data class, giving value-based equality.
 */
package app.playback3

internal data class LicenseKeyHolder(val key: String)
