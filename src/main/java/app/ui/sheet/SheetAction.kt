/*
 * A function object that closes a Material 3 bottom sheet.
 */
package app.ui.sheet

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import app.ui.graceperiod.dismissSheet
import kotlinx.coroutines.CoroutineScope

/** A sheet's close action: hides [sheetState] in [scope], then calls [onHidden]; [kind] only tells instances apart. */
@OptIn(ExperimentalMaterial3Api::class)
class SheetAction(
    val scope: CoroutineScope,
    val sheetState: SheetState,
    val onHidden: () -> Unit,
    val kind: Int,
) : () -> Unit {
    /**
     * Holds no state between calls: each call hands the same scope, sheet state and callback to
     * dismissSheet.
     */
    override fun invoke() = dismissSheet(scope, sheetState, onHidden)
}
