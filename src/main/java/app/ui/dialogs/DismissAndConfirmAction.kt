/*
 * Calls onDismiss first, then dismissSheet with the stored scope, SheetState and onConfirm, so an
 * exception thrown by onDismiss means dismissSheet is never reached.
 */
package app.ui.dialogs

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import app.ui.graceperiod.dismissSheet
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Lambda

@OptIn(ExperimentalMaterial3Api::class)
class DismissAndConfirmAction(
    val onDismiss: () -> Unit,
    val state: CoroutineScope,
    val repository: SheetState,
    val onConfirm: () -> Unit,
    val kind: Int,
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke(): Unit {
        onDismiss()
        dismissSheet(state, repository, onConfirm)
    }
}
