/*
 * Renders one string in a style picked by kind. Kinds 0 to 3, 6 and 7 differ only in typography,
 * size, color, alpha and line limits; kind 4 puts a tinted icon beside the text in a padded box;
 * kind 5 and any other kind draw unstyled text. Every branch masks the changed flags with 0xb and,
 * when the result is 2 and the composer is skipping, skips to the group end.
 */
package app.ui3

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.R
import app.effects.ColorValue
import app.effects.FillModifier
import app.theme.AppDimensions
import app.theme.LocalAppColors
import app.ui.compose.callComposable
import app.util.ErrorCategories

class TextStyleLambda(private val text: String, private val kind: Int) :
    Function2<Composer?, Int, Unit> {
    override fun invoke(composer: Composer?, changed: Int) = when (kind) {
        // Kind 0 draws bold text in AppDimensions.textColor with size ErrorCategories.toSp(14),
        // all packed into one TextStyle rather than passed as separate Text arguments.
        0 -> if ((changed and 0xb) == 2 && composer!!.skipping) {
            composer.skipToGroupEnd()
        } else {
            val fontSize = ErrorCategories.toSp(14)
            val color = AppDimensions.textColor
            val weight = FontWeight.Bold
            val style = TextStyle(color, fontSize, weight)
            callComposable(composer!!) { Text(text, style = style) }
        }

        // Kind 1 starts from caption typography but sets size toSp(12) and the theme's
        // on-background color; the explicit color and size arguments take precedence over the
        // values in the style.
        1 -> if ((changed and 0xb) == 2 && composer!!.skipping) {
            composer.skipToGroupEnd()
        } else {
            callComposable(composer!!) {
                val style = MaterialTheme.typography.caption
                val fontSize = ErrorCategories.toSp(12)
                val palette = LocalAppColors.current
                val color = palette.colorOnBackground
                Text(text, color = color, fontSize = fontSize, style = style)
            }
        }

        // Kind 2 draws single-line subtitle2 text at toSp(14) that ends in an ellipsis when it is
        // too long for its width.
        2 -> if ((changed and 0xb) == 2 && composer!!.skipping) {
            composer.skipToGroupEnd()
        } else {
            callComposable(composer!!) {
                val style = MaterialTheme.typography.subtitle2
                val fontSize = ErrorCategories.toSp(14)
                val palette = LocalAppColors.current
                val color = palette.colorOnBackground
                Text(text, color = color, fontSize = fontSize, overflow = TextOverflow.Ellipsis, maxLines = 1, style = style)
            }
        }

        // Kind 3 has kind 1's caption look, but it is capped at one line with an ellipsis and
        // drawn at 0.8 alpha of the on-background color through ColorValue.withAlpha.
        3 -> if ((changed and 0xb) == 2 && composer!!.skipping) {
            composer.skipToGroupEnd()
        } else {
            callComposable(composer!!) {
                val style = MaterialTheme.typography.caption
                val fontSize = ErrorCategories.toSp(12)
                val palette = LocalAppColors.current
                val baseColor = palette.colorOnBackground
                val level = AppDimensions.level
                val color = ColorValue.withAlpha(0.8f, baseColor)
                Text(text, color = color, fontSize = fontSize, overflow = TextOverflow.Ellipsis, maxLines = 1, style = style)
            }
        }

        4 -> if ((changed and 0xb) == 2 && composer!!.skipping) {
            composer.skipToGroupEnd()
        } else {
            val base = FillModifier.empty
            val wrapped = base.wrapContentWidth()
            // The value 8 serves as both the vertical padding and the row spacing, and 24 as both
            // the horizontal padding and the icon size, so changing either value changes both of
            // its uses.
            val smallGap = 8f
            val largeGap = 24f
            val padded = wrapped.padding(largeGap.dp, smallGap.dp)
            // Outer box, with the row holding the icon and the text inside
            callComposable(composer!!) {
                Box(padded, Alignment.TopStart) {
                    val rowBase = base.wrapContentWidth()
                    val centerVertically = Alignment.CenterVertically
                    Row(rowBase, Arrangement.spacedBy(smallGap.dp), centerVertically) {
                        // The icon is a 24 dp square from size(largeGap.dp), tinted with the same
                        // color as the text beside it.
                        val iconModifier = base.size(largeGap.dp)
                        val painter = painterResource(R.drawable.ic_text_style_icon)
                        val iconColor = AppDimensions.iconColor
                        Icon(painter, null, iconModifier, iconColor)
                        val fontSize = ErrorCategories.toSp(18)
                        val weight = FontWeight.Bold
                        // Font padding is excluded so the bold text at toSp(18) lines up with the
                        // icon without extra space above and below.
                        val style = TextStyle(platformStyle = PlatformTextStyle(includeFontPadding = false))
                        Text(text, color = iconColor, fontSize = fontSize, fontWeight = weight, style = style)
                    }
                }
            }
        }

        5 -> if ((changed and 0xb) == 2 && composer!!.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Kind 5 draws the text with Text's default style, which gives the same output as the
            // fallback branch.
            callComposable(composer!!) { Text(text) }
        }

        6 -> if ((changed and 0xb) == 2 && composer!!.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Kind 6 draws body1 text at toSp(16) in the on-background color at half alpha.
            callComposable(composer!!) {
                val style = MaterialTheme.typography.body1
                val fontSize = ErrorCategories.toSp(16)
                val palette = LocalAppColors.current
                val baseColor = palette.colorOnBackground
                val level = AppDimensions.level
                val color = ColorValue.withAlpha(0.5f, baseColor)
                Text(text, color = color, fontSize = fontSize, style = style)
            }
        }

        7 -> if ((changed and 0xb) == 2 && composer!!.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Kind 7 keeps subtitle2's own size and only sets the on-background color.
            callComposable(composer!!) {
                val palette = LocalAppColors.current
                val color = palette.colorOnBackground
                val style = MaterialTheme.typography.subtitle2
                Text(text, color = color, style = style)
            }
        }

        else -> if ((changed and 0xb) == 2 && composer!!.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Any kind outside 0 to 7 lands here and draws plain text.
            callComposable(composer!!) { Text(text) }
        }
    }
}
