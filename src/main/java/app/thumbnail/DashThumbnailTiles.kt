package app.thumbnail

import androidx.media3.exoplayer.dash.manifest.AdaptationSet

/**
 * Both DASH-IF tile scheme URIs are accepted as equivalent.
 */
private val thumbnailSchemes =
    listOf(
        "http://dashif.org/thumbnail_tile",
        "http://dashif.org/guidelines/thumbnail_tile",
    )

/**
 * @return the tile layout as a pair, or (1, 1) when no thumbnail tile property is present
 */
internal fun parseTileLayout(adaptationSet: AdaptationSet): Pair<Int, Int> {
    // Only the first matching essential property is used.
    val hasTiles = adaptationSet.essentialProperties.firstOrNull { property ->
        thumbnailSchemes.contains(property.schemeIdUri)
    }?.value

    return hasTiles
        ?.split("x")
        ?.let {
            // The first and last parts form the pair; a non-numeric part throws
            // NumberFormatException.
            it.first().toInt() to it.last().toInt()
        }
        ?: (1 to 1)
}
