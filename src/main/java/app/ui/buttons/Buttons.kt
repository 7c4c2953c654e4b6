/*
 * Material buttons styled from LocalAppColors: the primary one is filled with the accent colour,
 * and the secondary one is outlined over the dialog background. Both have 24 dp rounded corners
 * and a test tag.
 */
package app.ui.buttons

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.theme.LocalAppColors

/** The app's dialog buttons: a filled accent one for the main action and an outlined one beside it. */
object Buttons {

    /**
     * The main action: filled with the accent color, showing [label] ([text] by default); [tag] is
     * its test tag; it takes no click unless [enabled].
     */
    @Composable
    fun PrimaryButton(
        text: String, onClick: () -> Unit, modifier: Modifier = Modifier, tag: String = "", enabled: Boolean = true,
        label: @Composable () -> Unit = { Text(text) },
    ) {
        // Colours are read during composition, so a change to the provided AppColors recomposes
        // the button.
        val colors = LocalAppColors.current
        // Only the enabled colours are set, so the disabled look comes from ButtonDefaults.
        Button(
            onClick = onClick,
            modifier = modifier.testTag(tag),
            enabled = enabled,
            shape = RoundedCornerShape(24.dp),
            colors = ButtonDefaults.buttonColors(backgroundColor = colors.accent, contentColor = colors.onBackground),
        ) {
            // A label that is passed in replaces the default Text(text), and text is then not
            // shown.
            label()
        }
    }

    /** The second action: outlined in the text color; [tag] is its test tag; it takes no click unless [enabled]. */
    @Composable
    fun SecondaryButton(text: String, onClick: () -> Unit, modifier: Modifier = Modifier, tag: String = "", enabled: Boolean = true) {
        val colors = LocalAppColors.current
        // A 1 dp on-background border, with on-background text over the dialog background.
        OutlinedButton(
            onClick = onClick,
            modifier = modifier.testTag(tag),
            enabled = enabled,
            shape = RoundedCornerShape(24.dp),
            border = BorderStroke(1.dp, colors.onBackground),
            colors = ButtonDefaults.outlinedButtonColors(backgroundColor = colors.dialogBackground, contentColor = colors.onBackground),
        ) {
            Text(text)
        }
    }
}
