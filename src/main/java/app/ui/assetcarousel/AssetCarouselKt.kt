/*
 * Shows a horizontally paged carousel of assets sized by screen width: a shimmering placeholder
 * while loading, nothing for an empty list, otherwise pages built by LazyRowItems. That wrapper
 * creates the pager and maps each virtual page to a list index so looping can repeat the list. It
 * then draws the overlay, here a page indicator, above the pages, passing the pager state and
 * starting page the indicator needs.
 */
package app.ui.assetcarousel

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer
import app1001.common.domain.model.Asset

@Composable
fun AssetCarousel(
    items: List<Asset>,
    isLoading: Boolean,
    canInfiniteScroll: Boolean,
    onClick: (Asset) -> Unit,
    onAction: (() -> Unit)?,
    userSubscription: Int,
) {
    val horizontalPadding = CarouselHorizontalPadding
    val itemSpacing = 0.dp
    val screenWidthDp = LocalConfiguration.current.screenWidthDp
    // Screen widths from 905dp up to 1440dp use the wide ratio
    val actualAspectRatio = when (screenWidthDp) {
        in 905 until 1240, in 1240 until 1440 -> 4.096f
        else -> 1.4648438f
    }

    // The placeholder returns early, so no pager state is created while loading.
    if (isLoading) {
        Box(modifier = Modifier.aspectRatio(actualAspectRatio).placeholder(visible = true, highlight = PlaceholderHighlight.shimmer()))
        return
    }

    // Looping takes the page offset mod count, so an empty list must stop here to avoid a division
    // by zero.
    if (items.isEmpty()) return

    LazyRowItems(
        count = items.size,
        enabled = canInfiniteScroll,
        itemAspectRatio = actualAspectRatio,
        horizontalPadding = horizontalPadding,
        itemSpacing = itemSpacing,
        overlay = { pagerState, initialPage ->
            PageIndicator(
                pagerState = pagerState,
                pageCount = items.size,
                initialPage = initialPage,
                infinite = canInfiniteScroll
            )
        },
        itemContent = { index ->
            AssetItem(
                asset = items[index],
                userSubscription = userSubscription,
                onClick = onClick
            )
        }
    )
}

@Composable
fun LazyRowItems(
    count: Int,
    enabled: Boolean,
    itemAspectRatio: Float,
    horizontalPadding: Dp,
    itemSpacing: Dp,
    overlay: @Composable BoxScope.(PagerState, Int) -> Unit,
    itemContent: @Composable (Int) -> Unit
) {
    // Int.MAX_VALUE pages make the looping pager practically endless.
    val pageCount = if (enabled) Int.MAX_VALUE else count
    // When scrolling infinitely, start from the middle of the page range
    val initialPage = if (enabled) 1073741823 else 0
    val pagerState = rememberPagerState(initialPage = initialPage) { pageCount }
    Box(modifier = Modifier.aspectRatio(itemAspectRatio)) {
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.matchParentSize(),
            contentPadding = PaddingValues(horizontal = horizontalPadding),
            pageSpacing = itemSpacing
        ) { page ->
            val index = if (enabled) (page - initialPage).mod(count) else page
            itemContent(index)
        }
        // Drawn after the pager, so the overlay sits on top of the pages.
        overlay(pagerState, initialPage)
    }
}
