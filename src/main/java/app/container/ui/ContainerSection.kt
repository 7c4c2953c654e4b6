/*
 * Renders a content container as a section whose layout follows its template: Hero becomes a
 * carousel, Carousel a horizontal row with template-dependent card width, and Grid a column grid
 * sized to the available width. The two stateful entry points collect a StateFlow of
 * ContainerViewState through rememberLifecycleStateOf and decide whether anything is shown at all.
 * They then hand the items, loading flag and click handlers to the layout composables. Clicks in a
 * section are tracked and routed to either a play or a detail callback, while the paged grid
 * requests further pages from the current item count.
 */
package app.container.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.R
import app.analytics.AnalyticsProvider
import app.analytics.AssetClickEvent
import app.analytics.trackContainerItemClick
import app.container.state.ContainerViewState
import app.subscription.ui.rememberLifecycleStateOf
import app.theme.landscapeCardWidth
import app.theme.portraitCardWidth
import app.theme.sectionSpacing
import app.ui.assetcarousel.AssetCarousel
import app.ui.assetcarousel.AssetGridUi.AssetGrid
import app.ui.assetcarousel.AssetGridUi.AssetGridRows
import app.ui.assetrow.AssetRow
import app1001.common.domain.model.Asset
import app1001.common.domain.model.LiveStatus
import app1001.common.domain.model.cms.Container
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.StateFlow

/**
 * Draws the section icon at a fixed 36 by 26 dp with an 8 dp rounded background; padding is
 * applied after the background, so the icon sits 5 dp inset inside it.
 */
@Composable
fun iconBadge() {
    Image(
        painter = painterResource(R.drawable.ic_container_section),
        contentDescription = null,
        modifier = Modifier
            .width(36.dp)
            .height(26.dp)
            .background(Color(0x33FFFFFF), RoundedCornerShape(8.dp))
            .padding(5.dp)
    )
}

/**
 * Shows one container section from its view state; the item callback is only passed to the
 * placeholder, and nothing else here reads it.
 */
@Composable
fun viewStateContainer(viewStateFlow: StateFlow<ContainerViewState>, onItemClick: (Asset) -> Unit, onPlayClick: (Asset) -> Unit, item: (Asset) -> Unit, onLoadMore: () -> Unit, position: Int) {
    val viewState = rememberLifecycleStateOf(viewStateFlow)
    // An empty continue-watching container produces no UI at all, not even the trailing spacer, so
    // the section disappears instead of leaving a gap.
    if ((viewState).value.template.itemType is Container.ItemType.ContinueWatching && (viewState).value.items
            .isEmpty()) return
    // Hiding animates the section and its spacer out together, since both sit inside this block.
    AnimatedVisibility(!(viewState).value.isHidden) {
        // The click handler is remembered against the state holder and both callbacks, and it
        // reads viewState.value only when invoked, so it sees the latest container without being
        // rebuilt on every state change.
        containerItems(
            (viewState).value.items,
            (viewState).value.isLoading,
            { ContainerPlaceholder((viewState).value, item) },
            ContainerAspectRatio((viewState).value.container.template),
            remember(viewState, onPlayClick, onItemClick) {
                { asset: Asset ->
                    trackContainerItemClick((viewState).value.container.title, asset)
                    // This event and the title-based tracking above both fire for every click,
                    // before any navigation callback runs.
                    AnalyticsProvider.tracker().track { AssetClickEvent(asset, (viewState).value.container) }
                    // Live assets that are on air and continue-watching items start playback, the rest open details
                    if ((viewState).value.container.isLiveContent) {
                        if (asset.liveStatus == LiveStatus.LIVE_ACTIVE) {
                            onPlayClick(asset)
                        } else {
                            onItemClick(asset)
                        }
                    } else if ((viewState).value.container.template.itemType is Container.ItemType.ContinueWatching) {
                        onPlayClick(asset)
                    } else {
                        onItemClick(asset)
                    }
                }
            },
            onLoadMore,
            position
        )
        Spacer(Modifier.height(sectionSpacing).fillMaxWidth(1f))
    }
}

