/*
 * Receives metadata callbacks from the player and turns them into MetadataHolder events. Callbacks
 * are handled only when they carry entries, a Pair period uid and a resolvable source. The
 * metadata is converted by toMetadataInfo into a MetadataInfo with a time in seconds, then emitted
 * on a private coroutine scope. After dispose cancels that scope, later emissions no longer run.
 */
package metadata

import android.util.Pair
import appscope.AppCoroutineScope
import com.bitmovin.player.api.source.SourceType
import conversion.metadataEntries
import conversion.toId3Frame
import app.subscription2.EventEmitter
import emsg.EmsgEntry
import exo.ExoPlayerWrapper
import exo.findPeriod
import exo.findSourceId
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import lifecycle.Disposable
import model.MetadataEntry
import model.MetadataInfo
import period.ConcatenatedPeriodUid
import period.PlainPeriodUid
import scoping.createScope
import app.playback3.DefaultSource
import app.playback3.PlayerSource
import app.playback3.SourceProvider
import app.player.state3.ManifestSource
import app.player.state3.PlayerStore
import timing.AbsoluteTimeOffset

class MetadataEmitter(
    coroutineScope: AppCoroutineScope,
    val store: PlayerStore,
    val sourceProvider: SourceProvider,
    val eventEmitter: EventEmitter,
    val exoPlayer: ExoPlayerWrapper
) : x2.b_2, Disposable {
    /**
     * Every emission is launched here, so cancelling this one scope stops all pending emits.
     */
    val scope = createScope(coroutineScope, null)

    override fun dispose() {
        scope.cancel(null)
    }

    override fun s(eventTime: x2.a_2, exoMetadata: n2.z_2) {
        // This return also guarantees that toMetadataInfo can read index 0 of a without bounds
        // failure.
        if (exoMetadata.a.isEmpty()) {
            return
        }
        val mediaPeriodId = eventTime.d ?: return
        val periodUid = mediaPeriodId.a
        // A Pair uid becomes a ConcatenatedPeriodUid and any other uid becomes a PlainPeriodUid;
        // only the concatenated kind goes on.
        val periodId = if (periodUid is Pair<*, *>) {
            ConcatenatedPeriodUid(periodUid)
        } else {
            PlainPeriodUid(periodUid)
        }
        if (periodId !is ConcatenatedPeriodUid) {
            return
        }
        val sourceId = findSourceId(eventTime.b, mediaPeriodId) ?: return
        // DispatchSupplier kind 0 defers reading the store's current time until toMetadataInfo
        // finds no presentation time.
        val metadata = toMetadataInfo(exoMetadata, sourceProvider.getSourceById(sourceId), periodId, DispatchSupplier(this, 0))
        // The first entry's type labels the whole event, so an empty entry list emits nothing.
        val type = metadata?.entries?.getOrNull(0)?.type
        if (metadata != null && type != null) {
            scope.launch { eventEmitter.emit(MetadataHolder(metadata, type)) }
        }
    }

    /**
     * Builds the entries from the batch and a time in seconds; returns null when the first entry
     * is neither of the two handled kinds.
     */
    fun toMetadataInfo(
        exoMetadata: n2.z_2,
        source: PlayerSource,
        periodUid: ConcatenatedPeriodUid,
        currentTime: () -> Any?
    ): MetadataInfo? {
        val presentationTimeUs = exoMetadata.b
        var time: Double
        // An unset presentation time falls back to the current playback time
        if (presentationTimeUs == -9223372036854775807L) {
            time = (currentTime() as Number).toDouble()
        } else {
            // Microseconds to seconds, e.g. 2,500,000 becomes 2.5.
            time = presentationTimeUs / 1E06
            val defaultSource = source as DefaultSource
            // With no time offset in the source's manifest state, the unadjusted time is kept.
            val timeOffset = (store.getSourceState(ManifestSource::class, defaultSource.sourceId) as ManifestSource).timeOffset.state.value
            val adjustedTime: Double? = if (timeOffset != null) {
                val period = findPeriod(exoPlayer.currentTimeline, periodUid.uid)
                if (period != null) {
                    val startMs = timeOffset.startMs
                    val endMs = timeOffset.endMs
                    // If the first term is 10,000, startMs 1,000 and endMs 4,000, offsetMs is
                    // 7,000.
                    val offsetMs = q2.z_2.f0(period.e) + (startMs - endMs)
                    // With offsetMs 7,000 and time 2.5, an absolute offset gives 9.5; otherwise
                    // non-HLS sources add endMs back, giving 13.5.
                    if (timeOffset is AbsoluteTimeOffset) {
                        offsetMs / 1000.0 + time
                    } else {
                        val shiftedTime = offsetMs / 1000.0 + time
                        if (defaultSource.config.type != SourceType.Hls) shiftedTime + endMs / 1000.0 else shiftedTime
                    }
                } else {
                    // A period missing from the current timeline leaves the time unadjusted.
                    null
                }
            } else {
                null
            }
            if (adjustedTime != null) {
                time = adjustedTime
            }
        }
        // The first entry's kind decides the conversion for the whole batch; entries of another
        // kind are dropped by the safe casts below.
        val firstEntry = exoMetadata.a[0]
        val entries: ArrayList<MetadataEntry>?
        if (firstEntry is m3.j_2) {
            entries = ArrayList()
            for (entry in metadataEntries(exoMetadata)) {
                val frame = entry as? m3.j_2
                // Frames that toId3Frame cannot convert are skipped.
                val converted = if (frame != null) toId3Frame(frame) else null
                if (converted != null) {
                    entries.add(converted)
                }
            }
        } else if (firstEntry is j3.a_2) {
            entries = ArrayList()
            for (entry in metadataEntries(exoMetadata)) {
                val message = entry as? j3.a_2
                val converted = if (message != null) {
                    // The same sentinel checked for presentation time turns into a null duration.
                    val durationMs = message.c
                    EmsgEntry(
                        message.a,
                        message.b,
                        if (durationMs == -9223372036854775807L) null else durationMs,
                        message.d,
                        message.e
                    )
                } else {
                    null
                }
                if (converted != null) {
                    entries.add(converted)
                }
            }
        } else {
            // Any other metadata kind yields a null result, and s emits nothing.
            entries = null
        }
        // An empty list still yields a MetadataInfo; s then finds no type and skips emitting.
        return if (entries != null) MetadataInfo(entries, time) else null
    }
}
