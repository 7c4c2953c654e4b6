package app.ui2

import kotlin.jvm.internal.Lambda

internal class LayoutPlacementLambda(
    val fraction: Float,
    val first: DrawPainter,
    val firstX: Int,
    val firstY: Int,
    val offsetY: Int,
    val second: DrawPainter,
    val secondX: Int,
    val secondY: Int,
) : Lambda(1), Function1<DrawContent, Unit> {
    /**
     * The second placeable is always placed, and both placeables share offsetY.
     */
    override fun invoke(scope: DrawContent) {
        // The first placeable is only placed while the fraction is non-zero.
        if (fraction != 0.0f) {
            DrawContent.place(scope, first, firstX, firstY + offsetY)
        }
        DrawContent.place(scope, second, secondX, offsetY + secondY)
    }
}
