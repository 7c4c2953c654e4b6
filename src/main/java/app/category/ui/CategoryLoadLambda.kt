/*
 * Marks the state as loading, then streams content for the view model's path and query. Loading is
 * cleared on each emission before the collector merges it.
 */
package app.category.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

internal suspend fun CategoryViewModel.loadCategory(scope: CoroutineScope) {
    _state.update { current ->
        current.copy(isLoading = true)
    }
    // collect suspends until the flow completes, so the caller's coroutine stays busy for that
    // time.
    dataSource.observeContent(
        urlPath = urlPath,
        searchQuery = query
    ).onEach {
        _state.update { current -> current.copy(isLoading = false) }
    }.collect(CategoryItemsCollector(this))
}
