/*
 * Composable callable object that renders one of two string-resource labels, chosen by an integer
 * variant; the companion holds shared instances for variants 0 and 1.
 */
package app.download.ui

import app.R
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

class ButtonLabelLambda(val variant: Int) {
    @Composable
    operator fun invoke(rowScope: RowScope) {
        // Variant 0 shows the template-only label; every other value shows the customize label.
        when (variant) {
            0 -> Text(
                text = stringResource(R.string.message_template_use_template_only)
            )
            else -> Text(
                text = stringResource(R.string.message_template_customize)
            )
        }
    }

    companion object {
        val labelOne = ButtonLabelLambda(0)
        val labelTwo = ButtonLabelLambda(1)
    }
}
