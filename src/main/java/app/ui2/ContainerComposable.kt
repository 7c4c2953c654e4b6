/*
 * Holds every argument of one AppDialog call and repeats that call whenever the instance is
 * invoked inside composition. Each invocation reads the same stored values, so a single instance
 * always renders the same dialog configuration.
 */
package app.ui2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape

import screens.AppDialog

// Calls AppDialog again with the arguments it was last called with.
class ContainerComposable(
    val onClick: () -> Unit,
    val content: @Composable () -> Unit,
    val modifier: Modifier,
    val bottomContent: @Composable () -> Unit,
    val topContent: @Composable () -> Unit,
    val shape: Shape,
    val containerColor: Color,
    val contentColor: Color,
    val border: androidx.compose.foundation.BorderStroke?,
    val changed: Int,
    val flags: Int,
) {

    @Composable
    operator fun invoke() {
        // Passes the stored values by name, so the order of the constructor fields does not matter
        // here.
        AppDialog(
            onClick = onClick,
            content = content,
            modifier = modifier,
            bottomContent = bottomContent,
            topContent = topContent,
            shape = shape,
            containerColor = containerColor,
            contentColor = contentColor,
            border = border,
        )
    }
}
