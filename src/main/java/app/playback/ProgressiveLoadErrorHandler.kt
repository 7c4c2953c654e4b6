/*
 * Extends the progressive media period only to change load-error handling. Errors that
 * DownloadStateMapper classifies as cleartext errors get Loader's e action. All other errors go
 * through the superclass handling, which consults the load error handling policy. Constructor
 * arguments are passed through unchanged; SessionProgressiveMediaSource passes null for metadata.
 */
package app.playback

import android.net.Uri
import androidx.media3.common.Format
import androidx.media3.datasource.DataSource
import androidx.media3.exoplayer.drm.DrmSessionEventListener
import androidx.media3.exoplayer.drm.DrmSessionManager
import androidx.media3.exoplayer.source.BundledExtractorsAdapter
import androidx.media3.exoplayer.source.MediaSourceEventListener
import androidx.media3.exoplayer.source.ProgressiveMediaPeriod
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.exoplayer.upstream.Allocator
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy
import androidx.media3.exoplayer.upstream.Loader
import app.util.DownloadStateMapper
import java.io.IOException

class ProgressiveLoadErrorHandler(
        uri: Uri,
        dataSource: DataSource,
        extractorsFactory: BundledExtractorsAdapter,
        drmSessionManager: DrmSessionManager,
        drmEventDispatcher: DrmSessionEventListener.EventDispatcher,
        loadErrorHandlingPolicy: LoadErrorHandlingPolicy,
        eventDispatcher: MediaSourceEventListener.EventDispatcher,
        listener: ProgressiveMediaSource,
        allocator: Allocator,
        customCacheKey: String?,
        continueLoadingCheckIntervalBytes: Int,
        format: Format?,
        durationUs: Long,
        metadata: V2.a_2?
) : ProgressiveMediaPeriod(
        uri,
        dataSource,
        extractorsFactory,
        drmSessionManager,
        drmEventDispatcher,
        loadErrorHandlingPolicy,
        eventDispatcher,
        listener,
        allocator,
        customCacheKey,
        continueLoadingCheckIntervalBytes,
        format,
        durationUs,
        metadata
) {
    override fun onLoadError(
            loadable: ProgressiveMediaPeriod.ExtractingLoadable,
            elapsedRealtimeMs: Long,
            loadDurationMs: Long,
            error: IOException,
            errorCount: Int
    ): Loader.LoadErrorAction {
        // The check runs before super, so for these errors neither the policy nor errorCount is
        // consulted.
        return if (DownloadStateMapper.isCleartextError(error)) {
            Loader.e
        } else {
            // Any other IOException keeps the superclass decision, whether that is a retry or a
            // failure.
            super.onLoadError(
                    loadable,
                    elapsedRealtimeMs,
                    loadDurationMs,
                    error,
                    errorCount
            )
        }
    }
}
