/*
 * Replays ConfirmDialog with the stored enabled, onDismiss, onConfirm and contentText. The
 * incoming changed argument is ignored and updateChangedFlags(flags or 1) is passed instead, so
 * bit 0 is always set before that call.
 */
package app.ui.dialogs

import androidx.compose.runtime.Composer
import app.ui.compose.updateChangedFlags
import app.ui.shared.ConfirmDialog
import kotlin.jvm.internal.Lambda

class GracePeriodDialogLambda(
    val enabled: Boolean,
    val onDismiss: () -> Unit,
    val onConfirm: () -> Unit,
    val contentText: () -> Unit,
    val flags: Int,
    val kind: Int,
) : Lambda<Unit>(2), (Composer?, Int) -> Unit {
    override fun invoke(composer: Composer?, changed: Int) {
        val comp = composer
        val chg = updateChangedFlags(flags or 1)
        ConfirmDialog(enabled, onDismiss, onConfirm, contentText, comp, chg)
    }
}
