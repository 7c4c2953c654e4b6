/*
 * Keeps thirteen stored values for one call to Qc.h_2.b, along with its change and default masks,
 * and makes that call again whenever it is invoked.
 */
package app.ui4

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

class ScaffoldLambda(
    private val content: Any?,
    private val title: String,
    private val modifier: Modifier,
    private val leadingIcon: t0.a_2,
    private val trailingIcon: t0.a_2,
    private val actionIcon: t0.a_2,
    private val shape: ad.k_2,
    private val colors: h0.e_2,
    private val elevation: Float,
    private val textStyle: o0.v_2,
    private val count: Int,
    private val insets: E0.j_2,
    // Change and default masks handed on to the restarted call
    private val changed: Int,
    private val changed1: Int,
    private val defaults: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) {
        // The flags argument is unused. The first mask gets bit 0 set before V.d_2.a0, the second
        // goes through V.d_2.a0 unchanged, and defaults is passed as stored.
        Qc.h_2.b(content, title, modifier, leadingIcon, trailingIcon, actionIcon, shape, colors, elevation, textStyle, count, insets, composer, V.d_2.a0(changed or 1), V.d_2.a0(changed1), defaults)
    }
}
