/*
 * Stored composable lambda that draws the 24 dp cast close icon, tinted with the current theme's
 * colorOnAccent, with close_icon as its content description.
 */
package app.cast2

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.theme.LocalAppColors
import mobile.app.R

internal val CloseIconContent: @Composable () -> Unit = {
    Icon(
        painter = painterResource(R.drawable.cast_close_icon),
        contentDescription = "close_icon",
        modifier = Modifier.size(24.dp),
        tint = LocalAppColors.current.colorOnAccent
    )
}
