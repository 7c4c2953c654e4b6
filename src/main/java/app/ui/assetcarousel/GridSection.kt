/*
 * Fills a lazy grid with an optional title item, then either 20 placeholder cells or one
 * AssetCardItem per asset. As a data class implementing the content function type, instances built
 * from equal values compare equal, with onClick compared by reference.
 */
package app.ui.assetcarousel

import androidx.compose.foundation.lazy.grid.LazyGridScope
import app1001.common.domain.model.Asset

data class GridSection(
    val title: String,
    val showEmptyState: Boolean,
    val items: List<Asset>,
    val aspectRatio: Float,
    val onClick: (Asset) -> Unit,
    val showTitles: Boolean,
    val columns: Int
) : (LazyGridScope) -> Unit {
    override fun invoke(grid: LazyGridScope) {
        if (title.isNotEmpty()) {
            // The title doubles as the item key, so it must stay distinct from the Int keys of the
            // placeholders.
            grid.item(key = title) {
                app.ui2.SectionTitle(title)
            }
        }
        if (showEmptyState && items.isEmpty()) {
            grid.items(
                20,
                key = { it },
                span = { androidx.compose.foundation.lazy.grid.GridItemSpan(1) }
            ) {
                 app.ui.assetcarousel.EmptyStateContent(aspectRatio)
            }
        } else {
            // contentType is the runtime class of each asset, which lets the grid reuse
            // compositions only between assets of the same class.
            grid.items(items.size, contentType = { index -> items[index].javaClass }, itemContent = { index ->
                 app.ui.assetcarousel.AssetCardItem(items, index, aspectRatio, onClick, showTitles, columns)
            })
            // When the empty state is allowed but assets exist, a blank one-cell item is appended
            // after them.
            if (showEmptyState) {
                grid.item(span = null) { }
            }
        }
    }
}
