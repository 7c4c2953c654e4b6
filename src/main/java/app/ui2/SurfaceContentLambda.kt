/*
 * Holds the settings of a surface and, when invoked during composition, wraps the content in a Box
 * styled as one of two surface kinds chosen by mode. Each branch first resolves the fill color. It
 * then builds on the caller's modifier, adding semantics that do not merge descendants and a
 * pointer input keyed on Unit, and passes the result to the Box.
 */
package app.ui2

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import app.render.SurfaceOutline
import app.surface.resolveTonalColor
import app.surface.tonalSurface
import app.surface.classic.elevatedSurface
import app.surface.classic.elevatedSurfaceColor
import app.surface.classic.elevatedSurfacePointerInput
import app.surface.classic.elevatedSurfaceSemantics

public class SurfaceContentLambda(
    public val mode: Int,
    public val modifier: Modifier,
    public val shape: Shape,
    public val color: Color,
    public val borderWidth: Dp,
    public val padding: SurfaceOutline,
    public val spacing: Dp,
    public val content: @Composable () -> Unit,
) {
    @Composable
    public operator fun invoke() {
        // mode 0 draws the tonal surface variant, any other value the elevated one
        if (mode == 0) {
            // Reading LocalSurfacePalette.current here makes this branch recompose when the
            // provided palette changes.
            val resolved: Color = resolveTonalColor(color, LocalSurfacePalette.current, borderWidth)
            // Keying pointerInput on Unit keeps one input coroutine across recompositions instead
            // of restarting it.
            val decoratedModifier = tonalSurface(modifier, shape, resolved, padding, spacing)
                .semantics(mergeDescendants = false, properties = surfaceSemantics)
                .pointerInput(Unit, surfacePointerInput)
            // propagateMinConstraints passes the Box's minimum size on to the content, so the
            // content is at least as large as the surface.
            Box(
                modifier = decoratedModifier,
                propagateMinConstraints = true,
                content = { content() },
            )
        } else {
            val resolved: Color = elevatedSurfaceColor(color, borderWidth)
            val density = LocalDensity.current
            // The elevated path takes spacing in pixels, converted with the current density, while
            // the tonal path takes the Dp value unchanged.
            val spacingPx = with(density) { spacing.toPx() }
            val decoratedModifier = elevatedSurface(modifier, shape, resolved, padding, spacingPx)
                .semantics(mergeDescendants = false, properties = elevatedSurfaceSemantics)
                .pointerInput(Unit, elevatedSurfacePointerInput)
            Box(
                modifier = decoratedModifier,
                propagateMinConstraints = true,
                content = { content() },
            )
        }
    }
}
