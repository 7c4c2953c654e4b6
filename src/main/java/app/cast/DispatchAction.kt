/*
 * Turns an integer kind into one or two MainEvents sent to the onEvent callback, so a dialog or
 * sheet button can be stored as a plain function object. Nothing is kept between calls, and each
 * invocation sends its events again.
 */
package app.cast

import app.main.MainEvent

/**
 * A click action of the main screen's dialogs and sheets: sends [onEvent] the events [kind]
 * stands for.
 *
 * 0 and 13 close the open dialogs; 1 clears the restriction; 2, 10 and 14 ask to subscribe (2 also
 * clears the restriction); 3 clears the TOD restriction; 4 closes the rating popup; 5 leaves and 6
 * confirms safe mode; 7 handles the grace period; 8 and 9 renew the ISP subscription; 11 and 12
 * close the promotion (11 after asking to subscribe); 16 and 17 close and cancel the OSN sheet; 18
 * and 19 close and cancel the TOD sheet.
 */
class DispatchAction(
    private val onEvent: (MainEvent) -> Unit,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0, 13 -> onEvent(MainEvent.DismissDialogs)
            // Kinds 1 and 3 send the same event, ClearRestriction.
            1, 3 -> onEvent(MainEvent.ClearRestriction)
            // Two events go out in this order: ClearRestriction first, then SubscribeClicked.
            2 -> {
                onEvent(MainEvent.ClearRestriction)
                onEvent(MainEvent.SubscribeClicked)
            }
            4 -> onEvent(MainEvent.DismissPopup)
            5 -> onEvent(MainEvent.ExitFamilyMode)
            6 -> onEvent(MainEvent.ConfirmFamilyMode)
            7 -> onEvent(MainEvent.GracePeriodAction)
            8, 9 -> onEvent(MainEvent.RenewIsp)
            10, 14 -> onEvent(MainEvent.SubscribeClicked)
            // SubscribeClicked is sent before CloseLigaPopup(false); kind 12 sends only
            // CloseLigaPopup(true).
            11 -> {
                onEvent(MainEvent.SubscribeClicked)
                onEvent(MainEvent.CloseLigaPopup(false))
            }
            12 -> onEvent(MainEvent.CloseLigaPopup(true))
            16 -> onEvent(MainEvent.CloseOsnBottomSheet)
            17 -> onEvent(MainEvent.DismissOsnActivation)
            // 18 closes the TOD sheet; 19, and any kind not matched above such as 15 or a negative
            // value, falls to the else branch and sends DismissTodActivation.
            18 -> onEvent(MainEvent.CloseTodBottomSheet)
            else -> onEvent(MainEvent.DismissTodActivation)
        }
    }
}
