/*
 * Suspending wrapper that calls collapse() on the given ExpandableState.
 */
package app.ui.dialogs

suspend fun StateLoadCoroutine(input: app.compose2.ExpandableState) {
    input.collapse()
}
