/*
 * Maps a dialog button code to the main view model events it sends, in order.
 */
package app.home

import app.analytics.EventCallback
import app.main.MainEvent

/**
 * A dialog button of the home screen: invoking it sends the main view model the events of [code]
 * (2 and 4 leave family mode, 3 turns it on, 5 closes the ISP offer, 6 closes it from its
 * cancel button, reported as an exit).
 */
internal class HomeEventAction(
    private val onEvent: EventCallback,
    private val code: Int,
) : () -> Unit {
    override fun invoke() {
        when (code) {
            2, 4 -> onEvent(MainEvent.ExitFamilyMode)
            // Family mode is turned on and then confirmed, as two events in that order.
            3 -> {
                onEvent(MainEvent.TurnOnFamilyMode)
                onEvent(MainEvent.ConfirmFamilyMode)
            }
            5 -> onEvent(MainEvent.DismissIspError)
            else -> {
                onEvent(MainEvent.ExitIspPopup)
                onEvent(MainEvent.DismissIspError)
            }
        }
    }
}
