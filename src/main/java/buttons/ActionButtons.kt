/*
 * Builds the details screen's action buttons. The filled text button delegates to the shared
 * Buttons.PrimaryButton with a single-line label. The round icon button is an outlined button
 * whose colours and border can be set.
 */
package buttons

import androidx.annotation.DrawableRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import app.theme.LocalAppColors
import app.ui.buttons.Buttons

/**
 * A details action button, filled with the accent colour, reading [text] at [fontSize]; [tag] is
 * its test tag; it takes no click unless [enabled].
 */
@Composable
fun PrimaryButton(text: String, onClick: () -> Unit, modifier: Modifier = Modifier, fontSize: TextUnit, tag: String, enabled: Boolean = true) =
    Buttons.PrimaryButton(text, onClick, modifier, tag, enabled) { Text(text, fontSize = fontSize, maxLines = 1) }

/**
 * A round icon button of the details actions: the drawable [iconResId] tinted [contentColor] on
 * [containerColor], inside [border].
 */
@Composable
fun ActionIconButton(
    modifier: Modifier = Modifier,
    @DrawableRes iconResId: Int,
    containerColor: Color = Color.Transparent,
    contentColor: Color = LocalAppColors.current.onBackground,
    border: BorderStroke? = null,
    onClick: () -> Unit,
) {
    // A 48dp circle with zero content padding keeps the icon centred in a round target, and a null
    // border draws none.
    OutlinedButton(
        onClick = onClick,
        modifier = modifier.size(48.dp),
        shape = CircleShape,
        border = border,
        contentPadding = androidx.compose.foundation.layout.PaddingValues(0.dp),
        colors = ButtonDefaults.outlinedButtonColors(backgroundColor = containerColor, contentColor = contentColor),
    ) {
        // The icon's own tint repeats contentColor, so the drawable shows in that single colour
        // rather than in its original colours.
        Icon(painterResource(iconResId), contentDescription = null, tint = contentColor)
    }
}
