/*
 * Draws the foreground of a swipe-to-dismiss download row: a full-width card of fixed height that
 * holds DownloadItemCard. dismissState is read only to pick the elevation, so this must share the
 * state passed to SwipeToDismiss. The row's height and callbacks are passed on to the card
 * unchanged.
 */
package app.download.ui

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.DismissState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app1001.common.domain.model.download.DownloadItem
import androidx.compose.material.Card

@OptIn(ExperimentalMaterialApi::class)
class DownloadSwipeContent(
    private val dismissState: DismissState,
    private val height: Dp,
    private val item: DownloadItem,
    private val onDelete: (() -> Unit)?,
    private val onClickDownload: (DownloadItem) -> Unit
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        // The card is raised while it is being swiped.
        val elevation = animateDpAsState(
            if (dismissState.dismissDirection != null) 4.dp else 0.dp
        ).value
        // RoundedCornerShape(0) gives square corners, so adjacent rows meet edge to edge.
        Card(
            Modifier
                .fillMaxWidth()
                .height(height),
            shape = RoundedCornerShape(0),
            elevation = elevation,
            content = {
                DownloadItemCard(
                    height.value,
                    item,
                    onDelete ?: {},
                    onClickDownload
                )(currentComposer, 0)
            }
        )
    }
}
