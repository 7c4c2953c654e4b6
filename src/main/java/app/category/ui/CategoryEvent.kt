/*
 * Defines the category screen's paging events and routes them to the view model.
 */
package app.category.ui

/** What the category screen sends to its view model while the list scrolls. */
sealed interface CategoryEvent

/** Load the page at [offset] (the state's current offset; sent when the list is empty or at its end). */
data class LoadPage(val offset: Int) : CategoryEvent

/** Load the page after the ones shown. */
data object LoadNextPage : CategoryEvent

/**
 * Both events ask for the page at the state's offset: [CategoryViewModel.loadNextPage] skips the
 * request once no more pages remain, and the offset only moves forward as pages arrive.
 */
fun CategoryViewModel.onEvent(event: CategoryEvent) {
    // when is exhaustive over the sealed interface, so a new event type must be handled here
    // before the code compiles.
    when (event) {
        is LoadPage -> loadNextPage()
        LoadNextPage -> loadNextPage()
    }
}
