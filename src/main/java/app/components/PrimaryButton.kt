/*
 * Chooses between the shared filled and outlined button styles for one main action.
 */
package app.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.buttons.Buttons

/**
 * The main action button showing [text]: filled with the accent color, or [outlined] while it stands
 * for the lesser action; [testTag] is its test tag.
 */
@Composable
fun PrimaryButton(modifier: Modifier, outlined: Boolean, testTag: String, text: String, onClick: () -> Unit) {
    // The outlined flag only picks the component; the text, click handler, modifier and test tag
    // pass unchanged to either one.
    if (outlined) {
        Buttons.SecondaryButton(text = text, onClick = onClick, modifier = modifier, tag = testTag)
    } else {
        Buttons.PrimaryButton(text = text, onClick = onClick, modifier = modifier, tag = testTag)
    }
}
