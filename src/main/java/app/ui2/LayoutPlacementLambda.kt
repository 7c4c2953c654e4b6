/*
 * Places up to two measured placeables inside a layout's placement block, both moved down by
 * offsetY.
 */
package app.ui2

import androidx.compose.ui.layout.Placeable
import kotlin.jvm.internal.Lambda

internal class LayoutPlacementLambda(
    val fraction: Float,
    val first: Placeable,
    val firstX: Int,
    val firstY: Int,
    val offsetY: Int,
    val second: Placeable,
    val secondX: Int,
    val secondY: Int,
) : Lambda<Unit>(1), Function1<Placeable.PlacementScope, Unit> {
    override fun invoke(scope: Placeable.PlacementScope) {
        // The first placeable is only placed while the fraction is non-zero.
        if (fraction != 0.0f) {
            // place is not mirrored in right-to-left layouts. For example, firstY 4 with offsetY
            // 10 puts its top at 14.
            with(scope) { first.place(firstX, firstY + offsetY) }
        }
        // The second placeable is always placed, and after the first, so it draws above it where
        // they overlap.
        with(scope) { second.place(secondX, offsetY + secondY) }
    }
}
