package app.details3

import app.analytics.event.AnalyticsEvent
import app1001.common.domain.model.Episode

/**
 * Fills in an analytics event for an episode. eventType 0 names it premium_title_clicked; any
 * other value names it season.select. The fields are the same in both.
 */
class AnalyticsTracker (private val episode: Episode, private val eventType: Int): (AnalyticsEvent) -> Unit {
    override fun invoke(event: AnalyticsEvent) {
        if(eventType==0) {
            event.name = "premium_title_clicked"
            event["contentId"] = episode.id
            event["title"] = episode.title
            // Concatenating with an empty string turns the episode number into text.
            event["episodeNumber"] = "" + episode.episodeNumber
        }else{
            event.name = "season.select"
            event["contentId"] = episode.id
            event["title"] = episode.title
            event["episodeNumber"] = "" + episode.episodeNumber
        }
    }
}
