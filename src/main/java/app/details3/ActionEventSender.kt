/*
 * Turns a no-argument call into one of three show-detail events, picked by an integer code, and
 * passes it to the sink.
 */
package app.details3

import app.show.playback.LoadEpisodes
import app.show.playback.LoadMore
import app.show.playback.Refresh
import app.show.playback.ShowDetailEvent

class ActionEventSender(
    private val eventSink: (ShowDetailEvent) -> Unit,
    private val eventType: Int
): Function0<Unit> {
    override fun invoke() {
        if(eventType==0) {
            eventSink.invoke(LoadEpisodes)
        }else if(eventType==1) {
            eventSink.invoke(LoadMore)
        }else {
            // Any code other than 0 or 1, such as 2 or -1, ends up sending Refresh.
            eventSink.invoke(Refresh)
        }
    }
}
