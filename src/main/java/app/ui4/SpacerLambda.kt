/*
 * Holds the arguments of a PlaylistMapper.Spacer call, including its count, sizes, two colours and
 * border, and replays that call whenever it is invoked.
 */
package app.ui4

import androidx.compose.runtime.Composer
import app.ui.compose.updateChangedFlags
import androidx.compose.ui.Modifier
import app.playlist.PlaylistMapper

class SpacerLambda(
    private val modifier: Modifier,
    private val count: Int,
    private val height: Float,
    private val startColor: Long,
    private val endColor: Long,
    private val width: Float,
    private val shape: androidx.compose.foundation.BorderStroke,
    private val content: () -> Unit,
    // Change and default masks handed on to the restarted call
    private val changed: Int,
    private val defaults: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) {
        // Only the stored changed mask is passed, with bit 0 set, and defaults goes through
        // untouched.
        PlaylistMapper.Spacer(modifier, count, height, startColor, endColor, width, shape, content, composer, updateChangedFlags(changed or 1), defaults)
    }
}
