/*
 * Extends the g_2 chunk stream so that load errors DownloadStateMapper judges non-retryable skip
 * the base class's error handling; every constructor argument is passed through unchanged.
 */
package app.chunk

import A0.E_2
import C2.p
import C2.t_2
import G3.f_2
import P2.h0_2
import Q2.e_2
import Q2.g_2
import Q2.h_2
import T2.b_2
import app.util.DownloadStateMapper
import java.io.IOException

/**
 * Chunk sample stream that doesn't retry loads whose error is non-retryable.
 */
class RetryingChunkSampleStream(
    primaryTrackType: Int,
    embeddedTrackTypes: IntArray?,
    embeddedTrackFormats: Array<androidx.media3.common.a_2>?,
    chunkSource: h_2,
    callback: h0_2?,
    allocator: b_2,
    positionUs: Long,
    drmSessionManager: t_2,
    eventDispatcher: p?,
    loadErrorHandlingPolicy: Id.a_2,
    cmcdConfiguration: E_2?,
    fragmentRequestFallbackRetry: Boolean
) : g_2<h_2>(
    primaryTrackType,
    embeddedTrackTypes,
    embeddedTrackFormats,
    chunkSource,
    callback,
    allocator,
    positionUs,
    drmSessionManager,
    eventDispatcher,
    loadErrorHandlingPolicy,
    cmcdConfiguration,
    fragmentRequestFallbackRetry
) {
    override fun q(
        loadable: e_2,
        positionUs: Long,
        elapsedRealtimeMs: Long,
        error: IOException,
        errorCount: Int
    ): f_2 {
        // Check if the error is non-retryable before delegating to super
        return if (DownloadStateMapper.isNonRetryable(error)) {
            // Every such error gets the fixed decision T2.p.e, whatever errorCount is, so
            // positionUs and the other arguments are unused on this path.
            T2.p.e
        } else {
            // Retryable errors keep the base class behaviour with the same arguments.
            super.q(loadable, positionUs, elapsedRealtimeMs, error, errorCount)
        }
    }
}
