/*
 * Turns Cast remote media client callbacks into player events for a CastSessionController. Queue
 * and status updates both refresh the controller's playlist aggregator. A status update also
 * rebuilds the audio and subtitle track lists from the media status and emits them, records the
 * active tracks in the controller's state, and then emits that state. Media errors become
 * RemotePlaybackFailed warnings on the public emitter.
 */
package app.cast3

import app.cast.event.AudioTracksEvent
import app.cast.event.CastPlayerStateEvent
import app.cast.event.SubtitleTracksEvent
import app.cast.util.betterGoogleCastFrameworkIsGarbage
import app.error.ErrorKind
import app.subscription.ui.findActiveTrack
import app.subscription.ui.getAudioTracks
import app.subtitle.SubtitleService
import com.bitmovin.player.api.media.audio.AudioTrack
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import com.google.android.gms.cast.MediaError
import com.google.android.gms.cast.MediaTrack
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import player.event.ApiWarning

class MediaStatusCallback(
    private val controller: CastSessionController
) : RemoteMediaClient.Callback() {
    /**
     * Unlike the update callbacks, this one does not check disposed, so media errors are still
     * reported after dispose.
     */
    override fun onMediaError(error: MediaError) {
        controller.publicEventEmitter.emit(ApiWarning(
            ErrorKind.RemotePlaybackFailed,
            """
        A media error occurred on the connected cast-compatible device:
        Reason: ${error.reason}
        Type: ${error.type}
        Detailed error code: ${error.detailedErrorCode}

        See https://developers.google.com/android/reference/com/google/android/gms/cast/MediaError for details.
        """.trimIndent()
        ))
    }

    override fun onQueueStatusUpdated() {
        if (controller.disposed) return

        val remoteMediaClient = betterGoogleCastFrameworkIsGarbage.remoteClient(controller.castContext)
        // The client can be null here, and it is passed to the aggregator as it is.
        controller.playlistStateAggregator.update(remoteMediaClient)
    }

    override fun onStatusUpdated() {
        if (controller.disposed) return

        val remoteMediaClient = betterGoogleCastFrameworkIsGarbage.remoteClient(controller.castContext)
        controller.playlistStateAggregator.update(remoteMediaClient)

        if (remoteMediaClient != null) {
            // Audio tracks are built from getAudioTracks and subtitle tracks from the text tracks,
            // so changing either source list changes what the events report.
            val audioTracks = remoteMediaClient.mediaStatus.getAudioTracks().map {
                AudioTrack(
                    it.contentId,
                    it.name ?: it.language ?: it.id.toString(),
                    it.id.toString(),
                    language = it.language
                )
            }
            controller.eventEmitter.emit(AudioTracksEvent(audioTracks.toTypedArray()))

            // Only TYPE_TEXT media tracks become subtitle tracks; a null media info or track list
            // gives an empty list.
            val textTracks = remoteMediaClient.mediaStatus?.mediaInfo?.mediaTracks.orEmpty().filter { it.type == MediaTrack.TYPE_TEXT }.map {
                SubtitleTrack(
                    it.contentId,
                    it.contentType,
                    it.name ?: it.language ?: it.id.toString(),
                    it.id.toString(),
                    language = it.language
                )
            }

            controller.eventEmitter.emit(SubtitleTracksEvent(textTracks.toTypedArray()))

            val activeSubtitle = remoteMediaClient.mediaStatus.findActiveTrack(textTracks)
            val activeAudio = remoteMediaClient.mediaStatus.findActiveTrack(audioTracks)
            controller.updateState(
                remoteMediaClient,
                subtitleTrack = activeSubtitle ?: SubtitleService.offTrack,
                audioTrack = activeAudio
            )

            // This is emitted after updateState, so listeners receive the snapshot that already
            // includes these tracks.
            controller.eventEmitter.emit(CastPlayerStateEvent(controller.castState))
        }
    }
}
