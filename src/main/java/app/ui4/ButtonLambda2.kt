/*
 * Holds every argument of one PlaylistMapper.Button call so that the same call can be replayed
 * later. Each invoke repeats it against the composer it is given.
 */
package app.ui4

import androidx.compose.runtime.Composer
import app.ui.compose.updateChangedFlags
import androidx.compose.ui.Modifier
import app.playlist.PlaylistMapper

class ButtonLambda2(
    private val text: String,
    private val icon: () -> Unit,
    private val modifier: Modifier,
    private val count: Int?,
    private val enabled: Boolean,
    private val selected: Boolean,
    private val pressed: Boolean,
    private val colors: androidx.compose.ui.graphics.Color,
    private val border: androidx.compose.ui.graphics.Color,
    private val elevation: Long,
    private val contentDescription: String,
    // Change and default masks handed on to the restarted call
    private val changed: Int,
    private val changed1: Int,
    private val defaults: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) {
        // The incoming flags are ignored. The first stored mask is passed with bit 0 set (for
        // example 0x10 becomes 0x11) before going through updateChangedFlags, the second goes
        // through unchanged, and defaults is passed as is.
        PlaylistMapper.Button(text, icon, modifier, count, enabled, selected, pressed, colors, border, elevation, contentDescription, composer, updateChangedFlags(changed or 1), updateChangedFlags(changed1), defaults)
    }
}
