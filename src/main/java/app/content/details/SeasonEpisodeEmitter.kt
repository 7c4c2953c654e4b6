/*
 * Serves as a flow body that loads a season's user items from the tracker's content repository and
 * emits that result.
 */
package app.content.details

import app.content3.AnalyticsTracker
import kotlinx.coroutines.flow.FlowCollector

class SeasonEpisodeEmitter(val source: AnalyticsTracker,
                           val showId: String,
                           val episodeIndex: Int,
                           val seasonId: String
) : suspend (FlowCollector<Any?>) -> Unit {

    override suspend operator fun invoke(flowCollector: FlowCollector<Any?>) {
        // Each call performs one load and one emit, passing only showId and seasonId to the
        // repository.
        flowCollector.emit(source.contentRepository.loadUserItems(showId, seasonId))
    }

}
