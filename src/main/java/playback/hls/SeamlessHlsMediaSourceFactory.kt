/*
 * Builds a SeamlessHlsMediaSource for a media item. It resolves the extractor factory, the
 * playlist tracker and the DRM session manager from inherited fields, then passes its three public
 * flags along.
 */
package playback.hls

import D2.c_2

import D2.j_2

import D2.o_2

import F2.r_2

import androidx.media3.exoplayer.hls.HlsMediaSource

import n2.u_2

class SeamlessHlsMediaSourceFactory(hlsDataSourceFactory: j_2?) : HlsMediaSource.Factory(hlsDataSourceFactory) {

    /**
     * These are read on each call to a, so set them before creating a media source.
     */
    var chunklessPreparation: Boolean = false
    var useSessionKeys: Boolean = false
    var allowStreamKeys: Boolean = false

    override fun a(mediaItem: u_2): o_2 {
        // Throws if mediaItem.b is null.
        val mediaItemBuilderHelper = mediaItem.b!!

        // Created once and stored in this.b, so later media sources share one instance whose
        // fields a and b are reassigned on every call.
        val b = this.b ?: c_2().also { this.b = it }

        c?.let {
            b.a = it
        }

        b.b = d
        var localTracker: r_2? = e
        val streamKeys = mediaItemBuilderHelper.c
        if (!streamKeys.isEmpty()) {
            localTracker = L.u_2(10, e, streamKeys)
        }
        // Throws when e is null and the item has no stream keys.
        localTracker!!

        val hlsDataSourceFactory = a
        val drmSessionManager = h.a(mediaItem)
        val loadErrorHandlingPolicy = i
        val playlistTracker = f.g(hlsDataSourceFactory, loadErrorHandlingPolicy, localTracker)
        val allowChunklessPreparation = j
        val elapsedRealTimeOffsetMs = l
        val metadataType = k

        return SeamlessHlsMediaSource(
            mediaItem, hlsDataSourceFactory, b,
            g, drmSessionManager,
            loadErrorHandlingPolicy, playlistTracker,
            elapsedRealTimeOffsetMs, allowChunklessPreparation, metadataType,
            chunklessPreparation, useSessionKeys, allowStreamKeys)
    }
}
