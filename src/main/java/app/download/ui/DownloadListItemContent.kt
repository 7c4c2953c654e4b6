/*
 * Draws the list entry for one index of a download list. Movies become swipeable DownloadItemRow
 * entries, shows become DownloadShowItem rows, and any other item type draws nothing. Every row is
 * 100 dp high.
 */
package app.download.ui

import app1001.common.domain.model.createDownloadMedia
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app1001.common.domain.model.download.DownloadItem
import app1001.common.domain.model.download.DownloadItemMovie
import app1001.common.domain.model.download.DownloadItemShow
import app.cast.EventMapper

class DownloadListItemContent(
    private val items: List<DownloadItem>,
    private val onClickDownload: (DownloadItem) -> Unit,
    private val onSwipeToDelete: (DownloadItem) -> Unit,
    private val showContent: (DownloadItem) -> Unit,
    private val movieContent: EventMapper
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // index must be within items, or the lookup throws.
        val item = items[index]
        when (item) {
            is DownloadItemMovie -> {
                // The card's delete action turns the movie into download media for movieContent.
                // The confirmed swipe goes to onSwipeToDelete instead.
                DownloadItemRow(
                    item,
                    100f,
                    onClickDownload,
                    { movieContent(createDownloadMedia(item)) },
                    onSwipeToDelete
                )
            }

            is DownloadItemShow -> DownloadShowItem(item, 100f, showContent)
            else -> {}
        }
    }
}
