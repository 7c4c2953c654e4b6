/*
 * Defines the data an item sheet shows and the composable that lays it out in a padded, full-width
 * column with 8 dp gaps. The install button closes the sheet before reporting the click.
 */
package items

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import kotlinx.coroutines.launch

/** What an item sheet offers: a title, a description, an optional image and the install button's label. */
data class SheetItem(
    val title: String,
    val description: String = "",
    val imageUrl: String? = null,
    val actionLabel: String = "",
)

/**
 * The body of an item sheet: [item]'s image, title and description and its install button, which
 * hides [sheetState] and then calls [onInstallClick].
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SheetItemContent(item: SheetItem, sheetState: SheetState, onInstallClick: () -> Unit) {
    /**
     * This scope is tied to the composable, so a hide in progress is cancelled if the content
     * leaves composition.
     */
    val scope = rememberCoroutineScope()
    Column(Modifier.fillMaxWidth().padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // A null imageUrl leaves the image out; any other value, even a blank one, is handed to
        // AsyncImage.
        if (item.imageUrl != null) {
            AsyncImage(model = item.imageUrl, contentDescription = item.title, modifier = Modifier.fillMaxWidth())
        }
        Text(item.title, style = MaterialTheme.typography.titleLarge)
        if (item.description.isNotBlank()) Text(item.description, style = MaterialTheme.typography.bodyMedium)
        // invokeOnCompletion fires once the hide job ends for any reason, including cancellation,
        // so onInstallClick runs even if the hide did not finish. A blank actionLabel falls back
        // to the title.
        Button(
            onClick = { scope.launch { sheetState.hide() }.invokeOnCompletion { onInstallClick() } },
            modifier = Modifier.fillMaxWidth(),
        ) { Text(item.actionLabel.ifBlank { item.title }) }
    }
}
