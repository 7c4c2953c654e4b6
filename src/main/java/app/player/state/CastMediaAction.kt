/*
 * Hands the content open in the player to a cast session. It reads the playback view state, builds
 * media info with cast metadata and custom data, and loads it at the current playback position. It
 * closes the activity unless loading failed, and returns early when the view state has no media.
 */
package app.player.state

import app.cast.getStarzplayContentToken
import app.cast2.MediaInfoFactory
import app.cast4.CafMediaInfoCustomData
import castmodel.LoadResult
import mobile.feature.player.brightcove.BitmovinPlayerActivity
import timber.log.Timber

internal class CastMediaAction(
    private val activity: BitmovinPlayerActivity
) {

    suspend operator fun invoke() {
        val viewState = activity.playbackViewModel.uiState.value
        val video = viewState.media ?: return
        val asset = video.asset
        val mpeg = viewState.media?.asset?.mpegStreamingDetails
        val isStarzplay = asset.premiumContentType.isStarzplay
        val cdnUrl = viewState.cdnUrl
        // A content token is only requested for Starzplay titles that have MPEG stream details
        val kid = if (!isStarzplay || mpeg == null) {
            null
        } else {
            activity.getStarzplayContentToken(mpeg.protectionScheme, mpeg.pid).getOrNull()
        }
        val castDelegate = activity.castDelegate
        // The current time is truncated to a whole number before loadMedia receives it.
        val position = activity.playbackViewModel.player.currentTime.toInt()
        val metadata = CastMetadataMapper.toCastMetadata(
            video,
            activity.stringResourceProvider
        )
        // Custom data gets both the view state's kid and the newly requested token, which is null
        // for non-Starzplay titles, missing MPEG details or a failed request.
        val composeViewClickListener = MediaInfoFactory.buildMediaInfo(
            asset,
            cdnUrl,
            metadata,
            CafMediaInfoCustomData.buildCustomData(
                viewState.kid,
                kid,
                video.asset.premiumContentType.isStarzplay,
                video.asset.premiumContentType.isWide
            )
        )
        val v = castDelegate.loadMedia(
            composeViewClickListener, position, true
        )
        Timber.d("VDKCastSession cast result $v")
        // Every result except FAILED closes the player activity.
        if (v != LoadResult.FAILED) {
            activity.finish()
        }
    }
}
