/*
 * Extends the media3 composite loader with per-track-type position queries and a switch for buffer
 * reevaluation. The init block indexes the parent's loaders under every track type they serve. The
 * two queries fold over that index, falling back to the parent's overall position when a track
 * type has no loaders.
 */
package app.playback

import android.util.SparseArray

import androidx.media3.common.C
import androidx.media3.exoplayer.source.CompositeSequenceableLoader
import androidx.media3.exoplayer.source.SequenceableLoader

import kotlin.math.max
import kotlin.math.min

internal class TrackTypeCompositeLoader(
    loaders: List<SequenceableLoader>,
    loaderTrackTypes: List<List<Int>>
) : CompositeSequenceableLoader(loaders, loaderTrackTypes) {

    /**
     * A loader serving several track types appears in each of their lists.
     */
    private val loadersByTrackType = SparseArray<MutableList<SequenceableLoader>>()

    /**
     * When false, reevaluateBuffer returns without asking the parent to reevaluate.
     */
    var reevaluateEnabled: Boolean = true

    init {
        loadersWithTrackTypes.forEach { loader ->
            loader.trackTypes.forEach { trackType ->
                val loaders = loadersByTrackType.get(trackType) ?: mutableListOf()
                loaders.add(loader)
                loadersByTrackType.put(trackType, loaders)
            }
        }
    }

    fun getLatestPositionUs(trackType: Int): Long {
        val loaders = loadersByTrackType.get(trackType) ?: return getNextLoadPositionUs()

        // Largest next load position among this type's loaders, skipping unset ones. For example,
        // 2_000_000 and TIME_UNSET give 2_000_000, while all unset leaves MIN_VALUE, which becomes
        // TIME_UNSET.
        return loaders.fold(Long.MIN_VALUE) { value, loader ->
            if (loader.getNextLoadPositionUs() == C.TIME_UNSET) {
                value
            } else {
                max(value, loader.getNextLoadPositionUs())
            }
        }
            .takeUnless { it == Long.MIN_VALUE }
            ?: C.TIME_UNSET
    }

    fun getEarliestPositionUs(trackType: Int): Long {
        val loaders = loadersByTrackType.get(trackType) ?: return getBufferedPositionUs()

        // Smallest buffered position, skipping loaders at end of source. For example, 3_000_000
        // and 5_000_000 give 3_000_000, while all at end leaves MAX_VALUE, which becomes
        // TIME_END_OF_SOURCE.
        return loaders.fold(Long.MAX_VALUE) { value, loader ->
            if (loader.getBufferedPositionUs() == C.TIME_END_OF_SOURCE) {
                value
            } else {
                min(value, loader.getBufferedPositionUs())
            }
        }
            .takeUnless { it == Long.MAX_VALUE }
            ?: C.TIME_END_OF_SOURCE
    }

    override fun reevaluateBuffer(positionUs: Long) {
        if (!reevaluateEnabled) return
        super.reevaluateBuffer(positionUs)
    }
}
