/*
 * Groups player event classes into two ordered lists of KClass references, commandTypes and
 * eventTypes, and provides two helpers that turn text into pieces of JavaScript source. Both
 * helpers are pure functions of their argument, and the object holds no mutable state.
 */
package player.bridge

import android.net.Uri
import player.event.Destroyed
import player.event.Idle
import player.event.Initialized
import player.event.PictureInPictureAvailabilityChanged
import player.event.Warning
import player.event.AdBreakFinished
import player.event.AdBreakStarted
import player.event.AdError2
import player.event.AdFinishedEvent
import player.event.AdScheduled
import player.event.AdSkipped
import player.event.AdStarted
import player.event.AudioAdded
import player.event.AudioChanged
import player.event.AudioDownloadQualityChanged
import player.event.AudioPlaybackQualityChanged
import player.event.AudioQualityChanged
import player.event.AudioRemoved
import player.event.AudioTrackAdded
import player.event.AudioTrackChanged
import player.event.AudioTrackRemoved
import player.event.CastPlayingEvent
import player.event.CastStartEvent
import player.event.CueEnter
import player.event.CueExit
import player.event.Ended
import player.event.ErrorEvent
import player.event.ErrorEvent2
import player.event.LoadEvent
import player.event.LoadedEvent
import player.event.MetadataLoaded
import player.event.MutedEvent
import player.event.Paused
import player.event.Play
import player.event.PlaylistTransitionEvent
import player.event.Playing
import player.event.Ready
import player.event.ResumeEvent
import player.event.Seek
import player.event.SeekEvent
import player.event.SourceUnloaded
import player.event.StartEvent
import player.event.StateChanged
import player.event.Stopped
import player.event.SubtitleAddedEvent
import player.event.SubtitleChangedEvent
import player.event.SubtitleEvent
import player.event.SubtitleRemovedEvent
import player.event.SubtitleTrackAddedEvent
import player.event.SubtitleTrackChangedEvent
import player.event.SubtitleTrackRemovedEvent
import player.event.TimeChanged
import player.event.TimeShift
import player.event.TimeShiftedEvent
import player.event.TimeUpdated
import player.event.UnmutedEvent
import player.event.VideoDownloadQualityChangedEvent
import player.event.VideoPlaybackQualityChanged
import player.event.VideoQualityAddedEvent
import player.event.VideoQualityChangedEvent
import player.event.VideoQualityRemoved
import player.event.ViewModeChanged
import player.event.ViewportEventA
import player.event.ViewportEventB
import player.event.VrStereoChanged

internal object JsEncoding {

    /**
     * Holds five classes, none of which appears in eventTypes, so as the lists stand each class
     * belongs to at most one of them.
     */
    val commandTypes = listOf(
        Destroyed::class,
        Initialized::class,
        PictureInPictureAvailabilityChanged::class,
        Warning::class,
        Idle::class
    )

    /**
     * Kept in declaration order. listOf accepts duplicates, so adding a class twice isn't
     * rejected. Related pairs such as ErrorEvent and ErrorEvent2, or AudioChanged and
     * AudioTrackChanged, are separate classes and each is listed on its own.
     */
    val eventTypes = listOf(
        Play::class,
        Paused::class,
        Ready::class,
        ResumeEvent::class,
        MetadataLoaded::class,
        Seek::class,
        StartEvent::class,
        TimeChanged::class,
        CastStartEvent::class,
        SourceUnloaded::class,
        SeekEvent::class,
        CastPlayingEvent::class,
        ViewModeChanged::class,
        ErrorEvent::class,
        ErrorEvent2::class,
        CueEnter::class,
        CueExit::class,
        LoadEvent::class,
        LoadedEvent::class,
        SubtitleEvent::class,
        TimeShiftedEvent::class,
        TimeShift::class,
        Ended::class,
        MutedEvent::class,
        TimeUpdated::class,
        SubtitleAddedEvent::class,
        SubtitleTrackAddedEvent::class,
        SubtitleTrackChangedEvent::class,
        SubtitleChangedEvent::class,
        SubtitleRemovedEvent::class,
        SubtitleTrackRemovedEvent::class,
        AdStarted::class,
        AudioAdded::class,
        AudioTrackAdded::class,
        AdBreakStarted::class,
        AdBreakFinished::class,
        Stopped::class,
        AdError2::class,
        AdFinishedEvent::class,
        AdSkipped::class,
        AdScheduled::class,
        VideoDownloadQualityChangedEvent::class,
        VideoPlaybackQualityChanged::class,
        VideoQualityChangedEvent::class,
        VideoQualityAddedEvent::class,
        VideoQualityRemoved::class,
        AudioQualityChanged::class,
        AudioDownloadQualityChanged::class,
        AudioPlaybackQualityChanged::class,
        AudioTrackChanged::class,
        AudioChanged::class,
        AudioRemoved::class,
        AudioTrackRemoved::class,
        VrStereoChanged::class,
        ViewportEventB::class,
        ViewportEventA::class,
        UnmutedEvent::class,
        StateChanged::class,
        Playing::class,
        PlaylistTransitionEvent::class
    )

    /**
     * Uri.encode percent-encodes everything outside letters, digits and _-!.~'()*, and the dot is
     * then encoded as well, so a.b c becomes a%2Eb%20c. The replace runs after encoding and never
     * touches the % signs that encoding added. Apostrophes, parentheses and the other listed marks
     * still pass through unencoded.
     */
    fun encodeUrl(string: String) = Uri.encode(string).replace(".", "%2E")

    /**
     * Wraps the text in single quotes and backslash-escapes each apostrophe, so it's becomes
     * 'it\'s'. Only apostrophes are escaped.
     */
    fun quote(string: String) = "'${string.replace("'", "\\'")}'"

}
