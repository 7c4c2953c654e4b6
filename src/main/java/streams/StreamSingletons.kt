/*
 * Holds dialog parts shared by every stream screen, built once in an object.
 */
package streams

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource

/** The stream screen's fixed dialog pieces. */
object StreamSingletons {

    /** The dialog's title line. */
    val dialogText: @Composable () -> Unit = {
        Text(stringResource(android.R.string.dialog_alert_title))
    }

    /** The dialog's confirm button: hides the dialog and sends [StreamEvent.ConfirmDialog]. */
    @Composable
    fun ConfirmButton(onEvent: (Any?) -> Unit, visible: MutableState<Boolean>) {
        // Keyed on onEvent and visible, so recompositions reuse one handler until either of them
        // changes; kind 1 makes it send ConfirmDialog.
        val onConfirm = remember(onEvent, visible) { DialogDismissHandler(onEvent, visible, 1) }
        TextButton(onClick = onConfirm) { Text(stringResource(android.R.string.ok)) }
    }
}
