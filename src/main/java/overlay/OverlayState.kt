/*
 * Sealed, so a when over None and Loading needs no else branch.
 */
package overlay

/** What is drawn over the main screen: nothing, or a full-screen loading indicator. */
sealed interface OverlayState {
    data object None : OverlayState

    data object Loading : OverlayState
}
