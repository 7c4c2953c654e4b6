/*
 * Builds two asset grid layouts in Compose. The first is a lazy, paging grid whose column count
 * and card aspect ratio follow the screen width and item type. It hands its cells to GridSection,
 * and its scroll state plus a remembered LoadNextPageAction go to InfiniteGridHandler. The second
 * places every row in a Column under a caller-supplied header, splits each row into equally
 * weighted boxes, and fills slots with placeholders when the empty state applies. Both layouts
 * read their spacing from ResponsiveDimens.
 */
package app.ui.assetcarousel

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import app1001.common.domain.model.Asset
import app1001.common.domain.model.Image
import app1001.common.domain.model.cms.Container
import app.paging.InfiniteGridHandler
import app.theme.ResponsiveDimens

object AssetGridUi {

    @Composable
    fun AssetGrid(
        title: String = "",
        showEmptyState: Boolean = false,
        items: List<Asset>,
        grid: Container.Template.Grid,
        padding: PaddingValues = PaddingValues(0.dp),
        onClick: (Asset) -> Unit,
        columns: Int,
        loadNextPage: () -> Unit,
        showTitles: Boolean = true,
        cardWidth: Int
    ) {
        // Remembered across recompositions and shared by the grid and InfiniteGridHandler, so both
        // refer to the same scroll state object.
        val gridState = rememberLazyGridState()

        // This local shadows the columns parameter, and only the local reaches GridCells.Fixed.
        // For wide items a screen of 800dp falls in 600..904 and gives 3 columns, while widths of
        // 1440dp and above fall to the else branch and get 2.
        val columns =  when (grid.itemType) {
            is Container.ItemType.Wide -> {
                val widthDp = LocalConfiguration.current.screenWidthDp
                when (widthDp) {
                    in 0..599 -> 2
                    in 600..904 -> 3
                    in 905..1239 -> 4
                    in 1240..1439 -> 5
                    else -> 2
                }
            }

            else -> ResponsiveDimens.ColumnCount
        }

        val rowSpacing = ResponsiveDimens.RowSpacing
        val cardSpacing = ResponsiveDimens.CardSpacing
        val spacing = ResponsiveDimens.Spacing
        val columnsSpacing = ResponsiveDimens.ColumnSpacing

        // Wide items get a ratio above 1, so the cards pick the backdrop image. Other items get
        // ratios below 1, 2/3 at most widths, so the cards pick the poster. Only the 1240..1439dp
        // band uses a different ratio for each type.
        val aspectRatio = when (grid.itemType) {
            is Container.ItemType.Wide -> {
                with(LocalConfiguration.current) {
                    when (screenWidthDp) {
                        in 0..599 -> 1.7843137f
                        in 600..904 -> 1.7843137f
                        in 905..1239 -> 1.7843137f
                        in 1240..1439 -> 1.4509804f
                        else -> 1.7843137f
                    }
                }
            }

            else -> {
                with(LocalConfiguration.current) {
                    when (screenWidthDp) {
                        in 0..599 -> 2f / 3f
                        in 600..904 -> 2f / 3f
                        in 905..1239 -> 2f / 3f
                        in 1240..1439 -> 0.5489865f
                        else -> 2f / 3f
                    }
                }
            }
        }

        // The caller's padding is extended by the grid's own edge spacing
        LazyVerticalGrid(
            columns = GridCells.Fixed(columns),
            modifier = Modifier.fillMaxSize(),
            state = gridState,
            contentPadding = PaddingValues(
                start = cardSpacing + padding.calculateStartPadding(LayoutDirection.Ltr),
                top = padding.calculateTopPadding() + spacing,
                end = cardSpacing + padding.calculateEndPadding(LayoutDirection.Ltr),
                bottom = padding.calculateBottomPadding() + spacing
            ),
            verticalArrangement = Arrangement.spacedBy(rowSpacing),
            horizontalArrangement = Arrangement.spacedBy(columnsSpacing),
            content = GridSection(title, showEmptyState, items, aspectRatio, onClick, showTitles, cardWidth)
        )

        // Keyed on loadNextPage, so the same wrapper instance survives recompositions and is
        // rebuilt only when the caller passes a different callback.
        val loadMore = remember(loadNextPage) { LoadNextPageAction(loadNextPage) }
        // Receives the same gridState the grid scrolls with, together with the wrapped callback.
        InfiniteGridHandler(gridState, 1, loadMore)
    }

