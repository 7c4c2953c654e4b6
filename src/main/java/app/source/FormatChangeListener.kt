/*
 * Forwards ExoPlayer video and audio input format changes to the owning SourceManager's store as
 * format-changed events. Each event is built from the format plus that manager's source config.
 * Events are dropped after the manager is disposed, or when they belong to a window other than the
 * one currently playing.
 */
package app.source

import helpers.UrlHelper
import mappers.PlaylistMapper
import androidx.media3.common.Format
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime
import app.player.state3.AudioFormatChangedEvent
import app.player.state3.VideoFormatChangedEvent

class FormatChangeListener(
    val source: SourceManager
) : AnalyticsListener {

    override fun onVideoInputFormatChanged(eventTime: EventTime, format: Format) {
        // Skips events for windows other than the current one, such as media that is preloading.
        if (source.disposed || eventTime.currentWindowIndex != eventTime.windowIndex) {
            return
        }

        source.store.dispatch(VideoFormatChangedEvent(UrlHelper.videoFormatEvent(
            format,
            SourceManager.getSourceConfig(source)
        )))
    }

    override fun onAudioInputFormatChanged(eventTime: EventTime, format: Format) {
        if (source.disposed || eventTime.currentWindowIndex != eventTime.windowIndex) {
            return
        }

        source.store.dispatch(AudioFormatChangedEvent(PlaylistMapper.audioFormatEvent(
            format,
            SourceManager.getSourceConfig(source)
        )))
    }
}
