/*
 * The top-level navigation entries as a vertical list of full-width text rows, each reporting its
 * own item when tapped.
 */
package app.ui.navigation

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.navigation3.TopLevelNavigationItem
import app.theme.LocalAppColors

/** The menu's entries as rows; tapping one passes it to [onItemClick]. */
@Composable
fun NavigationItemList(
    modifier: Modifier = Modifier,
    items: List<TopLevelNavigationItem> = emptyList(),
    onItemClick: (TopLevelNavigationItem) -> Unit,
) {
    // An empty items list draws an empty column.
    Column(modifier) {
        for (item in items) {
            Text(
                item.title,
                Modifier.fillMaxWidth().clickable { onItemClick(item) }.padding(horizontal = 42.dp, vertical = 12.dp),
                color = LocalAppColors.current.textPrimary,
            )
        }
    }
}
