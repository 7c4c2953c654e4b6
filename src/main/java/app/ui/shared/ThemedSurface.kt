/*
 * A thin wrapper over the clickable overload of the Material 3 Surface.
 */
package app.ui.shared

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape

/** A clickable surface of the given shape and color holding [content]. */
@Composable
fun ThemedSurface(
    onClick: () -> Unit,
    modifier: Modifier,
    shape: Shape,
    color: Color,
    content: @Composable () -> Unit,
) {
    // The onClick overload of Surface handles the click itself, so callers pass no clickable
    // modifier.
    Surface(onClick = onClick, modifier = modifier, shape = shape, color = color, content = content)
}
