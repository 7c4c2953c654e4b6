/*
 * Same single expand() call as StateRefreshCoroutine, on the given state.
 */
package app.ui.dialogs

suspend fun StateUpdateCoroutine(input: app.compose2.ExpandableState) {
    input.expand()
}
