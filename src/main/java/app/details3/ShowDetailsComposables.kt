/*
 * Builds the show details body. TabPager shows one pager page per tab, and every page renders the
 * same ContentSections built from selectedTabItems. ContentSections stacks an optional trailer
 * tile above one asset grid per selected container, in its own vertical scroll. Cards and the tile
 * draw through LottieImage and send clicks to onAction by way of ShowClickAction or
 * TrailerClickAction.
 */
package app.details3

import androidx.compose.foundation.clickable
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ContentAlpha
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app1001.common.domain.model.Asset
import app1001.common.domain.model.ContentDetailsTabType
import app1001.common.domain.model.Show
import app1001.common.domain.model.Trailer
import app1001.common.domain.model.cms.Container
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.PagerState
import app.R
import app.theme.Dimens
import app1001.common.domain.model.Action
import app.theme.LocalAppColors
import app.theme.aspectRatio
import app.theme.checkItemType
import app.ui.assetcarousel.AssetGridUi.AssetGridRows
import app.localization.ResourceStrings

@OptIn(ExperimentalPagerApi::class)
@Composable
fun TabPager(
    pagerState: PagerState,
    type: ContentDetailsTabType,
    item: Show,
    trailer: Trailer,
    tabList: List<Container>,
    isShowPermissionsHandlerEnabled: Boolean,
    isEpisodesEnabled: Boolean,
    selectedTabItems: List<Container>,
    isOnline: Boolean,
    onAssetClick: (Asset) -> Unit,
    cardWidth: Int,
    onAction: (Action) -> Unit,
) {
    // The page count follows tabList, so an empty tabList yields a pager with no pages.
    val size = tabList.size
    // Swiping is allowed only when the flag is on and at least one selected container has items;
    // an empty selectedTabItems disables it.
    val userScrollEnabled = selectedTabItems.firstOrNull {
        it.items.isNotEmpty()
    } != null && isShowPermissionsHandlerEnabled
    // Non-episode tabs get 60% of the screen height in dp, e.g. an 800dp screen gives 480dp.
    val fixedTabHeight =
        LocalConfiguration.current.screenHeightDp * 0.6f
    // The episodes tab takes no fixed height
    val tabHeight = if (type == ContentDetailsTabType.EPISODES) 0f else fixedTabHeight
    // For EPISODES the modifier sets no height at all, so the 0f in tabHeight is never applied;
    // every other type gets the fixed height.
    HorizontalPager(
        count = size,
        modifier = if (type == ContentDetailsTabType.EPISODES) Modifier.fillMaxWidth(1f) else Modifier.fillMaxWidth(1f).height(tabHeight.dp),
        state = pagerState,
        userScrollEnabled = userScrollEnabled
    ) {
        // The page index is ignored, so every page shows the same content; isEpisodesEnabled goes
        // into the parameter that gates the trailer tile.
        ContentSections(item, trailer, isEpisodesEnabled, selectedTabItems, isOnline, onAssetClick, cardWidth, onAction)
    }
}

/**
 * Full-width clickable row holding one 200dp-tall image with 8dp rounded corners.
 */
@Composable
fun ClickableImageCard(item: Any, onClick: () -> Unit, modifier: Modifier = Modifier) {

    // Padding comes before clickable, so the 16dp margins lie outside the touch area; the caller's
    // modifier is applied first, outermost.
    Row(
        modifier = modifier.padding(horizontal = 16.dp).padding(top = 16.dp).fillMaxWidth(1f).clickable(onClick = onClick),
        verticalAlignment = Alignment.CenterVertically
    ) {

        LottieImage(
            item,
            modifier = Modifier
                .height(200.dp).fillMaxWidth(1f).clip(RoundedCornerShape(8.dp))
        )

    }
}

@Composable
fun ShowHeader(show: Show, onAction: (Action) -> Unit) {
    // Header image card in its own scrolling column; a click goes through ShowClickAction with the
    // show.
    Column(modifier = Modifier.fillMaxWidth().verticalScroll(rememberScrollState())) {
        ClickableImageCard(item = show, onClick = ShowClickAction(onAction, show))
    }
}

@Composable
fun ShowTrailerTile(item: Any, onClick: () -> Unit, show: Show, trailer: Trailer, modifier: Modifier = Modifier) {

    // The check is on show.trailer, not on the trailer argument; when it is empty nothing is
    // drawn.
    if (show.trailer.isEmpty())
        return
    Column(modifier = modifier) {
        Row(
            modifier = Modifier.padding(16.dp).fillMaxWidth(1f).clickable(onClick = onClick),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // At 90dp tall and 16:9 the thumbnail is 160dp wide.
            LottieImage(item, modifier = Modifier.height(90.dp).aspectRatio(16f / 9f).clip(RoundedCornerShape(8.dp)))

            Column(modifier = Modifier.align(Alignment.CenterVertically).padding(bottom = 4.dp)) {
                val label = ResourceStrings.getOverridableString(R.string.tiw_trailer_label_short)
                val colorProvider = LocalAppColors.current
                Text(
                    text = label,
                    color = colorProvider.colorOnAccent,
                    style = MaterialTheme.typography.body1,
                )
                var duration = trailer.duration
                // Whole minutes when there are any, otherwise the seconds
                val title = when {
                    // With whole-number durations, 125 gives 2 in the minutes string and drops the
                    // remaining 5; 45 gives 0 minutes, so the seconds string shows 45.
                    duration / 60 > 0 -> "${ResourceStrings.formatString(R.string.movie_details_watch_movie_title, arrayOf((duration / 60).toLong()))}"
                    else -> "${ResourceStrings.formatString(R.string.trailer_details_time_label, arrayOf(duration % 60))}"
                }

                // Medium content alpha draws the duration dimmer than the label above it.
                CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
                    Text(title)
                }
            }
        }
    }
}

@Composable
fun NoticeText(
    isOnline: Boolean
) {
    if (!isOnline) return
    Spacer(Modifier.padding(top = 16.dp))

    val text = ResourceStrings.getOverridableString(R.string.bookmarks_banner_title)
    val colorProvider = LocalAppColors.current


    Text(
        fontSize = 18.sp,
        modifier = Modifier.padding(horizontal = Dimens.horizontalPadding),
        text = text,
        color = colorProvider.colorOnAccent,
    )
}

/**
 * Scrolls vertically on its own; inside TabPager, non-episode pages limit it to the fixed pager
 * height.
 */
@Composable
fun ContentSections(item: Show, trailer: Trailer, isShowPermissionsHandlerEnabled: Boolean, selectedTabItems: List<Container>, isOnline: Boolean, onAssetClick: (Asset) -> Unit, cardWidth: Int, onAction: (Action) -> Unit) {


    Column(modifier = Modifier.fillMaxWidth().verticalScroll(rememberScrollState())) {
        if (isShowPermissionsHandlerEnabled) {
            // The show's first image is used when it has one; otherwise the show itself goes to
            // LottieImage.
            val firstImage = item.images.firstOrNull()
            val image = firstImage ?: item
            ShowTrailerTile(item = image, TrailerClickAction(onAction, item), item, trailer)
        }

        // One grid per selected container, in list order, with the aspect ratio taken from that
        // container's item type and asset clicks sent to onAssetClick.
        selectedTabItems.forEach {
            checkItemType(it.template.itemType)

            AssetGridRows(
                isOnline,
                it.items,
                { ClickableImageCard(item = it, onClick = {}) },
                3,
                aspectRatio(it.template.itemType),
                onAssetClick,
                false,
                cardWidth,
            )
        }

    }
}
