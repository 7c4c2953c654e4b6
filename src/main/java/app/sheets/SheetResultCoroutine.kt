/*
 * A suspend function object that closes a modal bottom sheet and then reports where it settled.
 * hide suspends until the sheet has finished moving, so onResult sees the state after hiding, not
 * the state before it.
 */
package app.sheets

import androidx.compose.material.ModalBottomSheetState
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Hides the sheet, then hands the result callback the sheet's settled value. */
class SheetResultCoroutine(
    private val sheetState: ModalBottomSheetState,
    private val onResult: (Any?) -> Any?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        sheetState.hide()
        onResult(sheetState.currentValue)
    }
}
