/*
 * Merges one loaded page into the category state. Items whose id is already shown are skipped and
 * the rest are appended. The offset, the more-page flag, the asset type and the grid template are
 * all replaced in a single atomic state update. The template comes from the view model's layout
 * string through a private extension on the grid companion.
 */
package app.category.ui

import app.paging.LoadParams
import app1001.common.domain.model.Episode
import app1001.common.domain.model.Movie
import app1001.common.domain.model.Show
import app1001.common.domain.model.cms.Container
import kotlinx.coroutines.flow.update

internal fun CategoryViewModel.updateAssets(
    loadParams: LoadParams
) {
    val pageItemIds = _state.value.items.map { it.id }
    // Ids are compared only against items already in the state, so an id repeated within one page
    // is kept.
    val newItems = loadParams.items.filter { asset -> asset.id !in pageItemIds }

    _state.update { current ->
        val items = current.items + newItems
        // The type is taken from the page's first item, not from the merged list, and an empty
        // page counts as shows.
        val assetType = when (loadParams.items.firstOrNull()) {
            null -> FilterType.SHOW
            is Movie -> FilterType.MOVIE
            is Show, is Episode -> FilterType.SHOW
            else -> FilterType.MOVIE
        }
        // The offset never moves backwards. With a current offset of 3, loading page 1 keeps it at
        // 3, while loading page 4 makes it 5.
        val offset = maxOf(current.offset, loadParams.currentPage + 1)
        val template: Container.Template = Container.Template.Grid.getCategoryTemplate(layout)
        current.copy(
            items = items,
            isLoading = false,
            isError = false,
            offset = offset,
            hasMorePage = loadParams.hasMorePage,
            assetType = assetType,
            template = template
        )
    }
}

// Maps the layout name to the grid's item type.
private fun Container.Template.Grid.Companion.getCategoryTemplate(layout: String): Container.Template.Grid {
    // The when has no else branch, so it must cover every layout value, and any new value needs a
    // mapping here.
    val itemType = when (CategoryLayout.from(layout)) {
        CategoryLayout.CONTINUE_WATCHING -> Container.ItemType.Wide
        CategoryLayout.PORTRAIT -> Container.ItemType.Portrait
        CategoryLayout.CATEGORY -> Container.ItemType.Category
        CategoryLayout.RECOMMENDATIONS -> Container.ItemType.Category
        CategoryLayout.WIDE -> Container.ItemType.Wide
    }
    return Container.Template.Grid(itemType)
}
