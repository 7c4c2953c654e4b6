/*
 * Draws the text with MessageText for index 0 and with ColoredText for any other index, passing
 * the same arguments to each.
 */
package app.subscription

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.subscription.ui.MessageText
import app.ui.text.ColoredText

@Composable
fun MessageTextComposable(i: Int, str: String, modifier: Modifier, j: Long) {
    when (i) {
        0 -> MessageText(str, modifier, j)
        else -> ColoredText(str, modifier, j)
    }
}
