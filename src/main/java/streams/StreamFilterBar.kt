/*
 * Draws one row: a back arrow, up to four filter buttons and a forward arrow, all reporting
 * through the given callbacks. The bar keeps no state of its own, so the caller owns the selection
 * and passes it back as selectedIndex.
 */
package streams

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowLeft
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp

/**
 * The stream screen's filter bar for the source [sourceId]: a previous arrow, the non-blank filter
 * labels (the one at [selectedIndex] drawn outlined; a tap sends its index to [onSelect]) and a next
 * arrow.
 */
@Composable
fun StreamFilterBar(
    modifier: Modifier,
    sourceId: String,
    firstFilter: String,
    secondFilter: String,
    thirdFilter: String,
    fourthFilter: String,
    onSelect: (Int) -> Unit,
    onNext: () -> Unit,
    onPrevious: () -> Unit,
    selectedIndex: Int,
) {
    // The tag carries sourceId so tests can tell the bars of different sources apart.
    Row(
        modifier.testTag("stream_filter_bar_$sourceId"),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        IconButton(onClick = onPrevious) { Icon(Icons.AutoMirrored.Filled.KeyboardArrowLeft, null) }
        // index is the slot among all four labels, not among the shown ones: with a blank second
        // filter, the third still sends 2.
        listOf(firstFilter, secondFilter, thirdFilter, fourthFilter).forEachIndexed { index, label ->
            if (label.isNotBlank()) {
                // A selectedIndex outside 0..3 or on a blank label leaves no button outlined.
                if (index == selectedIndex) {
                    OutlinedButton(onClick = { onSelect(index) }) { Text(label) }
                } else {
                    TextButton(onClick = { onSelect(index) }) { Text(label) }
                }
            }
        }
        IconButton(onClick = onNext) { Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, null) }
    }
}
