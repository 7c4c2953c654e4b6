/*
 * Captures a pager state, tab list, enabled flag and modifier so TabsPager can be passed around
 * and invoked later as composable content, inside composition only.
 */
@file:OptIn(com.google.accompanist.pager.ExperimentalPagerApi::class)
package app.details3

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.google.accompanist.pager.PagerState
import app1001.common.domain.model.ContentDetailsTabType

class TabsContentLambda(
    private val pagerState: PagerState,
    private val tabs: List<ContentDetailsTabType>,
    private val enabled: Boolean,
    private val modifier: Modifier
) {
    @Composable
    operator fun invoke() {
        TabsPager(pagerState, tabs, enabled, modifier)
    }
}
