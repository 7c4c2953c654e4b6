/*
 * Moves playback between the local and the remote cast player in response to player events.
 * Listeners registered at construction set flags that startRemotePlayback reads when CastStarted
 * arrives, and CastStopping moves playback back to the local player at the position the remote one
 * reached. autoplayOnCast and useLocalTime are only ever set to true here, so once set they stay
 * true for later cast sessions unless changed through their public setters.
 */
package app.cast3

import app.playback2.SeekListener
import app.playback3.CastPlayer
import app.playback3.DefaultSource
import app.playback3.PlaybackAdapter
import app.playback3.PlaybackService
import app.playback3.SourceProvider
import app.player.state3.PlayerStore
import app.playlist.PlaylistConfig
import app.subscription.ui.isPlaybackActive
import app.subscription2.CastEventEmitter
import app.subscription2.EventEmitter
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.source.TimelineReferencePoint
import com.bitmovin.player.event.PrivateCastEvent

class CastPlaybackCoordinator(
    private val store: PlayerStore,
    private val eventEmitter: EventEmitter,
    private val sourceProvider: SourceProvider,
    private val playlist: SeekListener,
    private val localPlaybackService: PlaybackService,
    private val localPlayer: PlaybackAdapter,
    private val remoteSourceLoader: RemoteSourceLoader,
    private val remotePlayer: CastPlayer,
    private val castEventEmitter: CastEventEmitter,
) {
    var autoplayOnCast = false
    var useLocalTime = false
    var skipSeekOnResume = false

    init {
        eventEmitter.addListener(PlayerEvent.Playing::class, ::onPlaying)
        eventEmitter.addListener(PlayerEvent.CastStarted::class, ::onCastStarted)
        eventEmitter.addListener(PlayerEvent.CastWaitingForDevice::class, ::onCastWaitingForDevice)
        castEventEmitter.addListener(PrivateCastEvent.CastStopping::class, ::onCastStopping)
    }

    private fun onPlaying(event: PlayerEvent.Playing) {
        autoplayOnCast = true
    }

    private fun onCastStarted(event: PlayerEvent.CastStarted) {
        startRemotePlayback()
    }

    private fun onCastWaitingForDevice(event: PlayerEvent.CastWaitingForDevice) {
        useLocalTime = true
    }

    private fun onCastStopping(event: PrivateCastEvent.CastStopping) {
        resumeLocalPlayback()
    }

    // Continues locally from the position the remote player reached.
    private fun resumeLocalPlayback() {
        // Local play resumes only when the store reports active playback and no ad; with
        // skipSeekOnResume set, that path returns before any seek, otherwise the position is still
        // synced below.
        if (isPlaybackActive(store.playbackState.holder.flow.value) && !store.adState.holder.flow.value) {
            localPlaybackService.play()
            if (skipSeekOnResume) {
                return
            }
        }
        // Without a current source the local player itself is moved; with one, the playlist seeks
        // inside that source. Live streams take the remote time shift in both cases instead of the
        // current time.
        val currentSource = sourceProvider.getCurrentSource()
        if (currentSource == null) {
            if (remotePlayer.sourceInfo.isLive) {
                localPlayer.timeShift(remotePlayer.timeShiftService.timeShift)
            } else {
                localPlayer.seek(remotePlayer.currentTime)
            }
        } else if (remotePlayer.sourceInfo.isLive) {
            localPlayer.timeShift(remotePlayer.timeShiftService.timeShift)
        } else {
            playlist.seek(currentSource, remotePlayer.currentTime)
        }
    }

    private fun startRemotePlayback() {
        val currentSource = sourceProvider.getCurrentSource()
        val playlistConfig = PlaylistConfig(sourceProvider.getSources())
        val playbackSpeed = localPlayer.player.playbackSpeed
        val autoplay = autoplayOnCast
        // useLocalTime starts the receiver at the local player's time; otherwise the source's
        // startOffset is used unless it is measured from the timeline End. Example: startOffset 30
        // from Start gives 30, from End gives null. A current source that is not a DefaultSource
        // makes the cast throw.
        val startTime = if (useLocalTime) {
            localPlayer.currentTime
        } else {
            (currentSource as DefaultSource?)?.config?.options?.let { options ->
                if (options.startOffsetTimelineReference != TimelineReferencePoint.End) options.startOffset else null
            }
        }
        // A null startTime lets RemoteSourceLoader work out its own start from the current source.
        remoteSourceLoader.loadPlaylist(playlistConfig, playbackSpeed, autoplay, startTime = startTime)
    }
}
