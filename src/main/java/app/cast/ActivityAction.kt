/*
 * Wraps a main-screen click that goes through the host activity's main view model.
 */
package app.cast

import app.main.MainEvent
import mobile.app.Mobile1001Activity

/**
 * An action of the main screen that goes through the host [activity]. [kind] 2 (the image popup's
 * close) tells the activity's main view model to dismiss the popup.
 */
class ActivityAction(
    private val activity: Mobile1001Activity,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        // The when has only an else branch, so every kind sends DismissPopup to the activity's
        // main view model.
        when (kind) {
            else -> activity.mainViewModel().onEvent(MainEvent.DismissPopup)
        }
    }
}
