/*
 * Gives call-to-action slots a LinearProgressIndicator with no progress value, so it keeps
 * animating until removed.
 */
package app.ui.composables

import androidx.compose.material.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/** An indeterminate bar in [color], the loading state of a call-to-action. */
@Composable
fun LoadingIndicator(modifier: Modifier = Modifier, color: Color) {
    LinearProgressIndicator(modifier = modifier, color = color)
}
