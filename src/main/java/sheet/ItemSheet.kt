/*
 * Lays out a sheet column with the caller's content first, then each item as a line of text, then
 * a confirm button.
 */
package sheet

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

/**
 * A sheet's column: [content] on top, then one line per entry of [items] (each shown as text), then
 * a confirm button that calls [onConfirm].
 */
@Composable
fun ItemSheet(items: List<*>, onConfirm: () -> Unit, content: @Composable () -> Unit) {
    Column(Modifier.fillMaxWidth()) {
        content()
        // Items are shown through toString, so a null entry appears as the text null.
        items.forEach { entry ->
            Text(entry.toString(), Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp))
        }
        TextButton(onClick = onConfirm, modifier = Modifier.padding(horizontal = 8.dp)) {
            // The label uses the platform's OK string, so it follows the device language.
            Text(stringResource(android.R.string.ok))
        }
    }
}
