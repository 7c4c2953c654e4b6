/*
 * Aligns the pager with three result sections by combining their snapshot flows and passing each
 * combined triple to the pager selection step, which consults the shared selection flag.
 */
@file:OptIn(com.google.accompanist.pager.ExperimentalPagerApi::class)

package app.home.tabs

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import com.google.accompanist.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import app.session.SearchResultViewState as ProviderState

internal class PagerSyncCollector(
    private val firstSectionInit: ProviderState,
    private val secondSectionInit: ProviderState,
    private val thirdSectionInit: ProviderState,
    private val pagerState: PagerState,
    private val hasSelection: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // combine waits for all three flows to emit once, then reruns the step on any later
        // emission. The bare collect only keeps it running until cancellation.
        combine(
            snapshotFlow(ProviderLambda(firstSectionInit, 0)),
            snapshotFlow(ProviderLambda(secondSectionInit, 1)),
            snapshotFlow(ProviderLambda(thirdSectionInit, 2)),
            PagerSelectionSuspend(
                state = pagerState,
                hasSelection = hasSelection,
            ),
        ).collect()
    }
}
