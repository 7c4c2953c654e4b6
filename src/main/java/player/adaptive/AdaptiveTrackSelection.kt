/*
 * Extends the base adaptive selection with a slot for a QualityLimiter, and passes every
 * constructor argument to BaseTrackSelection unchanged. PlayerTrackSelector sets or clears the
 * limiter after each full track selection. updateSelectedTrack runs the base adaptation logic
 * first and only then looks at the limiter.
 */
package player.adaptive

import T2.BandwidthMeter
import k.QualityLimiter
import n2.TrackGroup
import Q2.MediaChunkIterator
import S2.BaseTrackSelection

/**
 * A [BaseTrackSelection] that can carry a [QualityLimiter] for video renderers.
 */
class AdaptiveTrackSelection(
    group: TrackGroup,
    tracks: IntArray,
    bandwidthMeter: BandwidthMeter,
    minDurationForQualityIncreaseMs: Long,
    maxDurationForQualityDecreaseMs: Long,
    minDurationToRetainAfterDiscardMs: Long,
    maxWidthToDiscard: Int,
    maxHeightToDiscard: Int,
    bandwidthFraction: Float,
    bufferedFractionToLiveEdgeForQualityIncrease: Float,
    adaptationCheckpoints: List<*>?
) : BaseTrackSelection(
    group, tracks, bandwidthMeter, minDurationForQualityIncreaseMs,
    maxDurationForQualityDecreaseMs, minDurationToRetainAfterDiscardMs,
    maxWidthToDiscard, maxHeightToDiscard, bandwidthFraction,
    bufferedFractionToLiveEdgeForQualityIncrease, adaptationCheckpoints
) {
    /**
     * Null by default. PlayerTrackSelector.selectTracks assigns the selector's limiter for
     * renderer type 2 and clears it for renderer type 1.
     */
    var qualityLimiter: QualityLimiter? = null

    override fun updateSelectedTrack(
        playbackPositionUs: Long,
        bufferedDurationUs: Long,
        availableDurationUs: Long,
        queue: List<*>,
        mediaChunkIterators: Array<MediaChunkIterator?>?
    ) {
        // The base class makes the track choice from these inputs before the limiter is consulted.
        super.updateSelectedTrack(
            playbackPositionUs,
            bufferedDurationUs,
            availableDurationUs,
            queue,
            mediaChunkIterators
        )

        qualityLimiter?.let {
            // A group is built from the current formats but not used further
            TrackGroup(*d)
        }
    }
}
