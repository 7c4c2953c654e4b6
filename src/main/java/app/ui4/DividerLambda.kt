/*
 * Captures the arguments of a PlaylistMapper.Divider call and repeats that call with them each
 * time it is invoked.
 */
package app.ui4

import androidx.compose.runtime.Composer
import app.ui.compose.updateChangedFlags
import androidx.compose.ui.Modifier
import app.playlist.PlaylistMapper

class DividerLambda(
    private val title: String,
    private val content: () -> Unit,
    private val subtitle: String,
    private val modifier: Modifier,
    private val enabled: Boolean,
    private val visible: Boolean,
    private val expanded: Boolean,
    // Change and default masks handed on to the restarted call
    private val changed: Int,
    private val defaults: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) {
        // Divider takes a single change mask, so only changed is adjusted, with bit 0 set. The
        // received flags play no part.
        PlaylistMapper.Divider(title, content, subtitle, modifier, enabled, visible, expanded, composer, updateChangedFlags(changed or 1), defaults)
    }
}
