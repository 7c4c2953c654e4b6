/*
 * Reports the outcome of a cast load request through the loader's event emitter, and clears the
 * loader's pending request unless the request was canceled.
 */
package app.cast3

import app.error.ErrorKind
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.google.android.gms.common.api.ResultCallback
import player.event.ApiWarning
import player.event.InfoMessageEvent

class LoadResultCallback(
    private val loader: AdSourceLoadJob
) : ResultCallback<RemoteMediaClient.MediaChannelResult> {
    override fun onResult(result: RemoteMediaClient.MediaChannelResult) {
        // A canceled result leaves pendingRequest set, so the loader still treats that request as
        // outstanding.
        if (!result.status.isCanceled) {
            loader.pendingRequest = null
        }

        val mediaError = result.mediaError
        // Without a media error, the cast status is reported only as an info message, even when
        // that status is not a success. With a media error, a RemotePlaybackFailed warning carries
        // the error's reason, type and detailed code.
        if (mediaError == null) {
            val status = result.status
            loader.eventEmitter.emit(InfoMessageEvent(
                "Loading the stream on the connected cast-compatible device resulted in cast status $status. " +
                    "See https://developers.google.com/android/reference/com/google/android/gms/cast/CastStatusCodes for details. "
            ))
        } else {
            loader.eventEmitter.emit(ApiWarning(
                ErrorKind.RemotePlaybackFailed,
                """
                        A media error occurred when loading the stream on the connected cast-compatible device:
                        Cast Status: ${result.status}
                        Reason: ${mediaError.reason}
                        Type: ${mediaError.type}
                        Detailed error code: ${mediaError.detailedErrorCode}

                        See https://developers.google.com/android/reference/com/google/android/gms/cast/MediaError for details.
                        """.trimIndent()
            ))
        }
    }
}
