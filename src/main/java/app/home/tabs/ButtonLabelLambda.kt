/*
 * Draws one of two fixed button labels inside a row. A shared icon instance shows an untinted
 * crown drawable, and a shared label instance shows the subscribe text looked up through the
 * overridable string resources.
 */
package app.home.tabs

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.localization.ResourceStrings
import androidx.compose.ui.graphics.Color
import app.R

internal class ButtonLabelLambda private constructor(private val variant: Int) {

    @Composable
    operator fun invoke(
        selection: RowScope,
    ) {
        when (variant) {
            0 -> {
                Icon(
                    painter = painterResource(id = R.drawable.crown),
                    contentDescription = "crown",
                    tint = Color.Unspecified,
                )
            }
            else -> {
                Text(
                    text = ResourceStrings.getOverridableString(resId = R.string.subscribe),
                )
            }
        }
    }

    companion object {
        /**
         * The private constructor limits instances to these two, so variant is only ever 0 or 1.
         */
        val icon = ButtonLabelLambda(0)
        val label = ButtonLabelLambda(1)
    }
}
