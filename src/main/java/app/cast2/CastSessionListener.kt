/*
 * Translates Cast framework callbacks into CastUiState in the delegate's stateFlow. One object
 * serves as cast state listener, session manager listener, media client callback and progress
 * listener; the delegate registers it on resume and removes it on pause. Session start and resume
 * store the session and attach its RemoteMediaClient, while end and suspension detach it. The
 * attached client then drives status and progress updates, and each change replaces only the
 * affected fields.
 */
package app.cast2

import castmedia.MediaCategory
import castmodel.CastState
import castmodel.CastUiState
import castmodel.MediaInfoState
import castmodel.PlayerState
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.MediaStatus
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.CastStateListener
import com.google.android.gms.cast.framework.SessionManagerListener
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import kotlinx.coroutines.flow.update
import statuscodes.ErrorCategories
import timber.log.Timber
import com.google.android.gms.cast.framework.CastState as GmsCastState

internal class CastSessionListener(private val delegate: CastDelegate) :
    RemoteMediaClient.Callback(),
    CastStateListener,
    SessionManagerListener<CastSession>,
    RemoteMediaClient.ProgressListener {

    /**
     * MutableStateFlow.update retries the transform until its compare-and-set succeeds, so
     * concurrent writes are not lost.
     */
    private fun update(transform: (CastUiState) -> CastUiState) {
        delegate.stateFlow.update(transform)
    }

    /**
     * The client this listener is currently registered with; null when detached.
     */
    private var remoteMediaClient: RemoteMediaClient? = null

    /**
     * Does nothing for the same client, so repeated calls never register twice. Otherwise it
     * unregisters from the old client and registers with the new one for status callbacks and
     * progress every 1000 ms. It then publishes the new client's media state at once.
     */
    fun setRemoteMediaClient(newRemoteMediaClient: RemoteMediaClient?) {
        if (remoteMediaClient == newRemoteMediaClient) return

        remoteMediaClient?.run {
            unregisterCallback(this@CastSessionListener)
            removeProgressListener(this@CastSessionListener)
        }
        remoteMediaClient = newRemoteMediaClient
        remoteMediaClient?.run {
            Timber.tag("VDKCastSession").d("setRemoteMediaClient not null")

            registerCallback(this@CastSessionListener)
            addProgressListener(this@CastSessionListener, 1000L)
            updateMediaState()
        }
    }

    /**
     * Reads the attached client's status and metadata and overwrites media info, player state, ad
     * flag and live flag; without a client nothing changes.
     */
    fun updateMediaState() {
        remoteMediaClient?.run {
            // A null status maps to UNKNOWN, and so does IDLE with reason FINISHED; any other idle
            // reason becomes IDLE.
            val mappedPlayerState = when (mediaStatus?.playerState) {
                MediaStatus.PLAYER_STATE_IDLE -> {
                    if (mediaStatus?.idleReason == MediaStatus.IDLE_REASON_FINISHED) PlayerState.UNKNOWN else PlayerState.IDLE
                }

                MediaStatus.PLAYER_STATE_PLAYING -> PlayerState.PLAYING
                MediaStatus.PLAYER_STATE_PAUSED -> PlayerState.PAUSED
                MediaStatus.PLAYER_STATE_BUFFERING -> PlayerState.BUFFERING
                MediaStatus.PLAYER_STATE_LOADING -> PlayerState.LOADING
                else -> PlayerState.UNKNOWN
            }

            val metadata = mediaInfo?.metadata
            // Without metadata the whole media info resets to EMPTY. With it, a missing id, title,
            // subtitle or image becomes an empty string, and unlisted media types fall back to
            // GENERIC.
            val mappedMediaInfo = if (metadata == null) MediaInfoState.EMPTY else {
                MediaInfoState(
                    mediaId = mediaInfo?.contentId ?: "",
                    mediaCategory = when (metadata.mediaType) {
                        MediaMetadata.MEDIA_TYPE_MOVIE -> MediaCategory.MOVIE
                        MediaMetadata.MEDIA_TYPE_TV_SHOW -> MediaCategory.TV_SHOW
                        MediaMetadata.MEDIA_TYPE_MUSIC_TRACK -> MediaCategory.MUSIC
                        else -> MediaCategory.GENERIC
                    },
                    mediaName = metadata.getString(MediaMetadata.KEY_TITLE) ?: "",
                    mediaSubtitle = metadata.getString(MediaMetadata.KEY_SUBTITLE) ?: "",
                    imageUrl = metadata.images.firstOrNull()?.url?.toString() ?: ""
                )
            }

            Timber.tag("VDKCastSession").d("updateMediaState mediaStatus: ${mediaStatus?.toJson()}")

            // Progress and duration keep their last reported values.
            update {
                it.copy(
                    playback = it.playback.copy(
                        mediaInfo = mappedMediaInfo,
                        playerState = mappedPlayerState,
                        isPlayingAd = isPlayingAd,
                        isLiveStream = isLiveStream
                    )
                )
            }
        }
    }

    /**
     * Maps the framework's integer constant to the app's CastState, with unlisted values as
     * UNKNOWN; the delegate also calls this directly on resume.
     */
    override fun onCastStateChanged(newState: Int) {
        Timber.tag("VDKCastSession").d("onCastStateChanged $newState")
        val castState = when (newState) {
            GmsCastState.CONNECTED -> CastState.CONNECTED
            GmsCastState.CONNECTING -> CastState.CONNECTING
            GmsCastState.NOT_CONNECTED -> CastState.NOT_CONNECTED
            GmsCastState.NO_DEVICES_AVAILABLE -> CastState.NO_DEVICE_AVAILABLE
            else -> CastState.UNKNOWN
        }
        update { it.copy(castState = castState) }
    }

    /**
     * Arrives at the 1000 ms interval set in setRemoteMediaClient and replaces only progress and
     * duration.
     */
    override fun onProgressUpdated(progressMs: Long, durationMs: Long) {
        Timber.tag("VDKCastSession").d("onProgressUpdated progressMs: $progressMs durationMs: $durationMs")
        update {
            it.copy(
                playback = it.playback.copy(
                    progressMs = progressMs,
                    durationMs = durationMs
                )
            )
        }
    }

    /**
     * Clears the session from state and detaches the client. Suspension, by contrast, detaches the
     * client but leaves the stored session in place.
     */
    override fun onSessionEnded(session: CastSession, error: Int) {
        Timber.tag("VDKCastSession").d("onSessionEnded. Reason: ${ErrorCategories.reasonName(error)}")
        update { it.copy(session = null) }
        setRemoteMediaClient(null)
    }

    override fun onSessionEnding(session: CastSession) {
        Timber.tag("VDKCastSession").d("onSessionEnding")
    }

    /**
     * Failures and the in-progress callbacks are only logged and leave state unchanged.
     */
    override fun onSessionResumeFailed(session: CastSession, error: Int) {
        Timber.tag("VDKCastSession").d("onSessionResumeFailed. Reason: ${ErrorCategories.reasonName(error)}")
    }

    /**
     * Resume and start both store the session and attach its media client, which publishes its
     * media state at once.
     */
    override fun onSessionResumed(session: CastSession, wasSuspended: Boolean) {
        Timber.tag("VDKCastSession").d("onSessionResumed. wasSuspended $wasSuspended")
        update { it.copy(session = session) }
        setRemoteMediaClient(session.remoteMediaClient)
    }

    override fun onSessionResuming(session: CastSession, sessionId: String) {
        Timber.tag("VDKCastSession").d("onSessionResuming")
    }

    override fun onSessionStartFailed(session: CastSession, error: Int) {
        Timber.tag("VDKCastSession").d("onSessionStartFailed. Reason: ${ErrorCategories.reasonName(error)}")
    }

    override fun onSessionStarted(session: CastSession, sessionId: String) {
        Timber.tag("VDKCastSession").d("onSessionStarted. Session Id: $sessionId")
        update { it.copy(session = session) }
        setRemoteMediaClient(session.remoteMediaClient)
    }

    override fun onSessionStarting(session: CastSession) {
        Timber.tag("VDKCastSession").d("onSessionStarting")
    }

    override fun onSessionSuspended(session: CastSession, reason: Int) {
        Timber.tag("VDKCastSession").d("onSessionSuspended. Reason: ${ErrorCategories.reasonName(reason)}")
        setRemoteMediaClient(null)
    }

    /**
     * Any media client status change re-reads the whole media state.
     */
    override fun onStatusUpdated() {
        Timber.tag("VDKCastSession").d("onStatusUpdated")
        updateMediaState()
    }
}
