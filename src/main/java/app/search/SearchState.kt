package app.search

import androidx.compose.ui.text.input.TextFieldValue
import app.session.SearchResultViewState

/**
 * What the search screen shows: the query and the results in four tabs (all, movies, TV shows,
 * series), [page] + 1 pages of each revealed.
 */
data class SearchState(
    val searchResult: SearchResultViewState,
    val movieResult: SearchResultViewState,
    val showResult: SearchResultViewState,
    val seriesResult: SearchResultViewState,
    val query: TextFieldValue,
    val page: Int = 0,
    val isLoggedIn: Boolean = false,
)
