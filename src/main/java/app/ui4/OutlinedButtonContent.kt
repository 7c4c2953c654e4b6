package app.ui4

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.theme.ColorPalette
import app.theme.LocalAppColors

/**
 * Button content with three states: enabled and selected shows a spinner and the label, enabled
 * alone shows only the spinner, and disabled shows only the label.
 */
class OutlinedButtonContent(
    private val enabled: Boolean,
    private val selected: Boolean,
    private val text: String,
    private val contentColor: Long,
    private val disabledColor: Long,
) : (RowScope, Composer, Int) -> Unit {
    override fun invoke(scope: RowScope, composer: Composer, changed: Int) {
        // Skip path: when the masked flags equal 16 and the composer may skip, the row keeps its
        // previous content.
        if ((changed and 0x51) == 16 && (composer as V.p).A()) {
            composer.N()
        } else {
            val modifier = Modifier
            val isEnabled = enabled
            if (isEnabled && selected) {
                // Spinner followed by the label, laid out in a row
                val impl = composer as V.p
                // Each branch opens its own group with a distinct key, so switching state replaces
                // the whole subtree instead of reusing slots. Every T here needs a matching r
                // before the branch ends.
                impl.T(728209031)
                val rowPolicy = B.k0_2.a(B.o_2.g(8f), h0.b_2.j, impl, 6)
                val keyHash = impl.P
                val localMap = impl.m()
                val rowModifier = h0.a_2.d(impl, modifier)
                val factory = G0.h_2.b
                impl.X()
                // When inserting, a new row node is created through the factory; otherwise the
                // existing node is reused.
                if (impl.O) {
                    impl.l(factory)
                } else {
                    impl.g0()
                }
                V.d_2.W(impl, rowPolicy, G0.h_2.f)
                V.d_2.W(impl, localMap, G0.h_2.e)
                val setKeyHash = G0.h_2.i
                // The key hash is written again only for a new node or when the stored value
                // differs, which avoids needless updates.
                if (impl.O || impl.J() != keyHash) {
                    io.sentry.a_2.p(keyHash, impl, keyHash, setKeyHash)
                }
                V.d_2.W(impl, rowModifier, G0.h_2.c)
                val spinnerModifier = androidx.compose.foundation.layout.c_2.l(modifier, 24f)
                impl.T(-1647318738)
                // The palette read sits inside its own small group that is closed right after, so
                // the spinner colour comes from LocalAppColors.
                val palette = impl.k(LocalAppColors) as ColorPalette
                impl.r(false)
                O.U1_2.a(spinnerModifier, palette.accent, 0.0f, 0L, 0, impl, 6, 28)
                val style = P0.J_2.a(
                    (impl.k(O.W3_2.b) as O.V3_2).k, 0L, Aa.i_2.L(18), U0.z_2.d, null, 0L, 0, 0L, null, null,
                    16777209,
                )
                // In the busy state the label is drawn in disabledColor, not contentColor.
                O.U3_2.b(text, null, disabledColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, style, impl, 0, 0, 65530)
                // Closes the row node; the following r(false) closes the branch group opened at
                // 728209031.
                impl.r(true)
                impl.r(false)
            } else if (isEnabled) {
                // Spinner only
                val impl = composer as V.p
                impl.T(728817530)
                // The spinner is fixed at 24 in both dimensions, matching the size used in the
                // spinner and label branch.
                val spinnerModifier = androidx.compose.foundation.layout.c_2.l(modifier, 24f)
                impl.T(-1647318738)
                val palette = impl.k(LocalAppColors) as ColorPalette
                impl.r(false)
                O.U1_2.a(spinnerModifier, palette.accent, 0.0f, 0L, 0, impl, 6, 28)
                impl.r(false)
            } else {
                // Label only
                val impl = composer as V.p
                impl.T(728996307)
                val style = P0.J_2.a(
                    (impl.k(O.W3_2.b) as O.V3_2).k, 0L, Aa.i_2.L(18), U0.z_2.d, null, 0L, 0, 0L, null, null,
                    16777209,
                )
                // When not enabled, the label is drawn in contentColor with the same 18-size style
                // as the busy label.
                O.U3_2.b(text, null, contentColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, style, impl, 0, 0, 65530)
                impl.r(false)
            }
        }
    }
}
