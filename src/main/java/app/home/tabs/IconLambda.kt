/*
 * Renders tab content as either an untinted tab icon or a localized tab label, through two shared
 * instances picked by variant.
 */
package app.home.tabs

import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.R
import app.localization.ResourceStrings
import androidx.compose.ui.graphics.Color

internal class IconLambda private constructor(private val variant: Int) {

    @Composable
    operator fun invoke() {
        when (variant) {
            0 -> {
                Icon(
                    painter = painterResource(id = R.drawable.ic_tab_icon),
                    contentDescription = "",
                    tint = Color.Unspecified,
                )
            }
            else -> {
                Text(
                    text = ResourceStrings.getOverridableString(resId = R.string.tab_content_label),
                )
            }
        }
    }

    companion object {
        /**
         * The constructor is private, so these are the only instances: variant 0 draws the icon,
         * and every other value falls to the text branch.
         */
        val icon = IconLambda(0)
        val text = IconLambda(1)
    }
}
