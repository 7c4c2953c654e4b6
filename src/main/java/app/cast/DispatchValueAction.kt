/*
 * Builds one MainEvent from a value passed by a dialog or sheet and forwards it to onEvent; the
 * kind picks the event and the type the value must have.
 */
package app.cast

import app.main.MainEvent
import app.main.OnCloseConsentBottomSheet
import app.main.OnStartWatchingConsentedContent
import app.main.SubmitRating
import app1001.common.domain.model.rating.Rating

/**
 * A one-value action of the main screen's dialogs and sheets: sends [onEvent] the event [kind]
 * builds from the value. 2 submits a [Rating]; 3 starts consented content with its consent code;
 * 4 closes the consent sheet (true when declined); 5 and 6 activate OSN+ and TOD. A value that
 * is a [MainEvent] itself is sent as it is for any other kind.
 */
class DispatchValueAction(
    private val onEvent: (MainEvent) -> Unit,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            // Each cast assumes the value's type for its kind, so a value of another type, or
            // null, throws and sends nothing.
            2 -> onEvent(SubmitRating(value as Rating))
            3 -> onEvent(OnStartWatchingConsentedContent(value as String))
            4 -> onEvent(OnCloseConsentBottomSheet(value as Boolean))
            5 -> onEvent(MainEvent.ActivateOsn(value as Boolean))
            // 6 activates TOD; for every remaining kind, a value that is not a MainEvent is
            // dropped without any call.
            6 -> onEvent(MainEvent.ActivateTod(value as Boolean))
            else -> if (value is MainEvent) onEvent(value)
        }
    }
}
