/*
 * A full-width row holding a single themed checkbox with no label.
 */
package app.ui.checkbox

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.theme.LocalAppColors

/** The app's checkboxes. */
object Checkboxes {

    /** A row holding a checkbox showing [checked]; a tap passes the new value to [onCheckedChange]. */
    @Composable
    fun CheckboxRow(checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
        val colors = LocalAppColors.current
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            // The checked fill is the accent colour and the unchecked border is on-background.
            // onCheckedChange is never null, so the box always takes taps.
            Checkbox(
                checked = checked,
                onCheckedChange = onCheckedChange,
                colors = CheckboxDefaults.colors(checkedColor = colors.accent, uncheckedColor = colors.onBackground),
            )
        }
    }
}
