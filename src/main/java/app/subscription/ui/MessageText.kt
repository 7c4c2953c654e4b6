/*
 * Draws a line of subscription-screen text whose color arrives as a Long holding Compose's packed
 * color value.
 */
package app.subscription.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/** A message line of the subscription screens in [color] (a Color's packed value). */
@Composable
fun MessageText(text: String, modifier: Modifier, color: Long) {
    // toULong keeps the bits, so the round trip works: Color.Red.value.toLong() passed here gives
    // Color.Red again.
    Text(text = text, modifier = modifier, color = Color(color.toULong()))
}
