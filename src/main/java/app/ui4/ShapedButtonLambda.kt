package app.ui4

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import app.math.MathUtils

/**
 * Restart block for MathUtils.ShapedButton.
 */
class ShapedButtonLambda(
    private val modifier: Modifier,
    private val onClick: () -> Unit,
    private val enabled: Boolean,
    private val shape: Shape,
    private val border: w.v_2,
    private val elevation: O.i0_2,
    private val interaction: B.f0_2,
    private val content: d0.a_2,
    // Change and default masks handed on to the restarted call
    private val changed: Int,
    private val defaults: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) {
        // The argument order here differs from the constructor: the masks come first and enabled
        // comes last, so the order must match ShapedButton's signature and not this class.
        MathUtils.ShapedButton(V.d_2.a0(changed or 1), defaults, interaction, elevation, onClick, composer, modifier, shape, content, border, enabled)
    }
}
