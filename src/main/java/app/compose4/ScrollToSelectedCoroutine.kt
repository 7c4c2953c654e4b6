/*
 * Scrolls the lazy list to the current selection's index. Any throwable is logged with Timber
 * under the runCatchingWithLog tag instead of being rethrown.
 */
package app.compose4

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import app.country.CountryData
import timber.log.Timber

/**
 * Scrolls the list to the selected item; a failure is logged and swallowed.
 */
suspend fun scrollToSelected(
    listState: LazyListState,
    items: List<CountryData>,
    selected: MutableState<CountryData?>,
) {
    try {
        // indexOf gives -1 when the selection is null or absent from items, and that value reaches
        // scrollToItem unchanged.
        listState.scrollToItem(items.indexOf(selected.value))
    } catch (error: Throwable) {
        runCatching {
            val forest = Timber.Forest
            forest.tag("runCatchingWithLog")
            forest.e(error, "Error: %s", error.message)
            Result.failure<Unit>(error)
        }
    }
}
