package buttons

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.theme.LocalAppColors

/**
 * A sheet's main action, filled with the accent colour; while [loading] it shows a spinner in place
 * of [text] and takes no click. [testTag] is its test tag.
 */
@Composable
fun PrimaryButton(text: String, onClick: () -> Unit, modifier: Modifier, enabled: Boolean, loading: Boolean, testTag: String) {
    val colors = LocalAppColors.current
    Button(
        onClick = onClick,
        modifier = modifier.testTag(testTag),
        enabled = enabled && !loading,
        shape = RoundedCornerShape(24.dp),
        colors = ButtonDefaults.buttonColors(backgroundColor = colors.accent, contentColor = colors.onBackground),
    ) {
        if (loading) CircularProgressIndicator(Modifier.size(24.dp), color = colors.onBackground) else Text(text)
    }
}

/** A sheet's second action, outlined in the text colour; [testTag] is its test tag. */
@Composable
fun SecondaryButton(text: String, onClick: () -> Unit, testTag: String, modifier: Modifier, enabled: Boolean) {
    val colors = LocalAppColors.current
    OutlinedButton(
        onClick = onClick,
        modifier = modifier.testTag(testTag),
        enabled = enabled,
        shape = RoundedCornerShape(24.dp),
        border = BorderStroke(1.dp, colors.onBackground),
        colors = ButtonDefaults.outlinedButtonColors(backgroundColor = colors.dialogBackground, contentColor = colors.onBackground),
    ) {
        Text(text)
    }
}
