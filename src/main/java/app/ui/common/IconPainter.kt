/*
 * Bridges resource ids stored as strings to Compose painters.
 */
package app.ui.common

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource

/** The drawable whose resource id [iconRes] holds in decimal; null when it holds none. */
@Composable
fun rememberIconPainter(iconRes: String): Painter? {
    // Parsing fails fast to null, so painterResource never sees a bad id.
    val id = iconRes.toIntOrNull() ?: return null
    return painterResource(id)
}
