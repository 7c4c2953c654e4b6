/*
 * Thin composable wrappers that size asset cards, placeholders and hero banners and forward them
 * to AssetCardComponents, plus the hero carousel's page dots. Grid cells get their shape from an
 * aspectRatio modifier, while the grid sets their width.
 */
package app.ui.assetcarousel

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.LocalAppColors
import app.theme.headerHeight
import app1001.common.domain.model.Asset
import app1001.common.domain.model.Image

/** Side padding of the hero carousel's pages. */
val CarouselHorizontalPadding: Dp = 0.dp

/**
 * One asset card of a rail or grid: [showTitle] draws the details over the image, [width] is the
 * user's subscription type (it decides the lock), [key] the card's test tag.
 */
@Composable
fun AssetCard(
    asset: Asset,
    imageType: Image.Type,
    onClick: (Asset) -> Unit,
    showTitle: Boolean,
    width: Int,
    modifier: Modifier = Modifier,
    key: String,
) {
    // The argument order differs from this function's: modifier goes first and key goes last.
    AssetCardComponents.AssetCard(modifier, asset, imageType, onClick, showTitle, width, key)
}

/** The card drawn while a rail or grid loads. */
@Composable
fun AssetCardPlaceholder(modifier: Modifier) {
    // The placeholder is AssetCardComponents.IconOverlay, drawn with the caller's modifier.
    AssetCardComponents.IconOverlay(modifier)
}

/** Space above a grid's first row, the height of a header. */
@Composable
fun HeaderSpacer() {
    // It is full width and headerHeight tall, so the first row starts below the header.
    Spacer(Modifier.fillMaxWidth().height(headerHeight))
}

/** A placeholder cell of an empty grid, of the grid's aspect ratio. */
@Composable
fun EmptyStateContent(aspectRatio: Float) {
    AssetCardPlaceholder(Modifier.aspectRatio(aspectRatio))
}

/** The grid cell of the asset at [index], of the grid's aspect ratio. */
@Composable
fun AssetCardItem(
    items: List<Asset>,
    index: Int,
    aspectRatio: Float,
    onClick: (Asset) -> Unit,
    showTitles: Boolean,
    columns: Int,
) {
    // The aspect ratio shapes the cell through the modifier and is also passed on as a value.
    AssetItemsContent(items, index, Modifier.aspectRatio(aspectRatio), aspectRatio, onClick, showTitles, columns)
}

/** A hero carousel page: the asset's banner. */
@Composable
fun AssetItem(asset: Asset, userSubscription: Int, onClick: (Asset) -> Unit) {
    // The subscription value goes last, after onClick, following HeroBanner's argument order.
    AssetCardComponents.HeroBanner(Modifier.fillMaxSize(), asset, onClick, userSubscription)
}

/**
 * One dot per item at the bottom of the hero carousel, the current one highlighted; with
 * [infinite] pages the page is mapped back to its item from [initialPage].
 */
@Composable
fun BoxScope.PageIndicator(pagerState: PagerState, pageCount: Int, initialPage: Int, infinite: Boolean) {
    // With zero or one item, no dots are drawn.
    if (pageCount <= 1) return
    // Unlike %, mod stays non-negative for pages before initialPage. Example: initialPage 300,
    // currentPage 298 and pageCount 4 give (-2).mod(4) = 2, which is the third dot.
    val current = if (infinite) (pagerState.currentPage - initialPage).mod(pageCount) else pagerState.currentPage
    val colors = LocalAppColors.current
    // The dots sit centred 20 dp above the bottom edge, 6 dp apart.
    Row(
        modifier = Modifier.align(Alignment.BottomCenter).padding(bottom = 20.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        // The current dot is drawn in the accent colour, and the others in on-background at 40%
        // opacity.
        repeat(pageCount) { index ->
            Box(
                Modifier
                    .size(6.dp)
                    .background(if (index == current) colors.accent else colors.onBackground.copy(alpha = 0.4f), CircleShape)
            )
        }
    }
}
