/*
 * Provides call-to-action and dialog button labels as composable content invoked with a RowScope.
 * Five companion instances fix variants 0 to 4, and invoke picks the Text to show from that
 * number.
 */
package app.ui.dialogs

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.R
import app.theme.LocalAppColors
import androidx.compose.material3.Text

class CtaButtonContent(val variant: Int) {
    companion object {
        /**
         * Only variant 0 styles its text, in accent color at 18 sp bold. Variant 4 shows the same
         * string in the default style.
         */
        val ctaButtonStandard = CtaButtonContent(0)
        val textButtonFirst = CtaButtonContent(1)
        val textButtonSecond = CtaButtonContent(2)
        val ctaButtonOutlined = CtaButtonContent(3)
        val ctaButtonPlain = CtaButtonContent(4)
    }

    @Composable
    operator fun invoke(rowScope: RowScope) {
        when (variant) {
            0 -> {
                Text(text = stringResource(R.string.button_subscribe_standard),
                    color = LocalAppColors.current.accent,
                    style = TextStyle(fontSize = 18.sp, fontWeight = FontWeight.Bold))
            }

            // Variants 1 and 2 show close-dialog strings, and variant 3 shows an open label.
            1 -> {
                Text(text = stringResource(R.string.dialog_button_close_forever))
            }

            2 -> {
                Text(text = stringResource(R.string.dialog_button_close_no))
            }

            3 -> {
                Text(text = stringResource(R.string.button_open))
            }

            else -> {
                Text(text = stringResource(R.string.button_subscribe_standard))
            }
        }
    }
}
