/*
 * Keeps a snapshot of remote playback state for a cast session and connects Cast callbacks to it.
 * On construction and on each CastStarted event it registers a ProgressListener and a
 * MediaStatusCallback, both holding this controller, on the remote media client; those callbacks
 * call updateState and read castState and disposed. CastStopped clears the snapshot and the
 * playlist aggregator. dispose stops any further attachment and disposes the aggregator on the
 * main thread.
 */
package app.cast3

import android.os.Handler
import android.os.Looper
import app.cast.adapter.withPlaybackState
import app.cast.util.betterGoogleCastFrameworkIsGarbage
import app.error.ErrorKind
import app.subscription2.EventEmitter
import app.subscription2.InternalEventEmitter
import app.util.Disposable
import player.event.PlayerEvent
import com.bitmovin.player.api.media.audio.AudioTrack
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import player.event.ApiWarning
import playerstate.PlayerState

class CastSessionController(
    val castContext: CastContext,
    val playlistStateAggregator: PlaylistStateAggregator,
    val eventEmitter: InternalEventEmitter,
    val publicEventEmitter: EventEmitter,
    private val mainHandler: Handler
) : Disposable {
    /**
     * Checked by attachListeners and by the status callbacks; once it is true, no new listeners
     * are attached and those callbacks return early.
     */
    var disposed = false

    var castState = PlayerState()

    private val progressListener = ProgressListener(this)

    private val callback = MediaStatusCallback(this)

    init {
        publicEventEmitter.addListener(::onCastStarted)
        publicEventEmitter.addListener(::onCastStopped)
        // Attachment runs on the main looper: inline when the caller is already on it, otherwise
        // posted through mainHandler.
        val task = Runnable { attachListeners() }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run()
        } else {
            mainHandler.post(task)
        }
    }

    private fun onCastStarted(event: PlayerEvent.CastStarted) {
        attachListeners()
    }

    private fun onCastStopped(event: PlayerEvent.CastStopped) {
        reset()
    }

    fun attachListeners() {
        if (disposed) return

        val remoteClient = betterGoogleCastFrameworkIsGarbage.remoteClient(castContext)
        if (remoteClient == null) {
            publicEventEmitter.emit(ApiWarning(ErrorKind.General, "Could not attach listeners to remote media client."))
            return
        }
        // Removing before adding means repeated calls, from init and from each CastStarted, do not
        // stack duplicate registrations of the same listener.
        remoteClient.removeProgressListener(progressListener)
        remoteClient.unregisterCallback(callback)

        // Progress updates are requested every 500 ms.
        remoteClient.addProgressListener(progressListener, 500)
        remoteClient.registerCallback(callback)

        playlistStateAggregator.update(remoteClient)
    }

    fun reset() = synchronized(castState) {
        castState = PlayerState()
        playlistStateAggregator.reset()
    }

    override fun dispose() {
        disposed = true
        publicEventEmitter.removeListener(::onCastStarted)
        publicEventEmitter.removeListener(::onCastStopped)
        // The aggregator is disposed on the main looper, in the same way attachment is.
        val task = Runnable { playlistStateAggregator.dispose() }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run()
        } else {
            mainHandler.post(task)
        }
    }

    fun updateState(
        remoteMediaClient: RemoteMediaClient,
        position: Double? = null,
        subtitleTrack: SubtitleTrack? = null,
        audioTrack: AudioTrack? = null,
    ) = synchronized(castState) {
        // Each update builds a new PlayerState from the previous one, the client's current media
        // status and the given position and tracks; null arguments are passed to withPlaybackState
        // unchanged.
        val state = castState
        castState = withPlaybackState(
            state = state,
            status = remoteMediaClient.mediaStatus,
            subtitleTrack = subtitleTrack,
            audioTrack = audioTrack,
            position = position
        )
    }
}
