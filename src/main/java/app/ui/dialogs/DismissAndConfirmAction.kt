package app.ui.dialogs

import app.ui.graceperiod.dismissSheet
import kotlin.jvm.internal.Lambda

class DismissAndConfirmAction(
    val onDismiss: () -> Unit,
    val state: Be.e_2,
    val repository: S.z0_2,
    val onConfirm: () -> Unit,
    val kind: Int,
) : Lambda<Unit>(0), () -> Unit {
    /**
     * onDismiss runs before the sheet is dismissed; if it throws, the sheet stays open and
     * onConfirm is not run.
     */
    override fun invoke(): Unit {
        onDismiss()
        dismissSheet(state, repository, onConfirm)
    }
}
