/*
 * Builds the confirm dialog for callers holding an explicit Composer: the body comes from a
 * DialogSurfaceContent lambda, and the Dialog window is created through callComposable.
 */
package app.ui.dialogs

import androidx.compose.runtime.Composer
import androidx.compose.ui.window.Dialog
import app.ui.compose.asComposable
import app.ui.compose.callComposable

/** Dialogs in compiled form, as their restart lambdas (DialogHost) call them. */
object Analytics {

    /**
     * The confirm dialog: [titleRes] over [bodyRes] on the app's card, a [buttonRes] button calling
     * [onConfirm] and, when [iconRes] (a second button's label) is given, that button calling
     * [onDismiss]; back or a tap outside calls [onDismiss] too. Bit 3 of [defaults] means no
     * second button.
     */
    fun ConfirmDialog(
        titleRes: Int,
        bodyRes: Int,
        buttonRes: Int,
        iconRes: Int?,
        onConfirm: () -> Unit,
        onDismiss: () -> Unit,
        composer: Composer,
        changed: Int,
        defaults: Int,
    ) {
        // The 8 bit drops the second button even when iconRes is non-null: defaults 9 also drops
        // it, while defaults 4 keeps it.
        val secondLabel = if (defaults and 8 != 0) null else iconRes
        val content = DialogSurfaceContent(titleRes, bodyRes, secondLabel, onConfirm, onDismiss, buttonRes)
        callComposable(composer) { Dialog(onDismissRequest = onDismiss, content = asComposable(content)) }
    }
}
