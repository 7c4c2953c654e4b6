package app.compose4

import androidx.compose.runtime.Composer
import app.compose3.CountryCodeDialog
import app.country.CountryData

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
    /**
     * Both branches are the same, so the id does not change behaviour.
     */
    override fun invoke(composer: Composer, changed: Int) {
        when (id) {
            0 -> {
                // Setting bit 1 on the seed forces the dialog to recompose rather than skip when
                // called again.
                val flags = V.d_2.a0(changedSeed or 1)
                CountryCodeDialog(isEnabled, items, onSelect, onDismiss, selected, composer, flags)
            }
            else -> {
                val flags = V.d_2.a0(changedSeed or 1)
                CountryCodeDialog(isEnabled, items, onSelect, onDismiss, selected, composer, flags)
            }
        }
    }
}
