/*
 * Groups player event classes into four fixed, read-only lists of KClass references held by a
 * singleton data object. The code here only stores these references and never registers, filters
 * or dispatches events; whatever reads the lists decides how each group is used. All four lists
 * are built once, when the object is first initialized, and every reader then shares the same
 * instances. No class appears in more than one list or twice in one list, so the groups partition
 * the classes named here.
 */
package player.logging

import player.event.AdBreakFinished
import player.event.AdBreakStarted
import player.event.AdError2
import player.event.AdFinishedEvent
import player.event.AdItemStateMap
import player.event.AdLinearityChanged
import player.event.AdManifestLoad
import player.event.AdManifestLoaded
import player.event.AdQuartile
import player.event.AdScheduled
import player.event.AdSkippedEvent
import player.event.AdStarted
import player.event.ApiWarning
import player.event.AudioPlaybackQualityChanged
import player.event.CastDeviceNameEvent
import player.event.CastStartEvent
import player.event.CastStopEvent
import player.event.CastWaitingForDevice
import player.event.ContentRepository
import player.event.CueEnter
import player.event.CueExit
import player.event.DestroyEvent
import player.event.DroppedVideoFrames
import player.event.ErrorEvent
import player.event.ErrorHandlers
import player.event.ErrorLog
import player.event.FrameAboutToBeRendered
import player.event.ImpressionEvent
import player.event.InfoMessageEvent
import player.event.LicenseValidatedEvent
import player.event.MetadataEvent
import player.event.MetadataLoaded
import player.event.MutedEvent
import player.event.NodeType
import player.event.Paused
import player.event.Play
import player.event.Playing
import player.event.PlaylistTransitionEvent
import player.event.RecordingCanvas
import player.event.RenderFirstFrameEvent
import player.event.ResumeEvent
import player.event.Seek
import player.event.SourceAdded
import player.event.SourceRemoved
import player.event.StallStartedEvent
import player.event.StartEvent
import player.event.SwitchMapHolder
import player.event.TimeChanged
import player.event.TimeShift
import player.event.TimeShiftedEvent
import player.event.UnmutedEvent
import player.event.VideoPlaybackQualityChanged
import player.event.VideoSizeChanged
import player.event.ViewportEventA
import player.event.ViewportEventB
import player.event.VrStereoChanged

/**
 * Player event classes used for logging, grouped into four lists.
 */
data object PlayerLoggingEventConfig {

    /**
     * Holds a single class, but listOf still yields a List, so a reader can handle every group the
     * same way whatever its size.
     */
    val initEventTypes =
        listOf(ErrorEvent::class)

    /**
     * A one-element list whose name matches a property of SourceLoggingEventConfig; the two are
     * separate properties on different objects and hold different classes, so changing one leaves
     * the other untouched.
     */
    val sourceEventTypes =
        listOf(ApiWarning::class)

    /**
     * The largest group, kept in declaration order, which matters only to a reader that depends on
     * iteration order. Its element type is inferred from the common supertype of every listed
     * class. Adding a class outside that hierarchy widens the inferred type, possibly to
     * KClass<out Any>, rather than failing here, and that can break readers that expect the
     * narrower type.
     */
    val playerEventTypes = listOf(
        ErrorLog::class,
        AdBreakStarted::class,
        AdBreakFinished::class,
        AdItemStateMap::class,
        AdError2::class,
        AdFinishedEvent::class,
        AdLinearityChanged::class,
        AdManifestLoad::class,
        AdManifestLoaded::class,
        AdQuartile::class,
        AdScheduled::class,
        AdSkippedEvent::class,
        AdStarted::class,
        AudioPlaybackQualityChanged::class,
        NodeType::class,
        CastStartEvent::class,
        CastDeviceNameEvent::class,
        CastStopEvent::class,
        CastWaitingForDevice::class,
        CueEnter::class,
        CueExit::class,
        DestroyEvent::class,
        DroppedVideoFrames::class,
        RecordingCanvas::class,
        ImpressionEvent::class,
        SwitchMapHolder::class,
        InfoMessageEvent::class,
        LicenseValidatedEvent::class,
        MetadataEvent::class,
        MutedEvent::class,
        Paused::class,
        MetadataLoaded::class,
        Play::class,
        Playing::class,
        PlaylistTransitionEvent::class,
        ContentRepository::class,
        RenderFirstFrameEvent::class,
        Seek::class,
        StartEvent::class,
        SourceAdded::class,
        SourceRemoved::class,
        ResumeEvent::class,
        StallStartedEvent::class,
        TimeShift::class,
        TimeShiftedEvent::class,
        UnmutedEvent::class,
        VideoPlaybackQualityChanged::class,
        VideoSizeChanged::class,
        VrStereoChanged::class,
        ViewportEventA::class,
        ViewportEventB::class,
    )

    /**
     * Three classes, none of which also appears in playerEventTypes, so a class is found in only
     * one of this object's groups.
     */
    val adEventTypes = listOf(
        ErrorHandlers::class,
        FrameAboutToBeRendered::class,
        TimeChanged::class,
    )
}
