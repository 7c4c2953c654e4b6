/*
 * Watches a lazy grid's layout and calls loadMore when the last visible item enters the final
 * buffer + 1 positions.
 */
package app.paging

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter

/**
 * Calls [loadMore] each time the grid is scrolled to within [buffer] items of its end, once per
 * arrival there.
 */
@Composable
fun InfiniteGridHandler(gridState: LazyGridState, buffer: Int, loadMore: () -> Unit) {
    val nearEnd = remember(gridState, buffer) {
        derivedStateOf {
            val info = gridState.layoutInfo
            val lastVisible = info.visibleItemsInfo.lastOrNull()?.index ?: 0
            // Example: with 50 items and buffer 5, this becomes true once the last visible index
            // reaches 44. An empty grid is never treated as near its end.
            info.totalItemsCount > 0 && lastVisible >= info.totalItemsCount - 1 - buffer
        }
    }
    LaunchedEffect(nearEnd, loadMore) {
        // distinctUntilChanged plus the filter pass only false-to-true changes, so staying near
        // the end calls loadMore once. The effect restarts whenever a new loadMore lambda is
        // passed.
        snapshotFlow { nearEnd.value }
            .distinctUntilChanged()
            .filter { it }
            .collect { loadMore() }
    }
}
