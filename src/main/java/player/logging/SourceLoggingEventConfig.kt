/*
 * Groups source event classes into four read-only lists of KClass references on a singleton data
 * object, built once on first access and shared by all readers. No class is listed twice, either
 * within a group or across groups. The object only holds these lists; how each group is consumed
 * is decided by whatever reads them.
 */
package player.logging

import player.event.AudioDownloadQualityChanged
import player.event.AudioQualitiesChanged
import player.event.AudioQualityAdded
import player.event.AudioQualityChanged
import player.event.AudioQualityRemoved
import player.event.AudioTrackAdded
import player.event.AudioTrackChanged
import player.event.AudioTrackRemoved
import player.event.AudioTracksChanged
import player.event.DownloadFinishedRecord
import player.event.DrmDataParsed
import player.event.DurationChanged
import player.event.ErrorEvent2
import player.event.InfoEvent
import player.event.LoadEvent
import player.event.LoadedEvent
import player.event.MetadataParsedEvent
import player.event.PeriodChangedEvent
import player.event.PlayerWarning
import player.event.SubtitleEvent
import player.event.SubtitleTrackAddedEvent
import player.event.SubtitleTrackChangedEvent
import player.event.SubtitleTrackRemovedEvent
import player.event.SubtitleTracksChangedEvent
import player.event.VideoDownloadQualityChangedEvent
import player.event.VideoQualitiesChangedEvent
import player.event.VideoQualityAddedEvent
import player.event.VideoQualityChangedEvent
import player.event.VideoQualityRemoved

/**
 * Source event classes used for logging, grouped into four lists.
 */
data object SourceLoggingEventConfig {

    /**
     * One-element list. ErrorEvent2 is a separate class from the ErrorEvent used in
     * PlayerLoggingEventConfig, so the two objects never share this entry.
     */
    val lifecycleEventTypes = listOf(ErrorEvent2::class)

    /**
     * A single class, held as a list so it can be read the same way as the larger groups.
     */
    val trackEventTypes = listOf(PlayerWarning::class)

    /**
     * Like the largest player group, its element type is inferred from the classes' common
     * supertype, so a class outside that hierarchy changes the property's type. A duplicate entry
     * would be kept, because listOf does not remove repeats.
     */
    val sourceEventTypes =
        listOf(
            AudioDownloadQualityChanged::class,
            AudioQualitiesChanged::class,
            AudioQualityAdded::class,
            AudioQualityChanged::class,
            AudioQualityRemoved::class,
            AudioTrackAdded::class,
            AudioTrackChanged::class,
            AudioTrackRemoved::class,
            AudioTracksChanged::class,
            DrmDataParsed::class,
            DurationChanged::class,
            InfoEvent::class,
            LoadEvent::class,
            LoadedEvent::class,
            MetadataParsedEvent::class,
            PeriodChangedEvent::class,
            SubtitleTrackAddedEvent::class,
            SubtitleTrackChangedEvent::class,
            SubtitleTrackRemovedEvent::class,
            SubtitleTracksChangedEvent::class,
            SubtitleEvent::class,
            VideoDownloadQualityChangedEvent::class,
            VideoQualitiesChangedEvent::class,
            VideoQualityAddedEvent::class,
            VideoQualityChangedEvent::class,
            VideoQualityRemoved::class,
        )

    /**
     * One-element list. DownloadFinishedRecord appears nowhere else in either object.
     */
    val liveEventTypes = listOf(DownloadFinishedRecord::class)
}
