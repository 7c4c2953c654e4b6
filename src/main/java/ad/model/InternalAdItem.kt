/*
 * Internal ad slot grouping tag sources at a position; by default it is discarded after playback
 * and played when seeked over.
 */
package ad.model

internal data class InternalAdItem(
    val sources: List<AdTagSource>,
    val position: String,
    val replaceContentDuration: Double? = 0.0,
    val preloadOffset: Double = 0.0,
    val discardAfterPlayback: Boolean = true,
    val playOnSeekedOver: Boolean = true,
    val skipPolicy: SkipPolicy? = null
)
