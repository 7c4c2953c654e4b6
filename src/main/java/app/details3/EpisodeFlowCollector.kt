package app.details3

import androidx.compose.runtime.snapshotFlow

suspend fun collectListUpdates(
    state: C.E_2,
    items: List<*>,
    enabled: Boolean,
    onChange: () -> Unit,
) {
    // Emits whenever the state or list reads change; collection suspends until the caller's scope
    // is cancelled.
    snapshotFlow { state to items }
        .collect(ListUpdateCollector(onChange, enabled))
}
