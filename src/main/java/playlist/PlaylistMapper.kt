/*
 * Composable building blocks for the playlist buttons. One is a label row with an optional icon.
 * The other is an action button that layers optional colour overrides, a selection border, a check
 * mark and a badge over a base ButtonColors.
 */
package playlist

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

/** Labels and buttons of the playlist screens. Colours come packed in Longs. */
object PlaylistMapper {
    /** [text] in [textColor], after the icon [iconRes] when it is given. */
    @Composable
    fun ButtonLabel(text: String, modifier: Modifier?, textColor: Long, iconRes: Int?) {
        // A null modifier falls back to the empty Modifier.
        Row(modifier ?: Modifier, horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
            // textColor is read as a packed Compose Color value through toULong, and that same
            // colour tints both the icon and the text.
            if (iconRes != null) Icon(painterResource(iconRes), null, tint = Color(textColor.toULong()))
            Text(text, color = Color(textColor.toULong()))
        }
    }

    /**
     * A button labelled [label] that runs [onClick]: [colors] with [containerColor] and
     * [contentColor] over them when given, framed in [borderColor] when [selected], a check mark
     * when [checked] and a badge with [badgeCount] when it is given; [testTag] tags it for tests.
     */
    @Composable
    fun ActionButton(
        label: String, modifier: Modifier, enabled: Boolean, selected: Boolean, checked: Boolean,
        containerColor: Color?, contentColor: Color?, badgeCount: Int?, colors: ButtonColors, borderColor: Long,
        testTag: String, onClick: () -> Unit,
    ) {
        // Only the enabled colours can be overridden; the disabled ones always come from colors,
        // so a disabled button ignores containerColor and contentColor.
        val buttonColors = ButtonColors(
            containerColor ?: colors.containerColor, contentColor ?: colors.contentColor,
            colors.disabledContainerColor, colors.disabledContentColor,
        )
        // The border is drawn only when selected; otherwise borderColor is not read.
        Button(
            onClick = onClick,
            modifier = modifier.testTag(testTag),
            enabled = enabled,
            colors = buttonColors,
            border = if (selected) BorderStroke(1.dp, Color(borderColor.toULong())) else null,
        ) {
            // The badge slot draws nothing when badgeCount is null, while 0 still shows a badge
            // that reads 0.
            BadgedBox(badge = { if (badgeCount != null) Badge { Text(badgeCount.toString()) } }) {
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                    // The check mark sits before the label, inside the badged row.
                    if (checked) Icon(Icons.Filled.Check, null)
                    Text(label)
                }
            }
        }
    }
}
