/*
 * Forwards one player event to a handler picked by the integer kind fixed at construction. For
 * kinds 0 to 28 the bound receiver is cast to BitmovinPlayerAdapter, and any other kind treats it
 * as a LogEntry. The argument is cast to the event type that kind expects, so a mismatched event
 * or receiver throws ClassCastException before any handler runs. Most kinds call one adapter
 * method, while a few update adapter state inline or map errors before sending them.
 */
package app.analytics

import android.util.Log
import app.config.LogLevel
import app.log.Logging
import app.metrics.TimerState
import io.sentry.android.core.SentryLogcatAdapter
import player.event.AdBreakFinished
import player.event.AdBreakStarted
import player.event.AudioPlaybackQualityChanged
import player.event.DestroyEvent
import player.event.DownloadFinishedRecord
import player.event.DroppedVideoFrames
import player.event.ErrorEvent
import player.event.LicenseValidatedEvent
import player.event.LoadedEvent
import player.event.MetadataLoaded
import player.event.Paused
import player.event.Play
import player.event.Playing
import player.event.PlaylistTransitionEvent
import player.event.ResumeEvent
import player.event.Seek
import player.event.SourceErrorEvent
import player.event.StallStartedEvent
import player.event.StartEvent
import player.event.SubtitleChangedEvent
import player.event.SubtitleEvent
import player.event.TimeChanged
import player.event.VideoPlaybackQualityChanged
import player.event.ViewListenerHolder

/**
 * Bound function reference that forwards a player event to its receiver;
 * [kind] selects which handler is invoked.
 */
class EventHandlerRef(
    arity: Int,
    receiver: Any,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    val kind: Int,
) : kotlin.jvm.internal.j_2(arity, flags, owner, receiver, name, signature), Function1<Any?, Unit> {

    /**
     * The caller must pair kind with the matching event class; for example, kind 9 given a Paused
     * event fails at the cast.
     */
    override fun invoke(p1: Any?) {
        when (kind) {
            // The cast result is unused here, but it still checks the event type.
            0 -> { p1 as Playing; (receiver as BitmovinPlayerAdapter).onPlaying() }
            1 -> (receiver as BitmovinPlayerAdapter).onPaused(p1 as Paused)
            2 -> { p1 as ResumeEvent; (receiver as BitmovinPlayerAdapter).onResume() }
            3 -> { p1 as StartEvent; (receiver as BitmovinPlayerAdapter).onStart() }
            4 -> { p1 as Seek; (receiver as BitmovinPlayerAdapter).onSeek() }
            5 -> { p1 as StallStartedEvent; (receiver as BitmovinPlayerAdapter).onStallStarted() }
            6 -> { p1 as MetadataLoaded; (receiver as BitmovinPlayerAdapter).onMetadataLoaded() }
            7 -> (receiver as BitmovinPlayerAdapter).onVideoQualityChanged(p1 as VideoPlaybackQualityChanged)
            8 -> (receiver as BitmovinPlayerAdapter).onAudioQualityChanged(p1 as AudioPlaybackQualityChanged)
            // The casts sit outside the try, so only failures of the counter update are caught and
            // logged.
            9 -> {
                val event = p1 as DroppedVideoFrames
                val adapter = receiver as BitmovinPlayerAdapter
                // Adds the event's count to the running total; a total of 10 and an event
                // reporting 3 gives 13. Exceptions go to SentryLogcatAdapter under the adapter tag
                // and are not rethrown.
                try { adapter.totalDroppedFrames += event.droppedFrames } catch (e: Exception) { SentryLogcatAdapter.e("BitmovinPlayerAdapter", e.message, e) }
            }
            10 -> (receiver as BitmovinPlayerAdapter).onSubtitleChanged(p1 as SubtitleChangedEvent)
            11 -> { p1 as ViewListenerHolder; (receiver as BitmovinPlayerAdapter).onViewListener() }
            12 -> (receiver as BitmovinPlayerAdapter).onDownloadFinished(p1 as DownloadFinishedRecord)
            13 -> { p1 as DestroyEvent; (receiver as BitmovinPlayerAdapter).onDestroy() }
            // Player errors and source errors (kind 15) take the same path. The debug line is
            // written only when Logging.level is DEBUG, then errorMapper turns the event into the
            // value passed to sendError.
            14 -> { val event = p1 as ErrorEvent; val adapter = receiver as BitmovinPlayerAdapter; if (Logging.level == LogLevel.DEBUG) Log.d("BitmovinPlayerAdapter", "onPlayerError"); adapter.sendError(adapter.errorMapper.map(event)) }
            15 -> { val event = p1 as SourceErrorEvent; val adapter = receiver as BitmovinPlayerAdapter; if (Logging.level == LogLevel.DEBUG) Log.d("BitmovinPlayerAdapter", "onSourceError"); adapter.sendError(adapter.errorMapper.map(event)) }
            // A loaded source only clears isLoading, and no adapter handler is called.
            16 -> { p1 as LoadedEvent; val adapter = receiver as BitmovinPlayerAdapter; if (Logging.level == LogLevel.DEBUG) Log.d("BitmovinPlayerAdapter", "On Source Loaded"); adapter.isLoading = false }
            17 -> {
                p1 as AdBreakStarted
                val adapter = receiver as BitmovinPlayerAdapter
                // The timer records AD_BREAK_START with the adapter's elapsed() value, and then
                // lastValue is set to 0. If record throws, the reset is skipped and the exception
                // is logged.
                try { val timer = adapter.timer; timer.record(TimerState.AD_BREAK_START, adapter.elapsed()); timer.lastValue = 0 } catch (e: Exception) { SentryLogcatAdapter.e("BitmovinPlayerAdapter", e.message, e) }
            }
            18 -> { p1 as AdBreakFinished; (receiver as BitmovinPlayerAdapter).onAdBreakFinished() }
            19 -> { p1 as TimeChanged; (receiver as BitmovinPlayerAdapter).onTimeChanged() }
            20 -> (receiver as BitmovinPlayerAdapter).onPlaylistTransition(p1 as PlaylistTransitionEvent)
            21 -> { p1 as SubtitleEvent; (receiver as BitmovinPlayerAdapter).onSubtitle() }
            22 -> { p1 as Play; (receiver as BitmovinPlayerAdapter).onPlay() }
            // Kinds 23 to 28 call the same adapter methods as kinds 0 to 5.
            23 -> { p1 as Playing; (receiver as BitmovinPlayerAdapter).onPlaying() }
            24 -> (receiver as BitmovinPlayerAdapter).onPaused(p1 as Paused)
            25 -> { p1 as ResumeEvent; (receiver as BitmovinPlayerAdapter).onResume() }
            26 -> { p1 as StartEvent; (receiver as BitmovinPlayerAdapter).onStart() }
            27 -> { p1 as Seek; (receiver as BitmovinPlayerAdapter).onSeek() }
            // Any kind outside 0 to 28 falls to the LogEntry branch, which needs a
            // LicenseValidatedEvent.
            28 -> { p1 as StallStartedEvent; (receiver as BitmovinPlayerAdapter).onStallStarted() }
            else -> LogEntry.record(receiver as LogEntry, p1 as LicenseValidatedEvent)
        }
    }
}
