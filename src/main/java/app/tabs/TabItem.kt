/*
 * Draws one Material tab with a text label and a test tag.
 */
package app.tabs

import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag

/** One tab of a row of tabs: shows [label], marked when [selected]; a tap calls [onClick]. [testTag] tags it for tests. */
@Composable
fun TabItem(label: String, selected: Boolean, modifier: Modifier?, testTag: String, onClick: () -> Unit) {
    // A null modifier falls back to the plain Modifier, so the test tag is applied either way.
    Tab(
        selected = selected,
        onClick = onClick,
        modifier = (modifier ?: Modifier).testTag(testTag),
        text = { Text(label) },
    )
}
