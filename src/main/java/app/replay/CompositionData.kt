package app.replay

import app.ui.density.Density
import app.ui.density.LayoutDirection

/**
 * Name, size, density and layout direction of a composed node.
 */
internal data class CompositionData(
    val nodeName: String,
    val width: Int,
    val height: Int,
    val density: Density,
    val layoutDirection: LayoutDirection
)
