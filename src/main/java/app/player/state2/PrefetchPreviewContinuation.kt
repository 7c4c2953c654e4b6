/*
 * Prefetches a preview thumbnail for the media's asset at the given position, returning at once
 * when media or its asset is null.
 */
package app.player.state2

import app.player.state.PlayerViewModel
import app1001.common.domain.model.Media

suspend fun PlayerViewModel.prefetchPreview(media: Media?, thumbnailX: Double, thumbnailY: Double) {
    val asset = media?.asset ?: return
    // toInt truncates toward zero, so 12.9 becomes 12.
    mediaRepository.previews.prefetchThumbnail(asset.id, thumbnailX.toInt(), thumbnailY.toInt())
}
