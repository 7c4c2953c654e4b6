package app.compose4

import C.E_2
import V.W_2
import app.country.CountryData
import timber.log.Timber

/**
 * Scrolls the list to the selected item; a failure is logged and swallowed.
 */
suspend fun scrollToSelected(
    listState: E_2,
    items: List<CountryData>,
    selected: W_2<CountryData?>,
) {
    try {
        // If the selected value is not in the list, indexOf gives -1 and that index is passed on
        // as is.
        E_2.e(listState, items.indexOf(selected.value))
    } catch (error: Throwable) {
        // The catch takes every Throwable; the Result built here is dropped, so the caller never
        // sees the failure.
        runCatching {
            val forest = Timber.a
            forest.c("runCatchingWithLog")
            forest.d(error, "Error: %s", error.message)
            Result.failure<Unit>(error)
        }
    }
}