    /**
     * Composes every row eagerly inside a Column rather than lazily, with the header first.
     * columns must be positive, because zero would throw ArithmeticException in the divisions
     * below.
     */
    @Composable
    fun AssetGridRows(
        showEmptyState: Boolean,
        items: List<Asset>,
        header: @Composable () -> Unit,
        columns: Int,
        aspectRatio: Float,
        onClick: (Asset) -> Unit,
        showTitles: Boolean,
        cardWidth: Int
    ) {

        val rowSpacing = ResponsiveDimens.RowSpacing
        val cardSpacing = ResponsiveDimens.CardSpacing
        val spacing = ResponsiveDimens.Spacing
        val columnsSpacing = ResponsiveDimens.ColumnSpacing


        // Ceiling division of the item count by columns: 10 items in 3 columns gives 10 / 3 = 3
        // with remainder 1, so 4 rows. In the empty state 40 / columns rounds down, so 3 columns
        // gives 13 rows holding 39 placeholders.
        val rowCount = if (showEmptyState && items.isEmpty()) {
            40 / columns
        } else {
            if (items.size % columns == 0) {
                items.size / columns
            } else {
                items.size / columns + 1
            }
        }
        Column(Modifier.fillMaxWidth()) {
            header()
            for (rowIndex in 0 until rowCount) {
                // A single top Spacer of edge spacing precedes the first row only.
                if (rowIndex == 0) {
                    Spacer(
                        Modifier
                            .fillMaxWidth()
                            .height(spacing)
                    )
                }
                Row(Modifier.fillMaxWidth().padding(horizontal = cardSpacing)) {
                    // Built once per row and shared by every card in it. The aspect ratio sets the
                    // height from the weighted width, and the Int argument clips the corners at 8
                    // percent.
                    val cardModifier = Modifier
                        .aspectRatio(aspectRatio)
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(8))

                    for (colIndex in 0 until columns) {
                        // Row-major index: row 2, column 1 with 3 columns gives 2 * 3 + 1 = 7.
                        // Each Box takes an equal share of what the spacers leave. Slots past the
                        // last item stay as empty boxes, so the last row keeps the same card
                        // widths.
                        val itemIndex = rowIndex * columns + colIndex
                        Box(Modifier.weight(1f)) {
                            if (showEmptyState && items.isEmpty()) {
                                if (itemIndex < 40) {
                                    // Show placeholder cards for the first 40 slots if no items
                                    AssetCardPlaceholder(cardModifier)
                                }
                            } else {
                                // Render grid item if exists
                                if (itemIndex < items.size) {
                                    val asset = items[itemIndex]
                                    // The image type follows the aspect ratio as in
                                    // AssetItemsContent. The key combines containerId and the slot
                                    // index.
                                    AssetCard(
                                        asset = asset,
                                        imageType = if (aspectRatio > 1) Image.Type.Backdrop else Image.Type.Poster,
                                        onClick = onClick,
                                        showTitle = true,
                                        width = cardWidth,
                                        modifier = cardModifier,
                                        key= "asset_card_${asset.containerId}_$itemIndex"
                                    )

                                }
                            }
                        }
                        // Horizontal spacing except last
                        if (colIndex < columns - 1) Spacer(Modifier.width(columnsSpacing))
                    }
                }

                // Vertical spacing between rows, edge spacing after the last
                if (rowIndex < rowCount - 1) Spacer(Modifier.height(rowSpacing).fillMaxWidth()) else Spacer(
                    Modifier.height(
                        spacing
                    ).fillMaxWidth()
                )
            }
        }
    }
}
