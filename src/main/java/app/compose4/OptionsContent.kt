/*
 * Re-invokes CountryCodeDialog with the captured arguments through callComposable. Any id takes
 * the same path, and the changed argument passed in is ignored.
 */
package app.compose4

import androidx.compose.runtime.Composer
import app.compose3.CountryCodeScreens.CountryCodeDialog
import app.country.CountryData
import app.ui.compose.callComposable

/**
 * Recomposition lambda that calls CountryCodeDialog again with the captured arguments.
 */
class OptionsContent(
    val isEnabled: Boolean,
    val items: List<CountryData>,
    val onSelect: (CountryData) -> Unit,
    val onDismiss: () -> Unit,
    val selected: CountryData?,
    val changedSeed: Int,
    val id: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        when (id) {
            0 -> {
                // selected?.let skips the call entirely when nothing is selected, so the dialog is
                // never given null.
                callComposable(composer) { selected?.let { CountryCodeDialog(isEnabled, items, onSelect, onDismiss, it) } }
            }
            else -> {
                callComposable(composer) { selected?.let { CountryCodeDialog(isEnabled, items, onSelect, onDismiss, it) } }
            }
        }
    }
}
