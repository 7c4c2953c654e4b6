/*
 * Re-emits each video frame's render timing as a FrameAboutToBeRendered event. Presentation time
 * in microseconds becomes playbackTime, and release time in nanoseconds becomes offset, both
 * unconverted.
 */
package app.playback3

import android.media.MediaFormat
import androidx.media3.common.Format
import androidx.media3.exoplayer.video.VideoFrameMetadataListener
import player.event.FrameAboutToBeRendered

internal class RenderTimeListener(
    private val controller: PlaybackAdapter,
) : VideoFrameMetadataListener {

    override fun onVideoFrameAboutToBeRendered(presentationTimeUs: Long, releaseTimeNs: Long, format: Format, mediaFormat: MediaFormat?) {
        controller.eventEmitter.emit(
            FrameAboutToBeRendered(
                playbackTime = presentationTimeUs,
                offset = releaseTimeNs,
            )
        )
    }
}
