/*
 * Draws a labelled outlined button for the player overlay from a compiled-form call site, with the
 * Composer passed in explicitly.
 */
package player

import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import app.theme.LocalAppColors
import app.ui.compose.callComposable

/** The player's labelled overlay button (skip intro and the like), called in compiled form. */
object PlayerSkipButton {

    /**
     * Draws [label] in an outlined button tagged [testTag] that calls [onClick]. [color] 0 keeps the
     * theme's text colour; the remaining slots (icon, flags) and the trailing masks are unused here.
     */
    @Suppress("UNUSED_PARAMETER")
    fun show(
        label: String,
        onClick: Function0<*>,
        modifier: Modifier,
        icon: Any?,
        loading: Boolean,
        selected: Boolean,
        outlined: Boolean,
        leading: Any?,
        trailing: Any?,
        color: Long,
        testTag: String,
        composer: Composer,
        changed: Int,
        changed1: Int,
        defaults: Int,
    ) {
        // callComposable runs the content with the Composer the caller passed in, because show
        // itself is not marked @Composable.
        callComposable(composer) {
            // A nonzero color is read as a packed Compose Color value through toULong; 0 falls
            // back to the theme's primary text colour.
            val textColor = if (color == 0L) LocalAppColors.current.primaryText() else Color(color.toULong())
            // The test tag is added to the caller's modifier, so the caller's own modifiers still
            // apply.
            OutlinedButton({ onClick.invoke() }, modifier.testTag(testTag)) { Text(label, color = textColor) }
        }
    }
}
