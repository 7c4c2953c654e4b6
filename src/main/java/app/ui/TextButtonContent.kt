/*
 * Supplies a text button's row content: a full-width, centred, bold 16sp label from the
 * overridable cancel_subscription string, drawn in the theme's accent colour. A single shared
 * instance receives the row scope, composer and change flags. When the flag check passes and the
 * composer is skipping, the previous output is kept and nothing runs.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import app.R
import app.localization.ResourceStrings.getOverridableString
import app.theme.AppColors
import app.theme.LocalAppColors
import app.ui.compose.callComposable
import kotlin.jvm.internal.Lambda

class TextButtonContent(arity: Int) : Lambda<Unit>(arity), Function3<RowScope, Composer, Int, Unit> {
    override fun invoke(p1: RowScope, p2: Composer, p3: Int) {
        if ((p3 and 0x51) == 16 && p2.skipping) {
            p2.skipToGroupEnd()
        } else {
            val modifier = Modifier.fillMaxWidth(1.0f)
            val text = callComposable(p2) { getOverridableString(R.string.cancel_subscription) }
            val fontSize = 16.sp
            val fontWeight = FontWeight(700)
            // The colour lookup is wrapped in its own replace group with a fixed key.
            p2.startReplaceGroup(-1647318738)
            val colors: AppColors = p2.consume(LocalAppColors)
            p2.endReplaceGroup()
            callComposable(p2) { Text(text, modifier, colors.accent, fontSize, fontWeight = fontWeight, textAlign = TextAlign.Center) }
        }
    }

    companion object {
        /**
         * One arity-3 instance is reused because the lambda captures nothing.
         */
        @JvmField
        val instance = TextButtonContent(3)
    }
}
