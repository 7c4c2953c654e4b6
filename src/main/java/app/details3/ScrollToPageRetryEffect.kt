/*
 * Stores a pager and a page index; run suspends while the pager animates to that index.
 */
@file:OptIn(com.google.accompanist.pager.ExperimentalPagerApi::class)
package app.details3

import com.google.accompanist.pager.PagerState

class ScrollToPageRetryEffect(
    private val pagerState: PagerState,
    private val targetPage: Int
) {
    suspend fun run() {
        pagerState.animateScrollToPage(targetPage)
    }
}
