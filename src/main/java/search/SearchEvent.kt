package search

import androidx.compose.ui.text.input.TextFieldValue
import app1001.common.domain.model.Asset

/** What the search screen sends to its view model (app.search.SessionState.processEvent). */
sealed interface SearchEvent

/** The text of the search field changed. */
data class ButtonEvent(val query: TextFieldValue) : SearchEvent

/** The results of the result tab [index] are shown. */
data class IndexEvent(val index: Int) : SearchEvent

/** A result was picked. */
data class AssetEvent(val asset: Asset) : SearchEvent

/** The grid reached its end: show the next page of results. */
data object NextPageEvent : SearchEvent

/** The keyboard's search action was used on a non-empty query. */
data object SubmitEvent : SearchEvent

/** The search field was cleared. */
data object SelectionReset : SearchEvent
