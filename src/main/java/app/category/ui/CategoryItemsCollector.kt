/*
 * Collects paged results into the view model's state. Each emitted page is merged with the current
 * items, and the loading, error, offset and more-page fields are replaced.
 */
package app.category.ui

import app.paging.LoadParams
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class CategoryItemsCollector(
    private val viewModel: CategoryViewModel
) : FlowCollector<LoadParams> {
    override suspend fun emit(value: LoadParams) {
        viewModel._state.update { current ->
            val items = current.items.toMutableSet().apply {
                addAll(value.items)
            }.toList()
            current.copy(
                items = items,
                isLoading = false,
                isError = false,
                offset = value.currentPage,
                hasMorePage = value.hasMorePage
            )
        }
    }
}
