/*
 * Connects the app to the Cast framework and exposes casting state as a flow. Construction checks
 * Play Services and requests the shared CastContext; when that task succeeds, the context is
 * stored and the delegate starts observing the owning lifecycle. onResume wires one
 * CastSessionListener to the context, the session manager and the current media client, and
 * onPause unwires it. The listener writes the state, and loadMedia starts playback on the receiver
 * through the current session.
 */
package app.cast2

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import castmedia.awaitLoad
import castmodel.CastUiState
import castmodel.LoadResult
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaLoadRequestData
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import timber.log.Timber
import java.util.concurrent.Executors

internal class CastDelegate(context: Context) : DefaultLifecycleObserver {

    private val executor = Executors.newSingleThreadExecutor()

    /**
     * Written by CastSessionListener through update; stateHolder is the read-only view of the same
     * state.
     */
    val stateFlow = MutableStateFlow(CastUiState.EMPTY)
    val stateHolder: StateFlow<CastUiState> = stateFlow.asStateFlow()

    /**
     * Null until the shared-instance task succeeds, and stays null when Play Services is missing
     * or the task fails; every use is null-safe.
     */
    private var castContext: CastContext? = null

    init {
        val googleApiAvailability = GoogleApiAvailability.getInstance()
        val status = googleApiAvailability.isGooglePlayServicesAvailable(context)
        if (status == ConnectionResult.SUCCESS) {
            CastContext.getSharedInstance(context, executor)
                .addOnCompleteListener { task ->
                    if (!task.isSuccessful) {
                        Timber.tag("CastDelegate").w(task.exception, "CastContext could not be initialised.")
                        return@addOnCompleteListener
                    }
                    castContext = task.result
                    // From then on the delegate follows its activity's resume and pause.
                    (context as? LifecycleOwner)?.lifecycle?.addObserver(this)
                }
        } else Timber.tag("CastDelegate").w("Google Play Services are not available on the device. Cannot start Cast service.")
    }

    private val sessionListener = CastSessionListener(this)

    /**
     * Returns FAILED when there is no context, session or media client. Otherwise it awaits the
     * load and returns LOADED only if the session is still connected or connecting, the client has
     * a media session and the result carries no media error.
     */
    suspend fun loadMedia(mediaInfo: MediaInfo?, positionSec: Int, playWhenReady: Boolean): LoadResult {
        val session = castContext?.sessionManager?.currentCastSession ?: return LoadResult.FAILED
        val remoteMediaClient = session.remoteMediaClient ?: return LoadResult.FAILED
        // Seconds become milliseconds: positionSec 90 starts playback at 90000 ms.
        val loadRequestData = MediaLoadRequestData.Builder()
            .setMediaInfo(mediaInfo)
            .setCurrentTime(positionSec * 1000L)
            .setAutoplay(playWhenReady).build()
        val result = remoteMediaClient.awaitLoad(loadRequestData)

        return if (session.isConnected || session.isConnecting) {
            if (session.remoteMediaClient!!.hasMediaSession() && result.mediaError == null) {
                LoadResult.LOADED
            } else LoadResult.FAILED
        } else LoadResult.FAILED
    }

    /**
     * The last step also detaches the listener from the client it held and clears it. The next
     * onResume then registers again rather than returning early on an equal client.
     */
    override fun onPause(owner: LifecycleOwner) {
        Timber.tag("VDKCastSession").d("ON PAUSE")
        castContext?.removeCastStateListener(sessionListener)
        castContext?.sessionManager?.run {
            removeSessionManagerListener(sessionListener, CastSession::class.java)
            val session = currentCastSession
            val remoteMediaClient = session?.remoteMediaClient
            if (remoteMediaClient != null) {
                remoteMediaClient.removeProgressListener(sessionListener)
                remoteMediaClient.unregisterCallback(sessionListener)
            }
        }
        sessionListener.setRemoteMediaClient(null)
    }

    override fun onResume(owner: LifecycleOwner) {
        Timber.tag("VDKCastSession").d("ON RESUME")

        castContext?.addCastStateListener(sessionListener)
        castContext?.sessionManager?.run {
            // Removing first keeps a single registration if onResume runs twice without a pause.
            removeSessionManagerListener(sessionListener, CastSession::class.java)
            addSessionManagerListener(sessionListener, CastSession::class.java)
            val currentSession = currentCastSession
            sessionListener.setRemoteMediaClient(currentSession?.remoteMediaClient)
        }
        // Pushes the present cast state so the flow is current without waiting for a change
        // callback.
        castContext?.let { sessionListener.onCastStateChanged(it.castState) }
    }
}
