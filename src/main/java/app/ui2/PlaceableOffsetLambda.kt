package app.ui2

import kotlin.jvm.internal.Lambda

// Places the captured placeable shifted by the offset; value selects the direction.
internal class PlaceableOffsetLambda(
    val name: DrawPainter,
    val offset: Int,
    val value: Int,
) : Lambda(1), Function1<DrawContent, Unit> {
    /**
     * The value selects the direction of the shift.
     */
    override fun invoke(scope: DrawContent) {
        when (value) {
            // Value 0 uses place with a downward offset.
            0 -> {
                DrawContent.place(scope, name, 0, offset)
            }

            // Values 1 and 2 both use placeAt with the content shifted up.
            1 -> {
                DrawContent.placeAt(scope, name, 0, -offset)
            }

            2 -> {
                DrawContent.placeAt(scope, name, 0, -offset)
            }

            else -> {
                // Any other value shifts the content left.
                DrawContent.placeAt(scope, name, -offset, 0)
            }
        }
    }
}
