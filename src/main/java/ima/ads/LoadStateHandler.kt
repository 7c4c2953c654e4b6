/*
 * Waits for the first load state accepted by LoadRetryPolicy(2), then either starts the ad break
 * or, on failure, drops it and moves on.
 */
package ima.ads

import ads.AdItemState
import ads.AdState
import ads.LoadRetryPolicy
import ads.LoadStateProducer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import validation.AdItemValidator

class LoadStateHandler(private val source: AdState, private val owner: AdManager) : suspend (CoroutineScope) -> Unit {
	override suspend fun invoke(scope: CoroutineScope) {
		flow(LoadStateProducer(source)).first(LoadRetryPolicy(2)).let {
			if (it == AdItemState.LOADED) with(owner) {
				launchAdBreakJobs(source)
				// The ad break is prepared but not played automatically.
				startAdBreak(source.renderer, autoPlay = false)
			} else if (AdItemValidator.isFailed(it)) with(owner) {
				// Content resumes only when no ads remain pending after advancing.
				currentAdBreak = null
				playNextAdBreak()
				if (!hasPendingAds()) resumeContentPlayback()
			}
		}
	}
}
