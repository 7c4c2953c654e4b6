/*
 * Scrolls the pager to the selected tab. run finds the tab's position in tabs with indexOf and
 * animates there, so tabs must follow the pager's page order.
 */
@file:OptIn(com.google.accompanist.pager.ExperimentalPagerApi::class)
package app.details3

import app1001.common.domain.model.ContentDetailsTabType
import com.google.accompanist.pager.PagerState

class ScrollToTabEffect(
    private val pagerState: PagerState,
    private val tabs: List<ContentDetailsTabType>,
    private val selectedTab: ContentDetailsTabType
) {
    suspend fun run() {
        val tabIndex = tabs.indexOf(selectedTab)
        pagerState.animateScrollToPage(tabIndex)
    }
}
