/*
 * Shows a label and its value stacked in a column, styled with the Material theme's labelMedium
 * and bodyMedium typography.
 */
package billing

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** One detail: its [label] over its [value]. */
@Composable
fun DetailRow(label: String, value: String) {
    Column {
        Text(label, style = MaterialTheme.typography.labelMedium)
        Text(value, style = MaterialTheme.typography.bodyMedium)
    }
}
