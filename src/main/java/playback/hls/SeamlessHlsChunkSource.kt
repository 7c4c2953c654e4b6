/*
 * Chunk source that, when seamlessEnabled is set, adds a duration check to a. For a chunk with a
 * part index, it sums the part durations after that index and compares the total with the duration
 * of the segment taken from the playlist's segment list. Any case the check does not cover returns
 * true.
 */
package playback.hls

import D2.i_2

import D2.l

import D2.v_2

import android.net.Uri

import androidx.media3.common.a_2

import com.google.common.collect.ImmutableList

import datasource.TypedHlsDataSourceFactory

import t2.J_2

import x2.o_2

class SeamlessHlsChunkSource(
    extractorFactory: D2.c_2,
    playlistTracker: F2.c_2,
    playlistUrls: Array<Uri>,
    playlistFormats: Array<a_2?>,
    dataSourceFactory: TypedHlsDataSourceFactory?,
    mediaTransferListener: J_2?,
    timestampAdjusterProvider: v_2,
    muxedCaptionFormats: List<a_2?>?,
    playerId: o_2,
    private val seamlessEnabled: Boolean,
) : i_2(
    extractorFactory,
    playlistTracker,
    playlistUrls,
    playlistFormats,
    dataSourceFactory,
    mediaTransferListener,
    timestampAdjusterProvider,
    muxedCaptionFormats,
    playerId,
) {

    /**
     * When enabled, rejects the playlist if the parts following the chunk's part don't add up to the
     * segment's duration within one percent.
     */
    override fun a(chunk: l?, playlist: F2.k_2?, checkDuration: Boolean): Boolean {
        // The check runs only when all three conditions hold. A null playlist, a null segment
        // list, a missing segment, a part index of -1, or an index not below parts.size also skips
        // it and returns true.
        if (seamlessEnabled && checkDuration && chunk != null) {
            val partIndex = chunk.o
            if (partIndex != -1 && playlist != null) {
                val segments: ImmutableList<*>? = playlist.r
                if (segments != null) {
                    val segment = Nc.o_2.R0(segments) as F2.h_2?
                    if (segment != null) {
                        val parts = playlist.s
                        if (parts.size > partIndex) {
                            var totalDurationUs = 0L
                            var partDurationUs = 0L
                            for (element in Nc.o_2.k1(parts, partIndex + 1)) {
                                val part = element as F2.f_2
                                // Parts flagged with m keep the previous part's duration
                                if (!part.m) {
                                    partDurationUs = part.c
                                }
                                // A flagged first part adds 0, because partDurationUs starts at 0.
                                totalDurationUs += partDurationUs
                            }
                            // For example, three parts of 2000000 against a segment.c of 6000000
                            // give 1.0 and pass, while a total of 5900000 gives about 0.983 and
                            // fails.
                            val ratio = (totalDurationUs.toFloat() / segment.c).toDouble()
                            // The negated form makes a NaN ratio (0 over 0) fail, and Infinity,
                            // from a nonzero total over a segment.c of 0, fails as well.
                            if (!(0.99 <= ratio) || !(ratio <= 1.01)) {
                                return false
                            }
                        }
                    }
                }
            }
        }
        return true
    }
}
