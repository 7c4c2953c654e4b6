/*
 * Row content for an outlined button that picks one of three layouts from enabled and selected: a
 * spinner with a label, a spinner alone, or a label alone. The spinner colour is read from the
 * LocalAppColors accent. Each layout sits in its own replace group so that switching between
 * states swaps that group's contents.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.ui4

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.LocalAppColors
import app.ui.compose.callComposable

class OutlinedButtonContent(
    private val enabled: Boolean,
    private val selected: Boolean,
    private val text: String,
    private val contentColor: Long,
    private val disabledColor: Long,
) : (RowScope, Composer, Int) -> Unit {
    override fun invoke(scope: RowScope, composer: Composer, changed: Int) {
        // For example, changed 0x10 gives 16, so a skipping composer jumps to the group end. Any
        // of bits 0 or 6 being set forces the body to run.
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val modifier = Modifier
            val isEnabled = enabled
            // Enabled and selected is tested before enabled alone. With both true, the spinner and
            // label are shown together; with enabled alone, only the spinner is shown.
            if (isEnabled && selected) {
                // Spinner followed by the label, laid out in a row
                val impl = composer
                // Each branch opens a replace group with its own key and closes it before
                // returning. An unmatched start or end would leave the composer's groups
                // unbalanced.
                impl.startReplaceGroup(728209031)
                callComposable(impl) {
                    Row(modifier, Arrangement.spacedBy(8.dp), Alignment.CenterVertically) {
                        val spinnerModifier = modifier.size(24.dp)
                        // The spinner colour comes from LocalAppColors.
                        val palette = LocalAppColors.current
                        CircularProgressIndicator(spinnerModifier, palette.accent)
                        // The label style is the theme button style with size and weight
                        // overridden, the same as in the label-only branch.
                        val style = MaterialTheme.typography.button.copy(fontSize = 18.sp, fontWeight = FontWeight.Bold)
                        // In this branch the label is drawn in disabledColor, not contentColor.
                        Text(text, color = Color(disabledColor.toULong()), style = style)
                    }
                }
                impl.endReplaceGroup()
            } else if (isEnabled) {
                // Spinner only
                val impl = composer
                impl.startReplaceGroup(728817530)
                val spinnerModifier = modifier.size(24.dp)
                // The LocalAppColors read is wrapped in its own nested group, which is closed
                // before the spinner is drawn with the accent value.
                impl.startReplaceGroup(-1647318738)
                val palette = impl.consume(LocalAppColors)
                impl.endReplaceGroup()
                callComposable(impl) { CircularProgressIndicator(spinnerModifier, palette.accent) }
                impl.endReplaceGroup()
            } else {
                // Label only
                val impl = composer
                impl.startReplaceGroup(728996307)
                // Only the typography lookup runs inside callComposable; the copy with 18sp bold
                // is applied to its result.
                val style = callComposable(impl) { MaterialTheme.typography.button }.copy(fontSize = 18.sp, fontWeight = FontWeight.Bold)
                // When not enabled, the label is drawn in contentColor, whatever selected holds.
                callComposable(impl) { Text(text, color = Color(contentColor.toULong()), style = style) }
                impl.endReplaceGroup()
            }
        }
    }
}
