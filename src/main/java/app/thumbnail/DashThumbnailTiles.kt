package app.thumbnail

import A2.k_2
import se.splitTileLayout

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
internal fun parseTileLayout(adaptationSet: k_2): Pair<Int, Int> {
    // Only the first matching essential property is used.
    val hasTiles = adaptationSet.essentialProperties.firstOrNull { property ->
        thumbnailSchemes.contains(property.schemeIdUri)
    }?.value

    return hasTiles
        ?.splitTileLayout()
        ?.let {
            // The first and last parts form the pair; a non-numeric part throws
            // NumberFormatException.
            it.first().toInt() to it.last().toInt()
        }
        ?: (1 to 1)
}
