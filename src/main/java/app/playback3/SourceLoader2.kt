/*
 * Binds one source id to the live-offset check. It looks up the source, builds a combined flow
 * from playback status, seek requests, manifest and replay events, and evaluates each combination
 * with PlayheadModeCheck. An unknown id returns at once without collecting anything.
 */
package app.playback3

import app.ui.dispatch.FlowCollectorSwitch
import app.player.state3.ManifestSource
import ze.D_2
import ze.U_2
import ze.e0_2

class SourceLoader2(private val owner: LocalStartOffsetService) {

    suspend fun run(sourceId: String) {
        val loadedSourceConfig = owner.sourceProvider.findSourceById(sourceId)
        if (loadedSourceConfig != null) {
            // Assumes the store holds a ManifestSource for every known source id; the cast fails
            // otherwise.
            val manifestSource = owner.store.getState(
                ManifestSource::class,
                sourceId
            ) as ManifestSource
            val manifestSourceDataFlow = manifestSource.manifest.stateFlow
            val manifestFlow = e0_2.l(
                FlowCollectorSwitch(
                    manifestSourceDataFlow,
                    12
                )
            )
            val playbackStatusFlow = owner.store.getPlaybackState().playback.stateFlow
            val seekRequestedFlow = owner.store.getPlaybackState().seekRequested.stateFlow
            // Tied to this source's config so the check can read its live offset.
            val playheadModeCheck = PlayheadModeCheck(
                owner,
                loadedSourceConfig
            )
            // Re-evaluated whenever one of these flows emits
            val sourceFlows = arrayOf(
                playbackStatusFlow,
                seekRequestedFlow,
                manifestFlow,
                ReplayEventType
            )
            val flow = U_2(sourceFlows, playheadModeCheck)
            val filter = BooleanFlowPredicate(2, null)
            // Suspends for as long as the filtered flow keeps emitting into ErrorLog.
            D_2(flow, filter, 0).collect(ErrorLog)
        }
    }
}
