/*
 * Media source that returns SeamlessHlsPeriodFactory periods, passing on the parent's inherited
 * state plus three flags that the parent constructor does not take.
 */
package playback.hls

import C2.t_2

import D2.j_2

import D2.o_2

import P2.D_2

import P2.F_2

import n2.u_2

class SeamlessHlsMediaSource(
    mediaItem: u_2?,
    dataSourceFactory: j_2,
    extractorFactory: D2.c_2?,
    compositeSequenceableLoaderFactory: P2.o_2,
    drmSessionManager: t_2?,
    loadErrorHandlingPolicy: Id.a_2,
    playlistTracker: F2.c_2?,
    elapsedRealTimeOffsetMs: Long,
    allowChunklessPreparation: Boolean,
    metadataType: Int,
    chunklessPreparation: Boolean,
    useSessionKeys: Boolean,
    allowStreamKeys: Boolean,
) : o_2(mediaItem, dataSourceFactory, extractorFactory, compositeSequenceableLoaderFactory,
        drmSessionManager, loadErrorHandlingPolicy, playlistTracker,
        elapsedRealTimeOffsetMs, allowChunklessPreparation, metadataType) {

    /**
     * Kept here because o_2's constructor has no parameters for these, and they are only forwarded
     * to SeamlessHlsPeriodFactory.
     */
    private val chunklessPreparation: Boolean = chunklessPreparation
    private val useSessionKeys: Boolean = useSessionKeys
    private val allowStreamKeys: Boolean = allowStreamKeys

    override fun b(mediaPeriodId: F_2?, allocator: T2.b_2, offsetUs: Long): D_2 {

        val eventDispatcher = q(mediaPeriodId)

        val drmEventDispatcher = p(mediaPeriodId)

        val playerId = g
        q2.b_2.k(playerId)

        // Each call builds a new factory with the caller's allocator and with the dispatchers made
        // for this mediaPeriodId.
        val periodFactory = SeamlessHlsPeriodFactory(h, o, i, r,
            k, drmEventDispatcher, l, eventDispatcher,
            allocator, j, m, n,
            playerId, chunklessPreparation, useSessionKeys, allowStreamKeys)

        return periodFactory
    }

}
