/*
 * A composable-style lambda that picks one of four dialog composables by caseId, passing the same
 * visibility flag and callbacks to each. caseId 0–1, 2–3 and 4–5 map to ConfirmDialog,
 * ActionDialog and PromptDialog, and any other value falls through to ChoiceDialog. The incoming
 * Int is ignored.
 */
package app.ui.dialogs

import androidx.compose.runtime.Composer
import app.ui.compose.updateChangedFlags

class RatingDialogLambda(
    val showDialog: Boolean,
    val onDismiss: () -> Unit,
    val submitRating: () -> Unit,
    val selectedIndex: Int,
    val caseId: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, unused: Int) {
        when(caseId) {
            // Setting bit 0 with "or 1" turns selectedIndex 4 into 5 and leaves 5 unchanged,
            // before the flags go to updateChangedFlags.
            0, 1 -> ConfirmDialog(showDialog, onDismiss, submitRating, composer, updateChangedFlags(selectedIndex or 1))
            2, 3 -> ActionDialog(showDialog, onDismiss, submitRating, composer, updateChangedFlags(selectedIndex or 1))
            4, 5 -> PromptDialog(showDialog, onDismiss, submitRating, composer, updateChangedFlags(selectedIndex or 1))
            else -> ChoiceDialog(showDialog, onDismiss, submitRating, composer, updateChangedFlags(selectedIndex or 1))
        }
    }
}
