package app.details3

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.map

suspend fun collectListUpdates(
    state: LazyListState,
    items: List<*>,
    enabled: Boolean,
    onChange: () -> Unit,
) {
    // Emits whenever the last visible row or the item count changes; collection suspends until the
    // caller's scope is cancelled.
    snapshotFlow { state.layoutInfo.visibleItemsInfo.lastOrNull()?.index to state.layoutInfo.totalItemsCount }
        .map { state to items }
        .collect(ListUpdateCollector(onChange, enabled))
}

/** Calls [onChange] when [enabled], the list has items and its last row is on screen. */
class ListUpdateCollector(private val onChange: () -> Unit, private val enabled: Boolean) : FlowCollector<Pair<LazyListState, List<*>>> {
    override suspend fun emit(value: Pair<LazyListState, List<*>>) {
        val (state, items) = value
        val lastVisible = state.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: return
        if (enabled && items.isNotEmpty() && lastVisible >= state.layoutInfo.totalItemsCount - 1) onChange()
    }
}
