/*
 * Draws one lazy-list item from a list, with the drawing chosen by kind; only kind 14 is handled.
 */
package home

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.LocalAppColors

/** A lazy list item over [items]; kind 14 shows each item of a settings list as a row. */
class ContentSlot(private val items: List<*>?, private val kind: Int) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // Any other kind throws as soon as the item composes.
        when (kind) {
            14 -> Column {
                // A null list draws an empty column; each item shows as its toString text with
                // vertical padding.
                items.orEmpty().forEach { item ->
                    Text(item.toString(), Modifier.padding(vertical = 4.dp), color = LocalAppColors.current.textPrimary)
                }
            }
            else -> throw IllegalStateException("ContentSlot kind $kind")
        }
    }
}
