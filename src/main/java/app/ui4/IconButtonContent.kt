package app.ui4

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

/**
 * Row content that draws one icon, sized iconSize on both axes and tinted with tint.
 */
class IconButtonContent(
    private val iconSize: Float,
    private val iconRes: Int,
    private val tint: Long,
) : (RowScope, Composer, Int) -> Unit {
    override fun invoke(scope: RowScope, composer: Composer, changed: Int) {
        // Skip path: when the masked flags equal 16 and the composer reports it may skip, the
        // previous output is kept.
        if ((changed and 0x51) == 16 && (composer as V.p).A()) {
            composer.N()
        } else {
            O.m1_2.a(
                Ga.l.L(iconRes, composer, 0),
                "icon",
                androidx.compose.foundation.layout.c_2.l(Modifier, iconSize),
                tint,
                composer,
                56,
                0,
            )
        }
    }
}
