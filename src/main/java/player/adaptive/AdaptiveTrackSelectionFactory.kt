/*
 * Builds AdaptiveTrackSelection instances from one parameter set, which is worked out once from
 * the PlayerConfig in init and then adjusted on each call. init starts from fixed defaults and
 * overlays the configured startup fraction and any configured durations. createTrackSelection
 * copies that set, adds the caller's adaptation checkpoints and, when a source holder is attached,
 * the source's own bandwidth fraction. The stored parameters are never reassigned after init, so
 * per-source changes do not carry into later selections.
 */
package player.adaptive

import com.bitmovin.player.api.PlayerConfig
import T2.BandwidthMeter
import n2.LoadModeMapping
import n2.TrackGroup
import app.player.exo.sourceIdForPeriod
import P2.AdSourceLoadJob
import S2.BaseTrackSelection
import J2.BaseSelectionFactory
import tracking.toMillis
import app.playback3.DefaultSource

/**
 * Factory for AdaptiveTrackSelection instances.
 */
class AdaptiveTrackSelectionFactory(playerConfig: PlayerConfig) : BaseSelectionFactory(1) {

    /**
     * Read on every createTrackSelection call, so a holder assigned later affects only the
     * selections created after that.
     */
    var sourceHolder: SourceProviderHolder? = null

    private val parameters: AdaptiveTrackSelectionParameters

    init {
        val throughputConfig = playerConfig.g
        val throughputExtensions = playerConfig.j

        var params = AdaptiveTrackSelectionParameters(
            minDurationForQualityIncreaseMs = 10000L,
            maxDurationForQualityDecreaseMs = 25000L,
            minDurationToRetainAfterDiscardMs = 25000L,
            maxWidthToDiscard = 1279,
            maxHeightToDiscard = 1279,
            bandwidthFraction = 0.7f,
            bufferedFractionToLiveEdgeForQualityIncrease = 0.75f,
            adaptationCheckpoints = emptyList()
        )

        // Map the configured fraction from [0, 1] onto [0.5, 1]
        val bufferForStartupFraction = throughputConfig.e.coerceIn(0f, 1f)
        // Example: e = 0.4 gives 0.5 + 0.4 * 0.5 = 0.7. An e of 3 is clamped to 1 and gives 1.0,
        // and a negative e gives 0.5.
        params = params.copyWith(
            bufferedFractionToLiveEdgeForQualityIncrease = 0.5f + bufferForStartupFraction * 0.5f
        )

        // A non-null l, converted with toMillis, replaces both the 10000 ms quality-increase
        // default and the 25000 ms retain-after-discard default with the same value.
        throughputExtensions.l?.let { initialDuration ->
            val durationMs = initialDuration.toMillis()
            params = params.copyWith(
                minDurationForQualityIncreaseMs = durationMs,
                minDurationToRetainAfterDiscardMs = durationMs
            )
        }

        // A non-null m replaces only the 25000 ms quality-decrease default.
        throughputExtensions.m?.let { maxDuration ->
            params = params.copyWith(
                maxDurationForQualityDecreaseMs = maxDuration.toMillis()
            )
        }

        this.parameters = params
    }

    override fun createTrackSelection(
        group: TrackGroup,
        tracks: IntArray,
        bandwidthMeter: BandwidthMeter,
        adaptationCheckpoints: List<Any>,
        mediaPeriodId: AdSourceLoadJob,
        timeline: LoadModeMapping
    ): BaseTrackSelection {
        // Every selection must map to a known source. A period whose source cannot be resolved
        // fails here instead of falling back to default parameters.
        val sourceId = sourceIdForPeriod(timeline, mediaPeriodId)
            ?: throw IllegalStateException("Unknown source for period ${mediaPeriodId.periodUid}")

        var adjustedParams = parameters.copyWith(
            adaptationCheckpoints = adaptationCheckpoints
        )

        // The cast to DefaultSource? throws if the provider returns some other source type. A null
        // source, config or fraction leaves the bandwidth fraction at 0.7.
        sourceHolder?.let { holder ->
            val source = holder.sourceProvider.findSourceById(sourceId) as DefaultSource?
            val config = source?.config
            val fraction = config?.r?.a
            if (fraction != null) {
                adjustedParams = adjustedParams.copyWith(
                    bandwidthFraction = fraction.toFloat()
                )
            }
        }

        return AdaptiveTrackSelection(
            group = group,
            tracks = tracks,
            bandwidthMeter = bandwidthMeter,
            minDurationForQualityIncreaseMs = adjustedParams.minDurationForQualityIncreaseMs,
            maxDurationForQualityDecreaseMs = adjustedParams.maxDurationForQualityDecreaseMs,
            minDurationToRetainAfterDiscardMs = adjustedParams.minDurationToRetainAfterDiscardMs,
            maxWidthToDiscard = adjustedParams.maxWidthToDiscard,
            maxHeightToDiscard = adjustedParams.maxHeightToDiscard,
            bandwidthFraction = adjustedParams.bandwidthFraction,
            bufferedFractionToLiveEdgeForQualityIncrease = adjustedParams.bufferedFractionToLiveEdgeForQualityIncrease,
            adaptationCheckpoints = adjustedParams.adaptationCheckpoints
        )
    }
}
