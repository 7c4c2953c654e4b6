/*
 * Builds composable content lambdas for a paged results screen: section titles, one results page
 * per pager index, and a placeholder item.
 */
package app.home.tabs

import D.k_2
import F.y_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.localization.ResourceStrings
import placeholder.PlaceholderItem
import results.ResultsPageData
import app.session.SearchResultViewState as ProviderState
import ui.ResultsPage

internal object ContentLambda {

    /** Title of the section at the given index. */
    fun sectionTitle(sections: List<ProviderState>): @Composable (Int, Int) -> String = { index, _ ->
        ResourceStrings.getOverridableString(id = sections[index].titleRes)
    }

    /**
     * The page index is used directly as a position in pages, so the pager's page count must not
     * exceed the list size.
     */
    fun resultsPage(pages: List<ResultsPageData>): @Composable y_2.(Int) -> Unit = { page ->
        ResultsPage(pages[page])
    }

    fun placeholderItem(modifier: Modifier): @Composable k_2.(Int) -> Unit = { _ ->
        PlaceholderItem(modifier)
    }
}
