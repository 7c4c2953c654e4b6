/*
 * Period factory that plugs in the seamless chunk source and sample stream wrapper. i picks a data
 * type from the selection reason, wraps c in a TypedHlsDataSourceFactory with it, builds a
 * SeamlessHlsChunkSource and returns it inside a SeamlessHlsSampleStreamWrapper. g reports
 * chunklessPreparation in place of the parent's value.
 */
package playback.hls

import A0.E_2

import C2.p

import C2.t_2

import D2.j_2

import D2.n_2

import D2.s_2

import android.net.Uri

import androidx.media3.common.a_2

import datasource.TypedHlsDataSourceFactory

import t2.J_2

class SeamlessHlsPeriodFactory(
    extractorFactory: D2.c_2,
    playlistTracker: F2.c_2,
    dataSourceFactory: j_2,
    mediaTransferListener: J_2?,
    drmSessionManager: t_2,
    drmEventDispatcher: p?,
    loadErrorHandlingPolicy: Id.a_2,
    eventDispatcher: E_2?,
    allocator: T2.b_2,
    compositeSequenceableLoaderFactory: P2.o_2,
    allowChunklessPreparation: Boolean,
    metadataType: Int,
    playerId: x2.o_2,
    private val chunklessPreparation: Boolean,
    private val useSessionKeys: Boolean,
    private val allowStreamKeys: Boolean,
) : n_2(
    extractorFactory,
    playlistTracker,
    dataSourceFactory,
    mediaTransferListener,
    drmSessionManager,
    drmEventDispatcher,
    loadErrorHandlingPolicy,
    eventDispatcher,
    allocator,
    compositeSequenceableLoaderFactory,
    allowChunklessPreparation,
    metadataType,
    playerId,
) {

    override fun g(): Boolean = chunklessPreparation

    override fun i(
        uid: String,
        selectionReason: Int,
        playlistUrls: Array<Uri>,
        playlistFormats: Array<a_2?>,
        muxedAudioFormat: a_2?,
        muxedCaptionFormats: List<a_2?>?,
        overridingDrmInitData: Map<String, Any?>,
        positionUs: Long,
    ): s_2 {
        // Data type reported by the chunk source's data source factory
        val dataType = when (selectionReason) {
            // For example, reason 3 maps to 10003, while reason 2 or any other unlisted value maps
            // to 1.
            0 -> 10001
            1 -> 10002
            3 -> 10003
            else -> 1
        }

        // allowStreamKeys fills the seamlessEnabled slot, so it is the flag that turns on the
        // chunk source's part duration check.
        val chunkSource = SeamlessHlsChunkSource(a, b, playlistUrls, playlistFormats,
            TypedHlsDataSourceFactory(dataType, c),
            d, k, muxedCaptionFormats, n, allowStreamKeys)

        // Set after construction from useSessionKeys, because the chunk source constructor takes
        // no such parameter.
        chunkSource.t = useSessionKeys

        return SeamlessHlsSampleStreamWrapper(uid, selectionReason, o, chunkSource,
            overridingDrmInitData, this.i, positionUs, muxedAudioFormat,
            e, f, g, h)
    }

}
