/*
 * Shows one of two contents followed by a trailing one in a vertically centred row, accepting both
 * plain and compiled composable lambdas.
 */
package app.ui.brush

import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import app.ui.compose.asComposable

/** Coloured-box sections. */
object ColorBox {
    /**
     * A toggle row: [primaryContent] while [isSelected], [secondaryContent] otherwise, followed by
     * [trailingContent]. The contents are compiled-form composables when they take a composer.
     */
    @Composable
    fun ToggleSection(
        isSelected: Boolean,
        primaryContent: () -> Unit,
        secondaryContent: () -> Unit,
        trailingContent: () -> Unit,
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Only the chosen content is composed.
            Slot(if (isSelected) primaryContent else secondaryContent)
            Slot(trailingContent)
        }
    }

    @Suppress("UNCHECKED_CAST")
    @Composable
    private fun Slot(content: Any) {
        // The cast checks only that the value is a two-argument function; anything else is called
        // as a plain () -> Unit.
        val compiled = content as? (Composer, Int) -> Unit
        if (compiled != null) asComposable(compiled)() else (content as () -> Unit)()
    }
}
