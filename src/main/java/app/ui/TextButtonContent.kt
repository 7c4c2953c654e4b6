package app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import app.localization.getOverridableString
import app.theme.ColorPalette
import app.theme.LocalAppColors
import kotlin.jvm.internal.Lambda

class TextButtonContent(arity: Int) : Lambda<Unit>(arity), Function3<RowScope, Composer, Int, Unit> {
    override fun invoke(p1: RowScope, p2: Composer, p3: Int) {
        // Mask 0x51 tests the change bits of the composer flags. The value 16 means the inputs are
        // unchanged, so a skipping composer can reuse the previous output.
        if ((p3 and 0x51) == 16 && p2.skipping) {
            p2.skipToGroupEnd()
        } else {
            val modifier = Modifier.fillMaxWidth(1.0f)
            // The label comes from an overridable string resource rather than a literal.
            val text = getOverridableString(2131951790, p2, 0)
            val fontSize = 16.sp
            val fontWeight = FontWeight(700)
            p2.startReplaceGroup(-1647318738)
            val colors: ColorPalette = p2.consume(LocalAppColors)
            p2.endReplaceGroup()
            // The trailing integers are composer change and default masks matching this argument
            // list; they must change whenever the arguments do.
            Text(text, modifier, colors.accent, fontSize, null, fontWeight, null, 0L, null, TextAlign.Center, 0L, 0, false, 0, 0, null, null, p2, 199728, 0, 130512)
        }
    }

    companion object {
        /**
         * A single stateless instance is shared, since the lambda captures nothing.
         */
        @JvmField
        val instance = TextButtonContent(3)
    }
}
