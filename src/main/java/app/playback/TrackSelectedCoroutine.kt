/*
 * On every call this passes the changed tracks to the media track translator, but it emits
 * TracksReadyEvent only the first time, using isReleased as a one-shot flag.
 */
package app.playback

import S2.w_2
import app.state.TracksReadyEvent

class TrackSelectedCoroutine(
    private val owner: MediaSourceStateAggregator,
    private val event: CombinedPeriodId,
    private val selectInfo: w_2,
) {

    fun run() {
        owner.mediaTrackTranslator.onTracksChanged(event, selectInfo.d)

        if (owner.isReleased) return

        owner.isReleased = true
        val readyEvent = TracksReadyEvent(
            owner.sourceId,
            event.objectId)
        owner.store.eventEmitter.emit(readyEvent)
    }
}
