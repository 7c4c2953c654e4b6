/*
 * Renders one of two composables chosen by variant. Variant 0 draws the packed Long color as a
 * rectangular background swatch. Any other variant shows a localized label that is built from the
 * color's decimal string and drawn in the theme's on-background color.
 */
package app.more.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import app.R
import app.localization.ResourceStrings.formatString
import app.theme.LocalAppColors

class IconLabelContent(
    private val color: Long,
    private val variant: Int
) {
    @Composable
    operator fun invoke() {
        // Only 0 picks the swatch; every other value, negative ones included, falls to the text
        // label.
        when (variant) {
            // The packed color value is drawn as a plain swatch
            0 -> Box(modifier = Modifier.background(Color(color.toULong()), RectangleShape))
            else -> Text(
                text = formatString(
                    resId = R.string.mark_color_label,
                    arrayOf(this.color.toString())
                ),
                color = LocalAppColors.current.colorOnBackground,
                style = MaterialTheme.typography.bodyLarge
            )
        }
    }
}
