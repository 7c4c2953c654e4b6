/*
 * Provides two BoxScope composable bodies picked by kind, shared through the companion's ctaButton
 * and textButton instances. Kind 0 lays out a row with an error-tinted icon beside a bold,
 * centered error label; any other kind draws accent-colored sign-out text. Each branch first
 * checks the changed flags and, when the composer is skipping, jumps to the group end instead of
 * emitting content again.
 */
package app.ui3

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.R
import app.effects.FillModifier
import app.theme.LocalAppColors
import app.localization.ResourceStrings
import app.ui.compose.callComposable
import app.util.ErrorCategories

class ButtonLambda(private val kind: Int) :
    Function3<BoxScope, Composer?, Int, Unit> {
    override fun invoke(boxScope: BoxScope, composer: Composer?, changed: Int) = when (kind) {
        // Skips only when the changed bits masked with 0x51 equal 16 and the composer reports it
        // is skipping; otherwise the content is emitted.
        0 -> if ((changed and 0x51) == 16 && composer!!.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Row node holding the icon and the label
            val spacing = Arrangement.spacedBy(8.dp)
            val centerVertically = Alignment.CenterVertically
            val base = FillModifier.empty
            callComposable(composer!!) {
                Row(base, spacing, centerVertically) {
                    val painter = painterResource(R.drawable.ic_button_icon)
                    val palette = LocalAppColors.current
                    // The icon gets no content description, so the label next to it carries the
                    // meaning.
                    Icon(painter, null, tint = palette.error)

                    // The label size is 16 passed through ErrorCategories.toSp, and font padding
                    // is left out of its line height.
                    Text(
                        ResourceStrings.getOverridableString(R.string.cta_error_label),
                        textAlign = TextAlign.Center,
                        style = TextStyle(fontSize = ErrorCategories.toSp(16), fontWeight = FontWeight.Bold, platformStyle = PlatformTextStyle(includeFontPadding = false)),
                    )
                }
            }
        }

        else -> if ((changed and 0x51) == 16 && composer!!.skipping) {
            composer.skipToGroupEnd()
        } else {
            callComposable(composer!!) {
                val style = MaterialTheme.typography.body1
                val fontSize = ErrorCategories.toSp(16)
                val palette = LocalAppColors.current
                val color = palette.accent
                Text(
                    ResourceStrings.getOverridableString(R.string.sign_out), color = color, fontSize = fontSize, style = style,
                )
            }
        }
    }

    companion object {
        /**
         * One shared instance per kind: ctaButton is kind 0 and textButton is kind 1.
         */
        val ctaButton = ButtonLambda(0)

        val textButton = ButtonLambda(1)
    }
}
