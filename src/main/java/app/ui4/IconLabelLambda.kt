/*
 * Stores the text, modifier, colour and optional count for a PlaylistMapper.IconLabel call and
 * replays that call on each invoke.
 */
package app.ui4

import androidx.compose.runtime.Composer
import app.ui.compose.updateChangedFlags
import androidx.compose.ui.Modifier
import app.playlist.PlaylistMapper

class IconLabelLambda(
    private val text: String,
    private val modifier: Modifier,
    private val color: Long,
    private val count: Int?,
    // Change mask handed on to the restarted call
    private val changed: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) {
        // The single stored mask is passed with bit 0 set, and the flags argument is unused.
        PlaylistMapper.IconLabel(text, modifier, color, count, composer, updateChangedFlags(changed or 1))
    }
}
