/*
 * Same single collapse() call as StateLoadCoroutine, on the given state.
 */
package app.ui.dialogs

suspend fun StateResetCoroutine(input: app.compose2.ExpandableState) {
    input.collapse()
}
