/*
 * Lays out a button's row content as a 24 dp progress spinner, a label, or both side by side. The
 * spinner colour comes from the current app theme and depends on the variant.
 */
package app.ui4

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.LocalAppColors
import playlist.PlaylistMapper

class ButtonVariantContent(
    private val hasIcon: Boolean,
    private val hasTrailing: Boolean,
    private val label: String,
    private val textColor: Long,
    private val iconRes: Int?,
    private val variant: Int,
) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(scope: RowScope) {
        val colors = LocalAppColors.current
        // Variant 0 is the filled button content, any other value the outlined one.
        val iconColor = if (variant == 0) colors.background else colors.accent
        // Branch order matters. hasTrailing counts only when hasIcon is true, and with hasIcon
        // false only the label shows, whatever hasTrailing says.
        when {
            hasIcon && hasTrailing -> Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                CircularProgressIndicator(Modifier.size(24.dp), iconColor)
                // The second argument is always null here. textColor and iconRes are passed on
                // unchanged.
                PlaylistMapper.ButtonLabel(label, null, textColor, iconRes)
            }
            // In this case the label is not shown at all.
            hasIcon -> CircularProgressIndicator(Modifier.size(24.dp), iconColor)
            else -> PlaylistMapper.ButtonLabel(label, null, textColor, iconRes)
        }
    }
}
