/*
 * Turns the event streams of the current manifest into EMSG metadata for one source. It emits an
 * event only for entries that were absent on the previous pass, then rebuilds the cue schedule
 * from the full current set. All state lives on the owning EmsgSource (manifest, lastEvents,
 * schedule), so each call compares against the results of the call before it.
 */
package metadata

import com.bitmovin.player.api.metadata.emsg.EventMessage
import player.findWindowBySource
import progress.LiveProgressEvent
import app.player.flow.ProgressEvent
import tracking.secondsToMicroseconds

class EmsgCollector(private val owner: EmsgSource) {
    suspend fun collect(period: ProgressEvent) {
        val window = owner.exoPlayer.getCurrentTimeline().findWindowBySource(owner.sourceId)
        val manifest = window?.d as? A2.c_2 ?: return
        // An unchanged manifest means there is nothing new to report, so the whole pass is
        // skipped.
        if (manifest == owner.manifest) return
        owner.manifest = manifest
        val events: MutableSet<F7.b_2> =
            mutableSetOf<F7.b_2>()
        val periods = 0 until manifest.m.size
        val periodMaybe = periods.map { manifest.a(it) }
        periodMaybe.forEach { periodItem ->
            val eventStreams = periodItem.d
            eventStreams.forEach { eventStream ->
                val timestamps =
                    eventStream.b
                val messages =
                    eventStream.a
                val zipped = timestamps.zip(messages)
                zipped.forEach { (timestamp, eventMessage) ->
                    var presentationTimeMs = (timestamp / 1000) + periodItem.b
                    if (period is LiveProgressEvent) presentationTimeMs += manifest.a
                    // -9223372036854775807 marks an unset duration
                    val duration = if (eventMessage.c == -9223372036854775807L) null else eventMessage.c
                    val metadata = F7.b_2(
                        listOf(EventMessage(eventMessage.a, eventMessage.b, duration,
                            eventMessage.d, eventMessage.e)),
                        presentationTimeMs / 1000.0,
                    )
                    events.plusAssign(metadata)
                    // Membership is checked by equality, so an entry present on the last pass is
                    // scheduled again but not emitted again.
                    if (!owner.lastEvents.contains(metadata)) {
                        owner.eventEmitter.emit(player.event.P0_2(metadata, "EMSG"))
                    }
                }
            }
        }
        owner.lastEvents = events
        val eventList = events.toList()
        owner.schedule.clearCues()
        eventList.forEach { info ->
            val duration = info.a.map { it as EventMessage }.lastOrNull()?.c
            owner.schedule.addCue(
                MetadataHolder(info, "EMSG"),
                secondsToMicroseconds(info.b),
                duration?.times(1000) ?: 0L
            )
        }
    }
}
