/*
 * Serves as a dialog button's onClick, as an object implementing () -> Unit so one instance can be
 * remembered; the flag is cleared before the event is sent.
 */
package streams

import androidx.compose.runtime.MutableState

/**
 * Hides the stream dialog: clears the local [visible] flag, then sends [StreamEvent.DismissDialog]
 * (kind 0) or [StreamEvent.ConfirmDialog] (any other kind) so the screen's state follows.
 */
class DialogDismissHandler(
    private val onEvent: (Any?) -> Unit,
    private val visible: MutableState<Boolean>,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        visible.value = false
        onEvent(if (kind == 0) StreamEvent.DismissDialog else StreamEvent.ConfirmDialog)
    }
}
