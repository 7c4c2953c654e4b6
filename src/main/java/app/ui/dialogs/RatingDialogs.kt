/*
 * Builds the four rating prompts from one private path. Each public entry calls RatingPromptDialog
 * with its own confirm label; that function returns early when hidden and otherwise runs
 * RatingAlert through callComposable. All four share the same callbacks and cancel button.
 * PromptDialog alone confirms with the platform yes string, and the rest confirm with ok.
 */
package app.ui.dialogs

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.res.stringResource
import app.ui.compose.callComposable

/*
 * The four rating dialogs RatingDialogLambda restarts, in compiled form: each is shown while
 * showDialog holds, submits with submitRating and closes with onDismiss.
 */

fun ConfirmDialog(showDialog: Boolean, onDismiss: () -> Unit, submitRating: () -> Unit, composer: Composer, changed: Int) =
    RatingPromptDialog(showDialog, onDismiss, submitRating, android.R.string.ok, composer)

fun ActionDialog(showDialog: Boolean, onDismiss: () -> Unit, submitRating: () -> Unit, composer: Composer, changed: Int) =
    RatingPromptDialog(showDialog, onDismiss, submitRating, android.R.string.ok, composer)

fun PromptDialog(showDialog: Boolean, onDismiss: () -> Unit, submitRating: () -> Unit, composer: Composer, changed: Int) =
    RatingPromptDialog(showDialog, onDismiss, submitRating, android.R.string.yes, composer)

fun ChoiceDialog(showDialog: Boolean, onDismiss: () -> Unit, submitRating: () -> Unit, composer: Composer, changed: Int) =
    RatingPromptDialog(showDialog, onDismiss, submitRating, android.R.string.ok, composer)

private fun RatingPromptDialog(showDialog: Boolean, onDismiss: () -> Unit, submitRating: () -> Unit, confirmText: Int, composer: Composer) {
    // Returning before callComposable means nothing is composed while hidden, so the dialog closes
    // as soon as showDialog turns false.
    if (!showDialog) return
    callComposable(composer) { RatingAlert(onDismiss, submitRating, confirmText) }
}

@Composable
private fun RatingAlert(onDismiss: () -> Unit, submitRating: () -> Unit, confirmText: Int) {
    // Confirming submits the rating and then dismisses, so onDismiss runs after either button;
    // back and outside taps only dismiss.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = { submitRating(); onDismiss() }) { Text(stringResource(confirmText)) }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(android.R.string.cancel)) } },
    )
}
