package app.ui4

import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.LocalAppColors
import playlist.PlaylistMapper

class ButtonVariantContent(
    private val hasIcon: Boolean,
    private val hasTrailing: Boolean,
    private val label: String,
    private val textColor: Long,
    private val iconRes: Int?,
    private val variant: Int,
) : @Composable (B.n0_2) -> Unit {
    @Composable
    override fun invoke(scope: B.n0_2) {
        val colors = LocalAppColors.current
        // Variant 0 is the filled button content, any other value the outlined one.
        val iconColor = if (variant == 0) colors.background else colors.accent
        // Icon and trailing together draw icon then label in a row with an 8 gap; icon alone drops
        // the label, and no icon shows only the label.
        when {
            hasIcon && hasTrailing -> Row(
                horizontalArrangement = B.o_2.g(8f),
                verticalAlignment = h0.b_2.j,
            ) {
                // The icon is sized 24 in both the row and the icon-only case; change both
                // together.
                O.U1_2.a(androidx.compose.foundation.layout.c_2.l(Modifier, 24f), iconColor)
                PlaylistMapper.ButtonLabel(label, null, textColor, iconRes)
            }
            hasIcon -> O.U1_2.a(androidx.compose.foundation.layout.c_2.l(Modifier, 24f), iconColor)
            else -> PlaylistMapper.ButtonLabel(label, null, textColor, iconRes)
        }
    }
}
