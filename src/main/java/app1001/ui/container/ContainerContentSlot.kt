/*
 * Renders the body of a category container inside the given scaffold padding. It shows an
 * empty-state message when the grid has no items and is not loading; otherwise it shows an asset
 * grid fed from the CategoryDataState. The grid's next-page hook calls onItemClick, and asset taps
 * go to onTemplateClick.
 */
package app1001.ui.container

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.assetcarousel.AssetGridUi
import app.category.ui.CategoryDataState
import app.localization.ResourceStrings
import app.theme.LocalAppColors
import app1001.common.R
import app1001.common.domain.model.cms.Container

class ContainerContentSlot(
    private val gridState: CategoryDataState,
    private val onItemClick: () -> Unit,
    private val showTitle: Boolean,
    private val spanCount: Int,
    private val onTemplateClick: (Any?) -> Unit
) {
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        // When the list is empty but still loading, the grid branch runs, so an empty grid shows
        // instead of the message until loading ends.
        if ((gridState.items).isEmpty() && !gridState.isLoading) {
            // The empty message ignores paddingValues and uses fixed padding instead.
            Text(
                ResourceStrings.getOverridableString(R.string.container_empty_message), Modifier.fillMaxWidth().padding(
                    start = 32.dp,
                    top = 16.dp,
                    end = 16.dp,
                    bottom = 32.dp
                ),
                LocalAppColors.current.colorOnBackground, 24.sp, style = MaterialTheme.typography.headlineSmall,
            )
        } else {
            // A new Container.Template.Grid is built from the state's template item type on each
            // composition. The tapped asset is forwarded unchanged to onTemplateClick, and the
            // column count comes from spanCount.
            AssetGridUi.AssetGrid(
                items = gridState.items,
                grid = Container.Template.Grid(gridState.template.itemType), padding = paddingValues, onClick = { asset ->
                    onTemplateClick(asset)
                }, loadNextPage = { onItemClick() }, showTitles = showTitle, columns = spanCount, cardWidth = 0)
        }
    }
}
