/*
 * Material 3 text in a colour passed as a raw Long.
 */
package app.ui.text

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/** [text] drawn in [color] (a Color's packed value). */
@Composable
fun ColoredText(text: String, modifier: Modifier, color: Long) {
    // Color(ULong) takes the Long's bits as the packed colour value, so the Long must come from a
    // Color's value.
    Text(text = text, modifier = modifier, color = Color(color.toULong()))
}
