/*
 * Compose UI for a search tab. SearchResults takes four result view states, shows the items of the
 * selected tab, and falls back to a "no results" message when that list is empty. SearchScreen
 * collects state and suggestions from the injected SessionState and forwards its effects to
 * eventCallback. It then builds a Scaffold whose top bar and content share the same onEvent and
 * state.
 */
@file:OptIn(com.google.accompanist.pager.ExperimentalPagerApi::class)

package app.home.tabs

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.Scaffold
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import app.R
import app.analytics.EventCallback
import app.factory.FunctionReference2
import app.home.SignInNavigationAction
import app1001.common.domain.model.cms.Container
import app.theme.LocalAppColors
import app.ui.assetcarousel.AssetGridUi
import com.google.accompanist.pager.rememberPagerState
import app.session.SearchResultViewState
import app.search.SessionState
import tabs.SearchTabs

@Composable
fun SearchResults(
    modifier: Modifier,
    query: String,
    searchResulViewState: SearchResultViewState,
    movieResultViewState: SearchResultViewState,
    showResultViewState: SearchResultViewState,
    seriesResultViewState: SearchResultViewState,
    onNextPage: () -> Unit,
    onSearchAnalyticsLogs: (Int) -> Unit,
    onItemClick: (Any) -> Unit,
    spanCount: Int,
) {
    // This pager state is read only by the two effects at the end, which mirror its scroll flag
    // and send it back to page 0.
    val pagerState = rememberPagerState()
    val isScrolling = remember { mutableStateOf(false) }
    Column(modifier = modifier) {
        // Starts from the first view state's items, which match tab 0. After that, only the effect
        // below changes it.
        val results = remember { mutableStateOf(searchResulViewState.items) }
        val selectedTab = remember { mutableIntStateOf(0) }
        // Position in this list is the tab index: 0 is searchResul, 1 movie, 2 show and 3 series.
        // It is keyed on all four states, so a new state object rebuilds the list.
        val viewStates = remember(searchResulViewState, movieResultViewState, showResultViewState, seriesResultViewState) {
            SnapshotStateList<SearchResultViewState>().apply {
                addAll(arrayOf(searchResulViewState, movieResultViewState, showResultViewState, seriesResultViewState).toList())
            }
        }
        // Show the results of the selected tab whenever the tab or any result changes
        LaunchedEffect(searchResulViewState, movieResultViewState, showResultViewState, seriesResultViewState, selectedTab.value) {
            // Selecting tab 2 shows showResultViewState.items and logs 2. The log also fires when
            // any of the four states changes, even if the tab stays the same.
            results.value = viewStates[selectedTab.value].items
            onSearchAnalyticsLogs(selectedTab.value)
        }
        // Only the first view state's loading flag decides whether the tabs and the empty message
        // appear.
        val isLoading = searchResulViewState.isLoading
        if (!isLoading) {
            // Gives the indexes [0, 1, 2, 3], one per entry in viewStates.
            val tabs = List(4) { it }
            // Remembered so the callback keeps the same identity across recompositions. Its second
            // argument is ignored.
            val onTabSelected = remember { { index: Int, _: Int -> selectedTab.value = index } }
            // The second argument reports, for each tab index, whether that tab's view state has
            // any items.
            SearchTabs(
                tabs,
                { index: Int -> viewStates[index].items.isNotEmpty() },
                null,
                null,
                selectedTab.value,
                onTabSelected,
            )
        }
        Box(modifier = Modifier.fillMaxSize()) {
            // While loading, this falls through to the grid even when results is empty.
            if (!isLoading && results.value.isEmpty()) {
                Text(
                    text = stringResource(R.string.search_no_results_for_query, query),
                    modifier = Modifier.align(Alignment.Center),
                    color = LocalAppColors.current.textPrimary.copy(alpha = 0.5f),
                    fontSize = 16.sp,
                    style = MaterialTheme.typography.titleSmall,
                )
            } else {
                val items = results.value
                val grid = Container.Template.Grid(Container.ItemType.Portrait)
                // The title depends only on the first view state, not on the selected tab. With an
                // empty first state, the movie tab's grid gets an empty title.
                val title = if (searchResulViewState.items.isEmpty()) "" else stringResource(R.string.search_results_title)
                AssetGridUi.AssetGrid(
                    title = title,
                    items = items,
                    grid = grid,
                    onClick = { onItemClick(it) },
                    loadNextPage = onNextPage,
                    columns = spanCount,
                    cardWidth = 0,
                )
            }
        }
        LaunchedEffect(pagerState.isScrollInProgress) {
            isScrolling.value = pagerState.isScrollInProgress
        }
        // Reset the pager once scrolling has stopped and the results change
        LaunchedEffect(isScrolling.value, searchResulViewState, movieResultViewState, seriesResultViewState, showResultViewState) {
            // Runs only after scrolling stops. So a results change during a swipe waits until the
            // swipe ends.
            if (!isScrolling.value) {
                pagerState.scrollToPage(0)
            }
        }
    }
}

@Composable
fun SearchScreen(
    sessionState: SessionState = hiltViewModel(),
    eventCallback: EventCallback,
    factory: FunctionReference2,
    navigationAction: SignInNavigationAction,
) {
    val viewModel = sessionState
    val layoutDirection = LocalLayoutDirection.current
    val focusRequester = remember { FocusRequester() }
    // Passes State holders rather than values, so the top bar and content read them and recompose
    // on their own.
    val state = viewModel.state.collectAsState()
    // One event handler, shared by the top bar and the content.
    val onEvent = viewModel::processEvent
    val suggestions = viewModel.suggestions.collectAsState()
    // Starts true and is set false by the first effect. Nothing here sets it back to true.
    val keyword = remember { androidx.compose.runtime.mutableStateOf(true) }
    // Keyed on the effects flow instance, so collection restarts only if the view model exposes a
    // different flow.
    LaunchedEffect(viewModel.effects) {
        viewModel.effects.collect { effect ->
            keyword.value = false
            eventCallback(effect)
        }
    }
    Scaffold(
        modifier = Modifier.statusBarsPadding(),
        topBar = {
            SearchTopBar(onEvent, focusRequester, factory, layoutDirection, navigationAction, state)
        },
    ) { padding ->
        SearchContent(padding, eventCallback, onEvent, state, suggestions, keyword)
    }
}
