/*
 * Supplies the content of a lazy grid: a leading HeaderSpacer item, then 18 placeholder cards when
 * the empty state is on and there are no assets, and otherwise one AssetItemsContent per asset
 * index.
 */
package app.ui.assetcarousel

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.ui.Modifier
import app1001.common.domain.model.Asset

/**
 * Being a data class, two instances with equal property values compare equal; lambdas such as
 * onClick take part in that comparison by reference.
 */
data class AssetGridContent(
    val showEmptyState: Boolean,
    val items: List<Asset>,
    val modifier: Modifier,
    val aspectRatio: Float,
    val onClick: (Asset) -> Unit,
    val showTitles: Boolean,
    val columns: Int
) : (LazyGridScope) -> Unit {
    override fun invoke(grid: LazyGridScope) {
        grid.item {
            app.ui.assetcarousel.HeaderSpacer()
        }
        if (showEmptyState && items.isEmpty()) {
            grid.items(18) {
                app.ui.assetcarousel.AssetCardPlaceholder(modifier)
            }
        } else {
            grid.items(items.size, itemContent = { index ->
                app.ui.assetcarousel.AssetItemsContent(items, index, modifier, aspectRatio, onClick, showTitles, columns)
            })
        }
    }
}
