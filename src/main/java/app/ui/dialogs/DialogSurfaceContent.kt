/*
 * Wraps a dialog body in a material3 Card colored from LocalAppColors. The body is a
 * CardDialogContent built from the same six constructor values, so this class only adds the card
 * around it.
 */
package app.ui.dialogs

import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composer
import app.theme.LocalAppColors
import app.ui.compose.asComposable
import app.ui.compose.callComposable

class DialogSurfaceContent(
    val titleRes: Int,
    val messageRes: Int,
    val iconRes: Int?,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
    val mode: Int
) : (Composer, Int) -> Unit {
    val onConfirm: () -> Unit
    val onDismiss: () -> Unit

    init {
        this.onConfirm = onConfirm
        this.onDismiss = onDismiss
    }
    override operator fun invoke(composer: Composer, changed: Int) {
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            callComposable(composer) {
                // LocalAppColors gives surface for the container and onSurface for the content.
                val colors = LocalAppColors.current
                val cardColors = CardDefaults.cardColors(containerColor = colors.surface, contentColor = colors.onSurface)
                // A new CardDialogContent is made each time this body runs. It carries the current
                // resources and both actions into the card's content.
                Card(
                    colors = cardColors,
                    content = asComposable(CardDialogContent(titleRes, messageRes, iconRes, onConfirm, onDismiss, mode)),
                )
            }
        }
    }

}
