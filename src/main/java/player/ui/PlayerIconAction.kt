/*
 * Defines the content of the player's close button: the close drawable, tinted with the theme's
 * on-background colour and labelled with an overridable close string.
 */
package player.ui

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.R
import app.theme.LocalAppColors

internal val PlayerIconAction: @Composable () -> Unit = {
    Icon(
        painter = painterResource(R.drawable.ic_close),
        contentDescription = stringOverridableResource(
            R.string.close
        ),
        tint = LocalAppColors.current.colorOnBackground
    )
}
