/*
 * Feeds PlaybackService2's dropped-frame total and emits dropped-frame and video-size events.
 */
package app.playback3

import androidx.media3.common.VideoSize
import androidx.media3.exoplayer.analytics.AnalyticsListener
import player.event.DroppedVideoFrames
import player.event.VideoSizeChanged

internal class VideoMetricsListener(
    private val controller: PlaybackService2,
) : AnalyticsListener {

    override fun onDroppedVideoFrames(eventTime: AnalyticsListener.EventTime, droppedFrames: Int, elapsedMs: Long) {
        // The total grows by each batch, while the event carries only the batch. For example, 5
        // frames over 1500 ms emits DroppedVideoFrames(5, 1.5).
        controller.droppedFrames += droppedFrames
        controller.eventEmitter.emit(
            DroppedVideoFrames(droppedFrames, elapsedMs / 1000.0)
        )
    }

    override fun onVideoSizeChanged(eventTime: AnalyticsListener.EventTime, videoSize: VideoSize) {
        // An UNKNOWN size emits nothing. Zero height yields 1f. Otherwise the ratio is width ×
        // pixel ratio / height; for example, 1440×1080 with pixel ratio 4/3 gives about 1.78.
        val aspectRatio =
            if (videoSize == VideoSize.UNKNOWN) {
                null
            } else {
                val height = videoSize.height
                if (height == 0) {
                    1f
                } else {
                    videoSize.width * videoSize.pixelWidthHeightRatio / height
                }
            }
        if (aspectRatio != null) {
            controller.eventEmitter.emit(
                VideoSizeChanged(
                    width = videoSize.width,
                    height = videoSize.height,
                    aspectRatio = aspectRatio
                )
            )
        }
    }
}
