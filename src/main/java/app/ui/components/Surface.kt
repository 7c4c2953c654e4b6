/*
 * Gives screens a Surface preset to the app palette read from LocalAppColors.
 */
package app.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import app.theme.LocalAppColors

/** A material surface whose content color is the app's text color. */
@Composable
fun Surface(
    modifier: Modifier = Modifier,
    shape: Shape = RectangleShape,
    color: Color = LocalAppColors.current.background,
    content: @Composable () -> Unit,
) {
    // contentColor stays onBackground even when color is overridden, so content on a custom colour
    // still takes the app's text colour.
    androidx.compose.material.Surface(
        modifier = modifier,
        shape = shape,
        color = color,
        contentColor = LocalAppColors.current.onBackground,
        content = content,
    )
}
