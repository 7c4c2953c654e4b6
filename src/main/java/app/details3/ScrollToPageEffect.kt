/*
 * Holds a pager and a target page; run is a suspend call that animates the pager to that page.
 */
@file:OptIn(com.google.accompanist.pager.ExperimentalPagerApi::class)
package app.details3

import com.google.accompanist.pager.PagerState

class ScrollToPageEffect(
    private val pagerState: PagerState,
    private val targetPage: Int
) {
    suspend fun run() {
        pagerState.animateScrollToPage(targetPage)
    }
}
