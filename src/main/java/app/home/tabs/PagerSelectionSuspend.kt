/*
 * Receives the latest three section states and, while no selection is recorded, scrolls the pager
 * once per call. It reads the shared selection flag but never sets it.
 */
@file:OptIn(com.google.accompanist.pager.ExperimentalPagerApi::class)

package app.home.tabs

import androidx.compose.runtime.MutableState
import com.google.accompanist.pager.PagerState
import app.session.SearchResultViewState as ProviderState

/**
 * Moves the pager to the first section that has items, unless a section was already picked.
 */
internal class PagerSelectionSuspend(
    private val state: PagerState,
    private val hasSelection: MutableState<Boolean>,
) : suspend (ProviderState, ProviderState, ProviderState) -> Unit {

    override suspend fun invoke(
        firstSection: ProviderState,
        secondSection: ProviderState,
        thirdSection: ProviderState,
    ) {
        if (!hasSelection.value) {
            // For example, sections holding 0, 0 and 5 items give index 2, and if all three are
            // empty the index stays 0.
            var firstIndex = 0
            if (firstSection.items.isEmpty()) {
                if (secondSection.items.isNotEmpty()) {
                    firstIndex = 1
                } else if (thirdSection.items.isNotEmpty()) {
                    firstIndex = 2
                }
            }
            state.scrollToPage(firstIndex)
        }
    }
}
