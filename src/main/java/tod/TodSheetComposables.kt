/*
 * Shows the TOD activation sheet while show is true, with title and message taken from string
 * resources. The sheet's own callbacks are passed straight on, except activation, which always
 * reports true.
 */
package tod

import androidx.compose.runtime.Composer
import androidx.compose.ui.res.stringResource
import app.ui.compose.callComposable
import sheets.ActivationContentSheet

/** The TOD activation sheet of the main screen. */
object TodSheetComposables {

    /**
     * Compiled-form entry: while [show], offers to activate TOD. Watch now calls [onActivate] with
     * true (a spinner replaces its label while [isLoading]); cancel calls [onCancel]; a swipe down
     * or a tap outside calls [onDismiss].
     */
    fun todContentBottomSheet(
        show: Boolean,
        onDismiss: () -> Unit,
        onCancel: () -> Unit,
        onActivate: (Any?) -> Unit,
        isLoading: Boolean,
        composer: Composer,
        changed: Int,
    ) {
        // Runs the composable body against the composer that was passed in.
        callComposable(composer) {
            // When show is false nothing is emitted and the sheet is removed.
            if (show) {
                // isLoading goes to the sheet unchanged on each recomposition.
                ActivationContentSheet(
                    title = stringResource(app.R.string.tod_activation_dialog_title),
                    message = stringResource(app.R.string.tod_activation_dialog_message),
                    isLoading = isLoading,
                    onDismiss = onDismiss,
                    onCancel = onCancel,
                    onActivate = { onActivate(true) },
                )
            }
        }
    }
}
