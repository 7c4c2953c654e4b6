/*
 * After a remote media request completes, this resumes or pauses remote playback according to
 * shouldPlay, whatever the result contains.
 */
package app.cast3

import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.google.android.gms.common.api.ResultCallback

internal class PlaybackResultCallback(
    private val remoteMediaClient: RemoteMediaClient,
    private val shouldPlay: Boolean
) : ResultCallback<RemoteMediaClient.MediaChannelResult> {

    override fun onResult(mediaChannelResult: RemoteMediaClient.MediaChannelResult) {
        if (shouldPlay) {
            remoteMediaClient.play()
        } else {
            remoteMediaClient.pause()
        }
    }
}
