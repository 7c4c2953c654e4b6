/*
 * Serves as the placement block of a layout call; SwipeDismissLambda passes value 1 to shift its
 * content up by its padding.
 */
package app.ui2

import androidx.compose.ui.layout.Placeable
import kotlin.jvm.internal.Lambda

// Places the captured placeable shifted by the offset; value selects the direction.
internal class PlaceableOffsetLambda(
    val name: Placeable,
    val offset: Int,
    val value: Int,
) : Lambda<Unit>(1), Function1<Placeable.PlacementScope, Unit> {
    override fun invoke(scope: Placeable.PlacementScope) {
        when (value) {
            0 -> {
                // Value 0 moves down by offset with place, which is not mirrored in right-to-left
                // layouts.
                with(scope) { name.place(0, offset) }
            }

            1 -> {
                // Values 1 and 2 both move up; for example, offset 16 puts the top at -16.
                with(scope) { name.placeRelative(0, -offset) }
            }

            2 -> {
                with(scope) { name.placeRelative(0, -offset) }
            }

            else -> {
                // Any other value moves left by offset; placeRelative mirrors x in right-to-left
                // layouts, so there it moves right.
                with(scope) { name.placeRelative(-offset, 0) }
            }
        }
    }
}
