/*
 * Lays out a titled rail: the header composable sits above a LazyRow of fixed-width cards whose
 * image type follows the aspect ratio. While the first page loads, six placeholders of the same
 * size stand in for the cards.
 */
package app.ui.assetrow

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.spacing
import app.ui.assetcarousel.AssetCard
import app.ui.assetcarousel.AssetCardPlaceholder
import app1001.common.domain.model.Asset
import app1001.common.domain.model.Image

/**
 * A horizontal rail of asset cards under [header]: [cardWidth] wide cards of [aspectRatio]
 * (above 1 the backdrop image, else the poster), placeholders while the first items load.
 * [startPadding] is added before the first card and [firstIndex] is the card the rail starts
 * scrolled to.
 */
@Composable
fun AssetRow(
    header: @Composable () -> Unit,
    items: List<Asset>,
    isLoading: Boolean,
    aspectRatio: Float,
    title: String?,
    onViewAll: (() -> Unit)?,
    cardWidth: Dp,
    startPadding: Dp,
    firstIndex: Int,
    onClick: (Asset) -> Unit,
    showDetails: Boolean,
    userSubscription: Int,
) {
    // The initial index applies only when the state is first created; a later firstIndex does not
    // scroll the rail.
    val listState = rememberLazyListState(initialFirstVisibleItemIndex = firstIndex)
    // Example: 16/9 ≈ 1.78 picks the backdrop, while 2/3 and exactly 1 pick the poster.
    val imageType = if (aspectRatio > 1f) Image.Type.Backdrop else Image.Type.Poster
    Column(Modifier.fillMaxWidth()) {
        header()
        // Example: a startPadding of 8 dp puts 24 dp before the first card, and the end padding
        // stays 16 dp.
        LazyRow(
            state = listState,
            contentPadding = PaddingValues(start = 16.dp + startPadding, end = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(spacing),
        ) {
            // Loading while items are already present shows the items, not placeholders.
            if (isLoading && items.isEmpty()) {
                items(6) {
                    AssetCardPlaceholder(Modifier.width(cardWidth).aspectRatio(aspectRatio))
                }
            } else {
                // Including the index in the key keeps keys unique when an asset appears twice.
                // Inserting an item shifts the keys of every card after it.
                itemsIndexed(items, key = { index, asset -> "${asset.id}_$index" }) { index, asset ->
                    AssetCard(
                        asset = asset,
                        imageType = imageType,
                        onClick = onClick,
                        showTitle = showDetails,
                        width = userSubscription,
                        modifier = Modifier.width(cardWidth).aspectRatio(aspectRatio),
                        key = "asset_card_${asset.containerId}_$index",
                    )
                }
            }
        }
    }
}
