/*
 * For one source, emits SCTE metadata for the tags in the current segment that have not been
 * emitted before, then rebuilds the cue schedule from all of that segment's tags.
 */
package metadata

import player.findManifestBySource
import app.player.flow.ProgressEvent
import scte.ScteEventMapper

class ScteCollector(private val owner: ScteSource) {
    suspend fun collect(period: ProgressEvent) {
        val manifest = owner.exoPlayer.getCurrentTimeline().findManifestBySource(owner.sourceId)
        val segment = manifest?.b
        if (owner.lastSegment == segment) return
        owner.lastSegment = segment
        // The segment is stored before the null check, so a null followed by a real segment still
        // triggers a pass.
        segment ?: return
        // Example: startMs 10000 and offsetMs 4000 give 6000 * 1000 = 6000000, which is added to
        // each tag's b.
        val offsetUs = (period.startMs - period.offsetMs) * 1000
        val tags = segment.w
            .map { scte -> F2.u_2(scte.a, scte.b + offsetUs, scte.c) }
        tags
            .filter { !owner.seenTags.contains(it) }
            .map {
                // The list operations are eager, so every new tag is marked seen before any event
                // is emitted.
                owner.seenTags.add(it)
                ScteEventMapper.toMetadata(it)
            }
            .forEach { owner.eventEmitter.emit(player.event.P0_2(it, "SCTE")) }
        owner.schedule.clearCues()
        tags.forEach { scte ->
            owner.schedule.addCue(
                MetadataHolder(
                    ScteEventMapper.toMetadata(scte),
                    "SCTE",
                ),
                scte.b,
                0L,
            )
        }
    }
}
