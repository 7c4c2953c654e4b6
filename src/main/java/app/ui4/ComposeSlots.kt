package app.ui4

import androidx.compose.material3.SnackbarData
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import app.snackbar.AppSnackbar

/**
 * Preview slots, selected by index.
 */
class ComposeSlots(
    private val index: Int,
) {
    /**
     * Renders the slot for [argument]; the last slot returns a modifier, the others return [Unit].
     */
    @Composable
    operator fun invoke(argument: Any?): Any? {
        when (index) {
            // Slot 0 requires SnackbarData. A null or other value fails the cast.
            0 -> AppSnackbar(argument as SnackbarData)
            1 -> Unit
            2 -> Unit
            3 -> Unit
            4 -> Unit
            5 -> Unit
            6 -> Unit
            7 -> Unit
            8 -> {
                Text("222")
                Text("Sample")
            }
            9 -> {
                Text("Sample")
                Text("Sample")
            }
            10 -> Text("Sample")
            else -> {
                // The last branch requires the argument to be a Modifier. Any other type throws
                // ClassCastException.
                val modifier = argument as Modifier
                // Mirrors the content horizontally when the layout is right-to-left.
                return if (LocalLayoutDirection.current == LayoutDirection.Rtl) {
                    modifier.graphicsLayer(scaleX = -1f, scaleY = 1f)
                } else {
                    modifier
                }
            }
        }
        // Every slot except the last one returns Unit, so a caller gets a Modifier back only from
        // the last slot.
        return Unit
    }
}
