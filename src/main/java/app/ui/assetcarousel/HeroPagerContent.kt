/*
 * Draws the page indicator of a hero pager: an Accompanist HorizontalPagerIndicator pinned to the
 * bottom centre of the surrounding Box, 20dp up, with one position per asset in the list held by
 * the property named invoke.
 */
package app.ui.assetcarousel

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.google.accompanist.pager.HorizontalPagerIndicator
import app1001.common.domain.model.Asset
import app.details.PagerIndicatorState

data class HeroPagerContent(
    val invoke: List<Asset>,
    val enabled: Boolean
) {
    @OptIn(ExperimentalPagerApi::class)
    @Composable
    fun invoke(scope: BoxScope, pagerState: PagerState, page: Int) {
        // align exists only inside BoxScope, so the modifier is built with the passed scope as
        // receiver.
        val indicatorModifier = with(scope) {
            Modifier.align(Alignment.BottomCenter)
                .padding(bottom = 20.dp)
        }
        // pageIndexMapping, built from the current page, the list and the enabled flag, maps pager
        // pages to indicator positions before the highlighted one is chosen.
        HorizontalPagerIndicator(
            pagerState = pagerState,
            pageCount = invoke.size,
            modifier = indicatorModifier,
            pageIndexMapping = PagerIndicatorState(page, invoke, enabled)
        )
    }
}
