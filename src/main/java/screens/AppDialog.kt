/*
 * Provides a generic dialog card: a platform dialog whose surface takes the given shape, colors
 * and border. Inside, it stacks the three slot composables in a fixed order with even spacing. The
 * defaults come from Material 3's AlertDialogDefaults, so a call with no styling looks like a
 * standard alert dialog.
 */
package screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialogDefaults
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog

/**
 * A dialog card: [topContent] (the title), [content] and [bottomContent] stacked in a surface of
 * [shape], [containerColor] and [border]. A tap outside or back calls [onClick].
 */
@Composable
fun AppDialog(
    onClick: () -> Unit,
    content: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    bottomContent: @Composable () -> Unit = {},
    topContent: @Composable () -> Unit = {},
    shape: Shape = AlertDialogDefaults.shape,
    containerColor: Color = AlertDialogDefaults.containerColor,
    contentColor: Color = AlertDialogDefaults.textContentColor,
    border: BorderStroke? = null,
) {
    // A back press or a tap outside reuses onClick, the only callback the card takes.
    Dialog(onDismissRequest = onClick) {
        Surface(
            shape = shape,
            color = containerColor,
            contentColor = contentColor,
            tonalElevation = AlertDialogDefaults.TonalElevation,
            border = border,
        ) {
            // The caller's modifier applies to the inner column, not to the surface, and the 8 dp
            // padding is added after it.
            Column(modifier.padding(8.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
                topContent()
                content()
                bottomContent()
            }
        }
    }
}
