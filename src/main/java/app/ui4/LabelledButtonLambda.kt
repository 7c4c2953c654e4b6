/*
 * Keeps the arguments of a PlaylistMapper.LabelledButton call, including the checked and loading
 * states and two colours. Every invoke repeats the call with those arguments.
 */
package app.ui4

import androidx.compose.runtime.Composer
import app.ui.compose.updateChangedFlags
import androidx.compose.ui.Modifier
import app.playlist.PlaylistMapper

class LabelledButtonLambda(
    private val title: String,
    private val icon: () -> Unit,
    private val subtitle: String,
    private val modifier: Modifier,
    private val enabled: Boolean,
    private val checked: Boolean,
    private val loading: Boolean,
    private val startColor: Long,
    private val endColor: Long,
    private val textStyle: androidx.compose.material3.ButtonColors,
    // Change and default masks handed on to the restarted call
    private val changed: Int,
    private val defaults: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) {
        // The incoming flags are discarded. The stored changed mask gets bit 0 set and passes
        // through updateChangedFlags, while defaults goes through untouched.
        PlaylistMapper.LabelledButton(title, icon, subtitle, modifier, enabled, checked, loading, startColor, endColor, textStyle, composer, updateChangedFlags(changed or 1), defaults)
    }
}
