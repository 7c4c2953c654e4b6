/*
 * Adds the body rows of a show detail screen to a lazy list: a tab pager, the tab content and, on
 * the episodes tab, a season picker followed by episode rows and an optional load-more row.
 * Coming-soon shows get no rows at all. isDescriptionExpanded changes several rows: it tightens
 * the pager padding, swaps the episode rows for five shimmer placeholders and adds a trailing
 * spacer. The caller passes in both the LazyListScope and its LazyListState, and the state is
 * forwarded to the load-more row. pagerState is shared between the pager, each tab row and
 * DetailsTabs, so they all read the same current page.
 */
@file:OptIn(com.google.accompanist.pager.ExperimentalPagerApi::class)
package app.details3

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app1001.common.domain.model.Asset
import app1001.common.domain.model.ContentDetailsTabType
import app1001.common.domain.model.cms.Container
import app1001.common.domain.model.Episode
import app1001.common.domain.model.Season
import app1001.common.domain.model.Show
import app1001.common.domain.model.Trailer
import app1001.common.domain.model.updateEpisodesShowTitle
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.PagerState

class DetailsBodyContent (
    val show: Show,
    val trailer: Trailer,
    val tabs: List<ContentDetailsTabType>,
    val isSubscribed: Boolean,
    val isComingSoonAllowed: Boolean,
    val recommendationsContainers: List<Container>,
    val selectedSeason: Season,
    val isDescriptionExpanded: Boolean,
    val onSeasonSelected: (Season) -> Unit,
    val onRecommendationsClick: (Asset) -> Unit,
    val onClickEpisodePlay: (Episode) -> Unit,
    val episodeListIndex: Int,
    val scrollState: ScrollState,
    val canLoadMoreEpisodes: Boolean,
    val isLoadingMoreEpisodes: Boolean,
    val onLoadMoreEpisodes: () -> Unit,
    val pagerState: PagerState,
    val selectedTab: ContentDetailsTabType?
): (LazyListScope, LazyListState) -> Unit {
    /**
     * Must be called while the list content is being built, because it only registers item and
     * items entries on the scope.
     */
    @OptIn(ExperimentalPagerApi::class)
    override fun invoke(scope: LazyListScope, listState: LazyListState) {
        with(scope) {
            // For coming-soon content the whole block is skipped, so this invoke adds no items.
            if (!show.isComingSoonContent) {

                // The pager is added only when there are tabs, so it never gets a page count of
                // zero.
                if (tabs.isNotEmpty()) {
                    item {
                        // An expanded description shrinks the padding: 8dp vertical instead of
                        // 20dp, and 8dp horizontal instead of 16dp.
                        HorizontalPager(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(
                                    vertical = if (isDescriptionExpanded) 8.dp else
                                        20.dp
                                ),
                            state = pagerState,
                            count = tabs.size,
                            itemSpacing = 8.dp,
                            contentPadding = PaddingValues(
                                horizontal = if (isDescriptionExpanded) 8.dp else 16.dp
                            ),
                        ) {
                            // Each pager page shows one ContentTabsRow for its index, with a
                            // coroutine scope remembered in that page's composition.
                            ContentTabsRow(
                                index = it,
                                scope = rememberCoroutineScope(),
                                pagerState = pagerState,
                                tabs = tabs
                            )
                        }
                    }
                }
                item {
                    // DetailsTabs is added even when tabs is empty. Tab selection here is a no-op,
                    // and isSubscribed is passed in as isLoggedIn.
                    DetailsTabs(
                        pagerState = pagerState,
                        tabs = tabs,
                        selectedTab = selectedTab,
                        show = show,
                        onTabSelected = {},
                        trailer = trailer,
                        isLoggedIn = isSubscribed,
                        isComingSoonAllowed = isComingSoonAllowed,
                        recommendationsContainers = recommendationsContainers,
                        onRecommendationsClick = onRecommendationsClick,
                        isExpanded = isDescriptionExpanded,
                        seasonListIndex = episodeListIndex,
                        detailScreenScrollState = scrollState
                    )
                }


                // Episode content appears only on the EPISODES tab; a null selectedTab shows none
                // of it.
                if (selectedTab == ContentDetailsTabType.EPISODES) {
                    item {
                        ShowSeasonsSelection(
                            show = show,
                            selectedSeason = selectedSeason,
                            onSeasonSelected = onSeasonSelected,
                            modifier = Modifier.fillMaxWidth()
                        )
                    }

                    // The season's episodes are given the show's title first, and that same list
                    // feeds both the episode rows and the load-more row.
                    selectedSeason.episodes.updateEpisodesShowTitle(show.title).also { episodesItems ->

                        if (!isDescriptionExpanded) {
                            // Each episode gets one lazy item, which builds an EpisodeItemsContent
                            // and invokes it with the item scope and index. A season of 12
                            // episodes therefore yields 12 items.
                            items(
                                count = episodesItems.size,
                            ) {
                                EpisodeItemsContent(
                                    items = episodesItems,
                                    onEpisodeClick = onClickEpisodePlay,
                                    premiumContentType = show.premiumContentType,
                                    contentIndex = episodeListIndex,
                                ).invoke(this, it)
                            }
                            // The load-more row is added only when more episodes can be loaded,
                            // and only when the description is collapsed.
                            if (canLoadMoreEpisodes) {
                                item {
                                    EpisodesLoadMore(
                                        listState = listState,
                                        episodesItems = episodesItems,
                                        isLoadingMoreEpisodes = isLoadingMoreEpisodes,
                                        onLoadMoreEpisodes = onLoadMoreEpisodes
                                    )
                                }
                            }
                        } else {
                            // While the description is expanded, exactly five shimmer placeholders
                            // replace the rows, whatever the episode count.
                            items(
                                count = 5
                            ) {
                                EpisodeListShimmerItem()
                            }
                        }
                    }
                }

                // The fixed 104dp trailing space is added only in expanded mode and does not
                // depend on the selected tab.
                if (isDescriptionExpanded) {
                    item {
                        Spacer(Modifier.height(104.dp))
                    }
                }
            }
        }
    }
}
