/*
 * Makes the progressive factory build SessionProgressiveMediaSource instances, passing its data
 * source factory, extractor factory, error policy, check interval and f through unchanged.
 */
package app.playback

import androidx.media3.common.MediaItem
import androidx.media3.datasource.DataSource
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.extractor.ExtractorsFactory

class ProgressiveMediaSourceFactory(
    dataSourceFactory: DataSource.Factory,
    extractorsFactory: ExtractorsFactory
) : ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory) {

    /**
     * The DRM session manager is resolved for each media item at creation time.
     */
    override fun createMediaSource(mediaItem: MediaItem): ProgressiveMediaSource =
        SessionProgressiveMediaSource(
            mediaItem,
            dataSourceFactory,
            progressiveMediaExtractorFactory,
            drmSessionManagerProvider.get(mediaItem),
            loadErrorHandlingPolicy,
            continueLoadingCheckIntervalBytes,
            f
        )
}
