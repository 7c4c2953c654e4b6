/*
 * Keeps the full argument list of a MathUtils.Card call, including its title, subtitle and four
 * Long colours, so that the call can be run again as it was. Each invoke replays it on the
 * supplied composer.
 */
package app.ui4

import androidx.compose.runtime.Composer
import app.ui.compose.updateChangedFlags
import androidx.compose.ui.Modifier
import app.math.MathUtils

class CardLambda(
    private val modifier: Modifier,
    private val enabled: Boolean,
    private val clickable: Boolean,
    private val selected: Boolean,
    private val checked: Boolean,
    private val backgroundColor: Long,
    private val borderColor: Long,
    private val contentColor: Long,
    private val disabledColor: Long,
    private val title: String,
    private val subtitle: String,
    private val shape: () -> Unit,
    // Change and default masks handed on to the restarted call
    private val changed: Int,
    private val changed1: Int,
    private val defaults: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) {
        // Only the stored masks reach Card; the invoke flags are dropped. The first mask gets bit
        // 0 set before updateChangedFlags, the second is only run through updateChangedFlags, and
        // defaults is unchanged.
        MathUtils.Card(modifier, enabled, clickable, selected, checked, backgroundColor, borderColor, contentColor, disabledColor, title, subtitle, shape, composer, updateChangedFlags(changed or 1), updateChangedFlags(changed1), defaults)
    }
}
