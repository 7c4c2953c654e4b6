/*
 * Finds the ManifestSource registered under key, pairs its load-state flow with the playback
 * status flow, and passes the result to a StateCollector, suspending while collection runs.
 */
package app.player.flow

import app.player.state3.ManifestSource
import app.common.StateCollector
import kotlinx.coroutines.CoroutineScope

/**
 * Combines the source's load state with the playback status and collects the result.
 */
class SourceCombiningCollector(private val owner: PlaybackService, private val key: String) {
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        val scope = coroutineScope
        val loadStates = (owner.exoPlayer.getSource(ManifestSource::class, key) as ManifestSource).loadState.flow
        val statuses = owner.exoPlayer.playbackState.status.flow
        // Case 0 of MultiStepSuspendLambda keeps the status only while the load state is an
        // unfinished SwitchMapHolder, and gives null otherwise.
        ze.e0_2.l(B4.e0_2(B4.q_2(loadStates, statuses, MultiStepSuspendLambda(0)), 5))
            .collect(StateCollector(5, owner, scope))
    }
}
