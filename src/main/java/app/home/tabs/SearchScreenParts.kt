/*
 * Draws the search screen's top bar and body from one SearchState and turns every user action into
 * a SearchEvent for onEvent. The bar edits and submits the query. The body reads the same state
 * and shows recent searches for an empty query or the paged results otherwise, so the query text
 * alone decides which appears. Both composables only read state and post events.
 */
package app.home.tabs

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import app.R
import app.analytics.EventCallback
import app.factory.FunctionReference2
import app.home.SignInNavigationAction
import app.search.SearchState
import app.theme.LocalAppColors
import search.AssetEvent
import search.ButtonEvent
import search.IndexEvent
import search.NextPageEvent
import search.SearchEvent
import search.SelectionReset
import search.SubmitEvent

/**
 * The search bar: back ([upPress]), the query field (focused when the screen opens), a clear
 * button while there is text, the keyboard's search action, and sign-in ([signIn]) for a signed-out user.
 */
@Composable
fun SearchTopBar(
    onEvent: (SearchEvent) -> Unit,
    focusRequester: FocusRequester,
    upPress: FunctionReference2,
    layoutDirection: LayoutDirection,
    signIn: SignInNavigationAction,
    state: State<SearchState>,
) {
    val colors = LocalAppColors.current
    val focusManager = LocalFocusManager.current
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 4.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // upPress is a reflective function reference; invoking it calls the named no-argument
        // method on its receiver.
        IconButton(onClick = { upPress() }) {
            // In a right-to-left layout the forward arrow is shown, so the icon points toward the
            // side back leads to.
            Icon(
                imageVector = if (layoutDirection == LayoutDirection.Rtl) Icons.Filled.ArrowForward else Icons.Filled.ArrowBack,
                contentDescription = null,
                tint = colors.textPrimary,
            )
        }
        // The field holds a TextFieldValue, so cursor and selection travel with each edit inside
        // ButtonEvent. The text only changes once the new state comes back, which keeps the field
        // in step with the view model.
        TextField(
            value = state.value.query,
            onValueChange = { onEvent(ButtonEvent(it)) },
            modifier = Modifier.weight(1f).focusRequester(focusRequester),
            singleLine = true,
            placeholder = { Text(stringResource(R.string.search)) },
            leadingIcon = { Icon(Icons.Filled.Search, contentDescription = null, tint = colors.textPrimary) },
            trailingIcon = {
                if (state.value.query.text.isNotEmpty()) {
                    // The clear button exists only while there is text, and it posts
                    // SelectionReset rather than editing the field itself.
                    IconButton(onClick = { onEvent(SelectionReset) }) {
                        Icon(Icons.Filled.Close, contentDescription = null, tint = colors.textPrimary)
                    }
                }
            },
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
            keyboardActions = KeyboardActions(onSearch = {
                // An empty query keeps the focus and submits nothing.
                if (state.value.query.text.isNotEmpty()) {
                    // Focus is cleared before SubmitEvent is posted, taking it off the field as
                    // the search starts.
                    focusManager.clearFocus()
                    onEvent(SubmitEvent)
                }
            }),
            colors = TextFieldDefaults.colors(
                focusedContainerColor = Color.Transparent,
                unfocusedContainerColor = Color.Transparent,
                focusedTextColor = colors.textPrimary,
                unfocusedTextColor = colors.textPrimary,
            ),
        )
        // Read from the state, so the sign-in button disappears on the composition after sign-in.
        if (!state.value.isLoggedIn) {
            TextButton(onClick = { signIn() }) {
                Text(stringResource(R.string.login_required_dialog_login_button), color = colors.textPrimary)
            }
        }
    }
    // Keyed on the requester, so focus is asked for once when the bar enters composition, not on
    // every recomposition. runCatching drops the exception requestFocus throws when the requester
    // is not yet attached to a node.
    LaunchedEffect(focusRequester) {
        runCatching { focusRequester.requestFocus() }
    }
}

/**
 * Below the search bar: with an empty query the recent searches (while [keyword] holds), picking
 * one searches it again; otherwise the results in their tabs. A picked result goes to the view
 * model, whose effect opens it.
 */
@Composable
fun SearchContent(
    padding: PaddingValues,
    eventCallback: EventCallback,
    onEvent: (SearchEvent) -> Unit,
    state: State<SearchState>,
    suggestions: State<List<String>>,
    keyword: MutableState<Boolean>,
) {
    // One snapshot serves the whole body, so both branches and all result tabs draw from the same
    // state.
    val snapshot = state.value
    val modifier = Modifier.fillMaxSize().padding(padding)
    // isBlank, so a whitespace-only query still counts as empty and shows recent searches, not
    // results.
    if (snapshot.query.text.isBlank()) {
        if (keyword.value) {
            // A picked search is sent as a new query with the cursor after its last character, so
            // "news" gives TextRange(4); it is not submitted here.
            RecentSearches(modifier, suggestions.value) { query ->
                onEvent(ButtonEvent(TextFieldValue(query, TextRange(query.length))))
            }
        } else {
            // An empty box still takes the padded area when recent searches are off.
            Box(modifier)
        }
    } else {
        // Paging, analytics indices and item clicks are all turned into events; clicked items are
        // cast to Asset, and spanCount is fixed at 3.
        SearchResults(
            modifier = modifier,
            query = snapshot.query.text,
            searchResulViewState = snapshot.searchResult,
            movieResultViewState = snapshot.movieResult,
            showResultViewState = snapshot.showResult,
            seriesResultViewState = snapshot.seriesResult,
            onNextPage = { onEvent(NextPageEvent) },
            onSearchAnalyticsLogs = { onEvent(IndexEvent(it)) },
            onItemClick = { onEvent(AssetEvent(it as app1001.common.domain.model.Asset)) },
            spanCount = 3,
        )
    }
}

/**
 * Lists past queries top to bottom with 4dp between rows; each full-width row is clickable and
 * reports its own query text.
 */
@Composable
private fun RecentSearches(modifier: Modifier, queries: List<String>, onPick: (String) -> Unit) {
    val colors = LocalAppColors.current
    LazyColumn(modifier = modifier, verticalArrangement = Arrangement.spacedBy(4.dp)) {
        items(queries) { query ->
            Text(
                text = query,
                color = colors.textPrimary,
                modifier = Modifier.fillMaxWidth().clickable { onPick(query) }.padding(horizontal = 16.dp, vertical = 12.dp),
            )
        }
    }
}
