/*
 * Holds an immutable snapshot of a category screen: its title, the loaded assets, the loading and
 * error flags, the paging position, the filter type, the grid template and the page size from
 * config.
 */
package app.category.ui

import app1001.common.domain.model.Asset
import app1001.common.domain.model.cms.Container

/**
 * Offset starts at 1 and hasMorePage starts true, so the first page request is allowed.
 */
data class CategoryDataState(
    val title: String = "",
    val items: List<Asset> = emptyList(),
    val isLoading: Boolean = false,
    val isError: Boolean = false,
    val offset: Int = 1,
    val hasMorePage: Boolean = true,
    val assetType: FilterType = FilterType.MOVIE,
    val template: Container.Template = Container.Template.Grid(Container.ItemType.Category),
    val ovpPageSize: Int = 0,
)
