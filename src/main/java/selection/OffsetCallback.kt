/*
 * Turns a center lambda into a magnifier modifier. The modifier reads the center on each update
 * and writes its measured size, in whole pixels, into a shared state holder.
 */
package selection

import androidx.compose.foundation.magnifier
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.IntSize

/**
 * Builds the platform magnifier for an animated center: the magnifier follows the center and
 * writes its own size, in pixels of [density], into [sizeHolder].
 */
class OffsetCallback(
    private val density: Density,
    private val sizeHolder: MutableState<*>,
    @Suppress("unused") private val kind: Int,
) : Function1<() -> Offset, Modifier> {

    /**
     * Example: at density 2.5, a magnifier of 100 by 48 dp is stored as IntSize(250, 120).
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(center: () -> Offset): Modifier =
        Modifier.magnifier(
            sourceCenter = { center() },
            onSizeChanged = { size: DpSize ->
                (sizeHolder as MutableState<IntSize>).value =
                    with(density) { IntSize(size.width.roundToPx(), size.height.roundToPx()) }
            },
        )
}
