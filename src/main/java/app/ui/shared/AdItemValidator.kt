/*
 * Wraps the Material 3 Badge with an optional inset.
 */
package app.ui.shared

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Badge
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** The ad items' badge. */
object AdItemValidator {
    /** A badge dot, inset by 4 dp when [padding]. */
    @Composable
    fun Badge(padding: Boolean) {
        // Called without content, the Material 3 Badge draws as a small dot.
        Badge(if (padding) Modifier.padding(4.dp) else Modifier)
    }
}
