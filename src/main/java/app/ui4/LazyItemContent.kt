package app.ui4

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.download.ui.DownloadItemRow
import app.tabs.TabItem
import app1001.common.domain.model.createDownloadMedia
import app1001.common.domain.model.download.DownloadItem
import app1001.common.domain.model.download.DownloadItemEpisode

/**
 * Lazy list item content, selected by index.
 */
class LazyItemContent(
    private val items: List<Any?>,
    private val labelProvider: Function<*>,
    private val tabKey: Any?,
    private val contentProvider: Function<*>,
    private val index: Int,
) {
    /**
     * Because these casts are unchecked, a callback of the wrong shape fails only when it is
     * invoked, not here.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke(scope: LazyItemScope, itemIndex: Int) {
        // itemIndex must lie within items, or the lookup throws before any branch runs.
        val item = items[itemIndex]
        when (index) {
            0 -> {
                // In branch 0, labelProvider must be a composable that takes the index and the
                // item and returns the label.
                val label = (labelProvider as @Composable (Int, Any?) -> String)(itemIndex, item)
                // A tab is selected when the key matches its index, or else the item itself.
                TabItem(
                    label,
                    if (tabKey is Int) tabKey == itemIndex else tabKey == item,
                    null,
                    "content_type_tab_$itemIndex",
                    { (contentProvider as (Int, Any?) -> Unit)(itemIndex, item) },
                )
            }
            else -> {
                // In every other branch, items must be DownloadItemEpisode. labelProvider,
                // contentProvider and tabKey are then all reused as episode callbacks;
                // contentProvider gets the episode's download media to play.
                val episode = item as DownloadItemEpisode
                DownloadItemRow(
                    episode,
                    100f,
                    labelProvider as (DownloadItem) -> Unit,
                    { (contentProvider as (Any) -> Unit)(createDownloadMedia(episode)) },
                    tabKey as (DownloadItem) -> Unit,
                )
            }
        }
    }
}
