/*
 * Supplies a bottom sheet's two action buttons on top of the shared Buttons components, adding a
 * loading state to the primary one.
 */
package buttons

import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.LocalAppColors
import app.ui.buttons.Buttons

/**
 * A sheet's main action, filled with the accent colour; while [loading] it shows a spinner in place
 * of [text] and takes no click. [testTag] is its test tag.
 */
@Composable
fun PrimaryButton(text: String, onClick: () -> Unit, modifier: Modifier, enabled: Boolean, loading: Boolean, testTag: String) =
    Buttons.PrimaryButton(text, onClick, modifier, testTag, enabled && !loading) {
        // The 24dp spinner replaces the label. Because enabled is passed as enabled && !loading, a
        // loading button ignores taps even when enabled is true.
        if (loading) CircularProgressIndicator(Modifier.size(24.dp), color = LocalAppColors.current.onBackground) else Text(text)
    }

/** A sheet's second action, outlined in the text colour; [testTag] is its test tag. */
@Composable
fun SecondaryButton(text: String, onClick: () -> Unit, testTag: String, modifier: Modifier, enabled: Boolean) =
    Buttons.SecondaryButton(text, onClick, modifier, testTag, enabled)
