/*
 * Suspending wrapper that calls expand() on the given ExpandableState.
 */
package app.ui.dialogs

suspend fun StateRefreshCoroutine(input: app.compose2.ExpandableState) {
    input.expand()
}
