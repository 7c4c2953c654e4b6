/*
 * Pairs a source identifier with its matching playlist period identifier.
 */
package app.playback

data class CombinedPeriodId(val source: SourceIdentifier, val playlist: PlaylistIdentifier)
