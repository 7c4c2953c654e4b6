/*
 * Gathers composable entries through add and, when render is called, draws them in a Column in the
 * order they were added.
 */
package items

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import app.compose.ItemScope
import app.ui.compose.callComposable

/**
 * Collects the composable entries a content block adds, then draws them one under the other in
 * the grid item it is rendered in.
 */
class ItemCollector {
    val entries = mutableListOf<@Composable () -> Unit>()

    fun add(entry: @Composable () -> Unit) {
        entries.add(entry)
    }

    @Suppress("UNUSED_PARAMETER")
    fun render(scope: ItemScope, composer: Composer, changed: Int) {
        // The list is copied before composing, so entries added while drawing do not change this
        // pass.
        val current = entries.toList()
        callComposable(composer) {
            Column { current.forEach { it() } }
        }
    }
}
