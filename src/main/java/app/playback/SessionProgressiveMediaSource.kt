/*
 * Builds progressive media periods that use a session-aware data source when the factory provides
 * one, and that route load errors through ProgressiveLoadErrorHandler. Each createPeriod call
 * makes a new data source, attaches the transfer listener and passes the item's URI, cache key and
 * image duration to the period.
 */
package app.playback

import androidx.media3.common.Format
import androidx.media3.common.MediaItem
import androidx.media3.common.util.Util
import androidx.media3.datasource.DataSource
import androidx.media3.exoplayer.drm.DrmSessionManager
import androidx.media3.exoplayer.source.BundledExtractorsAdapter
import androidx.media3.exoplayer.source.MediaPeriod
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.ProgressiveMediaExtractor
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.exoplayer.upstream.Allocator
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy
import app.player.media.SessionDataSourceFactory
import app.player.source.DownloadSourceType

class SessionProgressiveMediaSource(
    mediaItem: MediaItem,
    dataSourceFactory: DataSource.Factory,
    progressiveMediaExtractorFactory: ProgressiveMediaExtractor.Factory,
    drmSessionManager: DrmSessionManager,
    loadErrorHandlingPolicy: LoadErrorHandlingPolicy,
    continueLoadingCheckIntervalBytes: Int,
    format: Format?
) : ProgressiveMediaSource(
    mediaItem,
    dataSourceFactory,
    progressiveMediaExtractorFactory,
    drmSessionManager,
    loadErrorHandlingPolicy,
    continueLoadingCheckIntervalBytes,
    format
) {

    override fun createPeriod(id: MediaSource.MediaPeriodId, allocator: Allocator, startPositionUs: Long): MediaPeriod {
        // A session factory yields a source tagged as progressive media; any other factory must
        // return non-null, or this throws NullPointerException.
        val dataSource = when (val source = dataSourceFactory) {
            is SessionDataSourceFactory -> source.createSessionDataSource(DownloadSourceType.MediaProgressive)
            else -> source.createDataSource()!!
        }
        transferListener?.let {
            dataSource.addTransferListener(it)
        }

        // Throws NullPointerException for a media item without local configuration.
        val localConfiguration = mediaItem.localConfiguration!!

        // The cast throws ClassCastException if the extractor factory produces anything other than
        // BundledExtractorsAdapter. Util.msToUs keeps C.TIME_UNSET unchanged, so an item without
        // an image duration passes it through as is.
        return ProgressiveLoadErrorHandler(
            localConfiguration.uri,
            dataSource,
            progressiveMediaExtractorFactory.createProgressiveMediaExtractor(playerId) as BundledExtractorsAdapter,
            drmSessionManager,
            createDrmEventDispatcher(id),
            loadableLoadErrorHandlingPolicy,
            createEventDispatcher(id),
            this,
            allocator,
            localConfiguration.customCacheKey,
            continueLoadingCheckIntervalBytes,
            m,
            Util.msToUs(localConfiguration.imageDurationMs),
            null
        )
    }
}
