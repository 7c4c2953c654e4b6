/*
 * A Material surface that clips its content to a shape, rectangular by default.
 */
package app.ui.surface

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape

/** A surface clipped to [shape] holding [content]. */
@Composable
fun AppSurface(modifier: Modifier = Modifier, shape: Shape = RectangleShape, content: @Composable () -> Unit) {
    // No colour is passed, so the surface takes its colours from the Material theme.
    Surface(modifier = modifier, shape = shape, content = content)
}
