/*
 * Stores the arguments of a MathUtils.ShapedButton call, including its shape, border and content
 * lambda, and repeats that call on each invoke.
 */
package app.ui4

import androidx.compose.runtime.Composer
import app.ui.compose.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import app.math.MathUtils

class ShapedButtonLambda(
    private val modifier: Modifier,
    private val onClick: () -> Unit,
    private val enabled: Boolean,
    private val shape: Shape,
    private val border: androidx.compose.foundation.BorderStroke,
    private val elevation: androidx.compose.material3.ButtonColors,
    private val interaction: androidx.compose.foundation.layout.PaddingValues,
    private val content: androidx.compose.runtime.internal.ComposableLambda,
    // Change and default masks handed on to the restarted call
    private val changed: Int,
    private val defaults: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) {
        // ShapedButton takes its arguments in a different order from the fields, with the masks
        // first and the composer in the middle. Any change to either side has to keep that order.
        // The mask has bit 0 set, and the flags argument is ignored.
        MathUtils.ShapedButton(updateChangedFlags(changed or 1), defaults, interaction, elevation, onClick, composer, modifier, shape, content, border, enabled)
    }
}
