/*
 * Draws one row of a lazy list of top-level navigation items. The row is a full-width, 52dp-high
 * clickable row holding a tinted icon or a blank slot of the same size, a 7dp gap, and the item's
 * title in the accent color. The composable is called once per index from the list's item builder.
 * Clicking the row passes that index's item to the onClick callback given at construction.
 */
package app.more.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.navigation3.TopLevelNavigationItem
import app.theme.LocalAppColors
import app.ui.common.rememberIconPainter

class LazyPlanItem(
    private val items: List<TopLevelNavigationItem>,
    private val onClick: (TopLevelNavigationItem) -> Unit
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        // index must lie within items, or the lookup throws IndexOutOfBoundsException.
        val item = this.items[index]
        // The click lambda captures this local callback together with the item for this index, so
        // each row reports its own item.
        val onClick = this.onClick
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = { onClick(item) })
                .height(52.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Without an icon an empty slot of the same size keeps the titles aligned
            rememberIconPainter(item.icon)?.let { painter ->
                Image(
                    painter = painter,
                    contentDescription = item.title,
                    modifier = Modifier.size(35.dp).padding(4.dp),
                    contentScale = ContentScale.Fit,
                    colorFilter = ColorFilter.tint(LocalAppColors.current.colorOnBackground)
                )
            } ?: Spacer(modifier = Modifier.size(35.dp))
            Spacer(modifier = Modifier.width(7.dp))
            Text(
                text = item.title,
                color = LocalAppColors.current.accent,
                fontSize = 18.sp
            )
        }
    }
}
