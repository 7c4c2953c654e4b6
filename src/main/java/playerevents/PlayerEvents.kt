/*
 * Draws the player overlay's event button from a compiled-form call and builds its text from a
 * label, an item position and a countdown.
 */
package playerevents

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.theme.LocalAppColors
import app.ui.compose.callComposable

/** The player overlay's event button (next episode and the like), called in compiled form. */
object PlayerEvents {

    /**
     * Draws an outlined button that calls [onClick]: a play icon, then [label] when given, then the
     * [remaining] seconds when above 0 (as " (Ns)"). [current] and [total] give the position of the
     * item the button moves to (shown as "current/total" when both are above 0). The trailing
     * changed and default masks are those of the compiled-form call and are unused here.
     */
    @Suppress("UNUSED_PARAMETER")
    fun show(
        remaining: Int,
        current: Int,
        total: Int,
        modifier: Modifier?,
        onClick: Function0<*>,
        label: String?,
        composer: Composer,
        changed: Int,
        defaults: Int,
    ) {
        // Runs the content with the Composer the caller passed in, because show itself is not
        // marked @Composable.
        callComposable(composer) {
            val textColor = LocalAppColors.current.primaryText()
            // A null modifier falls back to the empty Modifier, and the test tag is always the
            // same fixed string.
            OutlinedButton({ onClick.invoke() }, (modifier ?: Modifier).testTag("player_screen_event_button")) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Icon(Icons.Filled.PlayArrow, null, tint = textColor)
                    // For example, label "Next" with current 2, total 8 and remaining 5 gives
                    // "Next 2/8 (5s)". Without a label, trim removes the leading space, giving
                    // "2/8 (5s)".
                    val text = buildString {
                        if (label != null) append(label)
                        // Both numbers must be positive; current 0 or total 0 hides the position.
                        if (current > 0 && total > 0) append(" $current/$total")
                        if (remaining > 0) append(" (${remaining}s)")
                    }.trim()
                    // With no label, position or countdown, the button shows only the icon,
                    // without the spacer.
                    if (text.isNotEmpty()) {
                        Spacer(Modifier.width(8.dp))
                        Text(text, color = textColor)
                    }
                }
            }
        }
    }
}
