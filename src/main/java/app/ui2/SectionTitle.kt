/*
 * The single-line title drawn above a rail or grid section in the theme's onBackground colour.
 */
package app.ui2

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.theme.LocalAppColors

/** The title line above a rail or grid section. */
@Composable
fun SectionTitle(title: String, modifier: Modifier = Modifier) {
    // Limited to one line ending in an ellipsis, so a long title never grows the section; it spans
    // the full width with 16 dp at each side and 8 dp above and below.
    Text(
        text = title,
        modifier = modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
        color = LocalAppColors.current.onBackground,
        style = MaterialTheme.typography.titleMedium,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis,
    )
}
