/*
 * Clears the selection by reporting a reset event to the callback, then lowering the shared flag
 * so the pager selection step may scroll again. It behaves the same for every kind.
 */
package app.home.tabs

import androidx.compose.runtime.MutableState
import app.analytics.AdEvent
import search.SelectionReset

internal class ResetSelectionLambda(
    private val callback: AdEvent,
    private val hasSelection: MutableState<Boolean>,
    private val kind: Int,
) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> {
                callback.invoke(SelectionReset)
                hasSelection.value = false
            }
            else -> {
                callback.invoke(SelectionReset)
                hasSelection.value = false
            }
        }
    }
}
