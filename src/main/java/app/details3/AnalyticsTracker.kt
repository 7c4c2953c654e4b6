/*
 * Fills an analytics event with an episode's id, title and episode number, and names the event
 * from an integer code.
 */
package app.details3

import app.analytics.AnalyticsEvent
import app1001.common.domain.model.Episode

class AnalyticsTracker (private val episode: Episode, private val eventType: Int): (AnalyticsEvent) -> Unit {
    override fun invoke(event: AnalyticsEvent) {
        // Code 0 names the event premium_title_clicked and any other code names it season.select;
        // both branches set the same three properties.
        if(eventType==0) {
            event.name = "premium_title_clicked"
            event.putProperty("contentId", episode.id)
            event.putProperty("title", episode.title)
            event.putProperty("episodeNumber", "" + episode.episodeNumber)
        }else{
            event.name = "season.select"
            event.putProperty("contentId", episode.id)
            event.putProperty("title", episode.title)
            event.putProperty("episodeNumber", "" + episode.episodeNumber)
        }
    }
}
