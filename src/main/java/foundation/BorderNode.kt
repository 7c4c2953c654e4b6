/*
 * Describes node state as interfaces plus one cache holder. A border has a size, a shape and a
 * brush, plus a reusable BorderCache. Click nodes are gated by enabled, and a scroll position is
 * kept in whole pixels with its limit.
 */
package foundation

import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawscope.CanvasDrawScope

/** A border of [width] dp drawn with [brush] around [shape]; [cache] keeps what drawing it needs. */
interface BorderNode {
    val width: Float
    val shape: Shape
    val brush: Brush
    /**
     * Mutable and nullable so a border can build its cache once and reuse it; every BorderCache
     * field starts as null.
     */
    var cache: BorderCache?
}

/** What a border keeps between draws: the mask image, its canvas and draw scope, the border path. */
class BorderCache(
    var image: ImageBitmap? = null,
    var canvas: Canvas? = null,
    var drawScope: CanvasDrawScope? = null,
    var borderPath: Path? = null,
)

/** Something clickable while [enabled]. */
interface ClickNodeBase {
    val enabled: Boolean
    val onClick: () -> Unit
}

/** A clickable node. */
interface ClickNode : ClickNodeBase

/** A scroll position in whole pixels up to [maxValueState]; [accumulator] keeps the fraction left. */
interface ScrollPosition {
    val valueState: MutableIntState
    val maxValueState: MutableIntState
    var accumulator: Float
}
