package app.content.details

import app.analytics.AnalyticsTracker
import ze.h_2

class SeasonEpisodeEmitter(val source: AnalyticsTracker,
                           val showId: String,
                           val episodeIndex: Int,
                           val seasonId: String
) : suspend (h_2<Any?>) -> Unit {

    override suspend operator fun invoke(flowCollector: h_2<Any?>) {
        // Emits exactly one value, the user items for this show and season. episodeIndex is never
        // read here.
        flowCollector.emit(source.contentRepository.loadUserItems(showId, seasonId))
    }

}
