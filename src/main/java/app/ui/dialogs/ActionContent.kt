package app.ui.dialogs

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.ui.dialogs.PopupMessage
import kotlin.jvm.functions.Function2

// Re-runs PopupMessage with the arguments captured from the previous composition.
class ActionContent(val state: PopupMessageState, val modifier: Modifier, val onClick: Function0<Unit>, val changedFlags: Int, val variant: Int) : Function2<Composer, Int, Unit> {
    @Composable
    override fun invoke(composer: Composer, changed: Int) {
        // Both branches make the same call, so variant never changes the output.
        when (variant) {
            0 -> {
                // The changedFlags held in this instance are not passed on, so PopupMessage
                // receives only the state, modifier and onClick.
                PopupMessage(state = state, modifier = modifier, onClick = onClick)
            }

            else -> {
                PopupMessage(state = state, modifier = modifier, onClick = onClick)
            }
        }
    }
}
