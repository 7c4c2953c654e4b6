/*
 * Holds the rounded shape shared by cards, with 13 dp at every corner.
 */
package app.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

object AppShapes {
    val card: RoundedCornerShape = RoundedCornerShape(13f.dp)
}
