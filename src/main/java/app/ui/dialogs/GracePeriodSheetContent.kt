/*
 * Builds the callbacks for GracePeriodContent from a coroutine scope and a SheetState. It makes
 * one SheetAction around onConfirm and three DismissAndConfirmAction wrappers. Each wrapper runs
 * onDismiss, onRetry or onClose and then calls dismissSheet with onConfirm.
 */
package app.ui.dialogs

import androidx.compose.runtime.Composer
import app.ui.graceperiod.GracePeriodContent
import app.ui.sheet.SheetAction
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import app1001.common.domain.model.isp.GracePeriodStatus
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Lambda

/** Content of the grace period modal bottom sheet. */
@OptIn(ExperimentalMaterial3Api::class)
class GracePeriodSheetContent(
    val state: CoroutineScope, val repository: SheetState,
    val onConfirm: () -> Unit, val onDismiss: () -> Unit,
    val onRetry: () -> Unit, val onClose: () -> Unit,
    val status: GracePeriodStatus,
    val title: String, val message: String,
) : Lambda<Unit>(3), (ColumnScope, Composer, Int) -> Unit {
    override fun invoke(scope: ColumnScope, composer: Composer, changed: Int) {
        // 0x51 is 0b1010001. changed = 16 masks to 16 and skips when the composer is skipping, and
        // changed = 17 masks to 17 and rebuilds.
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // remainingDaysLeft is read again on every non-skipped call.
            val days = status.remainingDaysLeft
            val sheetAction = SheetAction(state, repository, onConfirm, 5)
            val confirmAndDismiss = DismissAndConfirmAction(onDismiss, state, repository, onConfirm, 0)
            val retryAndDismiss = DismissAndConfirmAction(onRetry, state, repository, onConfirm, 1)
            val closeAndDismiss = DismissAndConfirmAction(onClose, state, repository, onConfirm, 2)
            // The trailing 0 is the changed value given to GracePeriodContent, so this caller
            // forwards none of its own changed bits.
            GracePeriodContent(
                status,
                sheetAction,
                confirmAndDismiss,
                retryAndDismiss,
                closeAndDismiss,
                title,
                message,
                days,
                composer,
                0,
            )
        }
    }
}
