/*
 * Wraps an EventMapper as a no-argument callback that reports the popup as hidden.
 */
package app.home

import app.cast.EventMapper
import app.popup.PopupState

internal class ActionLambda(
    private val action: EventMapper,
) : () -> Unit {
    override fun invoke() {
        action(PopupState.Hidden)
    }
}