@Composable
fun containerItems(items: List<Asset>, isLoading: Boolean, placeholder: @Composable () -> Unit, containerAspectRatio: ContainerAspectRatio, onClick: (Asset) -> Unit, onLoadMore: () -> Unit, position: Int) {
    // The template class picks the layout and its item type picks the card size; a template of any
    // other class renders nothing.
    val template = containerAspectRatio.template
    if (template is Container.Template.Hero) {
        AssetCarousel(items, isLoading, false, remember(onClick) { { asset: Asset -> onClick(asset) } }, onLoadMore, position)
    } else if (template is Container.Template.Carousel) {
        val horizontalCardWidth: Float
        // A finished load with no items gets a 0.1 aspect ratio and, below, a zero card width,
        // collapsing the row; while loading, the real aspect ratio is kept so placeholders have a
        // shape.
        if ((items).isEmpty() && !isLoading) horizontalCardWidth = 0.1f else horizontalCardWidth = containerAspectRatio.aspectRatio()
        // Card width depends on the template and, for continue watching, on the screen width
        val templateType1: Dp = if ((items).isEmpty() && !isLoading) 0.dp else {
            when (val templateType: Container.Template = template) {
                is Container.Template.Carousel -> when (templateType.itemType) {
                    Container.ItemType.Category -> landscapeCardWidth()
                    Container.ItemType.ContinueWatching -> {
                        val screenWidthDp = LocalConfiguration.current.screenWidthDp
                        // Only widths from 1240 to 1439 dp give 246 dp; for example, both 800 dp
                        // and 1500 dp give 123 dp.
                        if (screenWidthDp in 0 until 600 || screenWidthDp in 600 until 905 || screenWidthDp in 905 until 1240
                            || screenWidthDp < 1240 || screenWidthDp >= 1440) 123.dp
                        else 246.dp
                    }
                    Container.ItemType.Portrait -> portraitCardWidth()
                    Container.ItemType.Wide -> landscapeCardWidth()
                    Container.ItemType.MovieRecommendations -> portraitCardWidth()
                    Container.ItemType.ShowRecommendations -> landscapeCardWidth()
                }
                is Container.Template.Grid, is Container.Template.Hero -> Dp.Infinity
            }
        }

        val isContinueWatching = template.itemType is Container.ItemType.ContinueWatching
        AssetRow(
            placeholder,
            items,
            isLoading,
            horizontalCardWidth,
            null,
            null,
            templateType1,
            0.dp,
            0,
            remember(onClick) { { asset: Asset -> onClick(asset) } },
            isContinueWatching,
            position
        )
    } else if (template is Container.Template.Grid) {
        BoxWithConstraints(Modifier.fillMaxWidth()) {
            val itemType1 = containerAspectRatio.template.itemType
            // Columns are the width divided by a base card width, rounded: 400 dp gives 4 portrait
            // columns (3.57) or 2 wide or continue-watching columns (2.2).
            val columns = (maxWidth.value / (if (itemType1 !is Container.ItemType.Wide && itemType1 !is Container.ItemType.ContinueWatching) 112 else 182)).roundToInt()
            AssetGridRows(isLoading, items, placeholder, columns, containerAspectRatio.aspectRatio(), onClick, false, position)
        }
    }
}

@Composable
fun pagedGrid(contentPadding: PaddingValues, viewStateFlow: StateFlow<ContainerViewState>, onNextPage: (Container, Int) -> Unit, onClick: (Asset) -> Unit, position: Int) {
    val viewState = rememberLifecycleStateOf(viewStateFlow)
    // A grid that is hidden or empty still renders while loading, so placeholders show during the
    // first fetch.
    if (((viewState).value.isHidden || (viewState).value.items.isEmpty()) && !(viewState).value.isLoading) return
    // The template must be a Grid; any other template makes the cast below throw a
    // ClassCastException.
    AssetGrid(
        (viewState).value.container.title,
        (viewState).value.isLoading,
        (viewState).value.items,
        (viewState).value.container.template as Container.Template.Grid,
        contentPadding,
        remember(viewState, onClick) {
            { asset: Asset ->
                onClick(asset)
            }
        },
        0,
        remember(viewState, onNextPage) {
            {
                // Passes the container together with the number of items already loaded, for
                // example 20 after twenty items, when another page is wanted.
                onNextPage((viewState).value.container, (viewState).value.items.size)
            }
        },
        false,
        position
    )
}
