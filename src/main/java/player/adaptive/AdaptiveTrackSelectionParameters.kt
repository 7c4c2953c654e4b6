/*
 * Holds the tuning values the factory hands to each AdaptiveTrackSelection as an immutable value.
 * It is changed only by building modified copies through copyWith.
 */
package player.adaptive

data class AdaptiveTrackSelectionParameters(
    val minDurationForQualityIncreaseMs: Long,
    val maxDurationForQualityDecreaseMs: Long,
    val minDurationToRetainAfterDiscardMs: Long,
    val maxWidthToDiscard: Int,
    val maxHeightToDiscard: Int,
    val bandwidthFraction: Float,
    val bufferedFractionToLiveEdgeForQualityIncrease: Float,
    val adaptationCheckpoints: List<Any>
) {
    /**
     * maxWidthToDiscard and maxHeightToDiscard have no parameter here, so every copy keeps the
     * values it was built with, which is 1279 each in the factory. Example:
     * copyWith(bandwidthFraction = 0.9f) on the defaults keeps the same durations and checkpoints,
     * changes only the fraction, and leaves the receiver as it was.
     */
    fun copyWith(
        minDurationForQualityIncreaseMs: Long = this.minDurationForQualityIncreaseMs,
        maxDurationForQualityDecreaseMs: Long = this.maxDurationForQualityDecreaseMs,
        minDurationToRetainAfterDiscardMs: Long = this.minDurationToRetainAfterDiscardMs,
        bandwidthFraction: Float = this.bandwidthFraction,
        bufferedFractionToLiveEdgeForQualityIncrease: Float = this.bufferedFractionToLiveEdgeForQualityIncrease,
        adaptationCheckpoints: List<Any> = this.adaptationCheckpoints
    ): AdaptiveTrackSelectionParameters {
        return AdaptiveTrackSelectionParameters(
            minDurationForQualityIncreaseMs = minDurationForQualityIncreaseMs,
            maxDurationForQualityDecreaseMs = maxDurationForQualityDecreaseMs,
            minDurationToRetainAfterDiscardMs = minDurationToRetainAfterDiscardMs,
            maxWidthToDiscard = maxWidthToDiscard,
            maxHeightToDiscard = maxHeightToDiscard,
            bandwidthFraction = bandwidthFraction,
            bufferedFractionToLiveEdgeForQualityIncrease = bufferedFractionToLiveEdgeForQualityIncrease,
            adaptationCheckpoints = adaptationCheckpoints
        )
    }
}
