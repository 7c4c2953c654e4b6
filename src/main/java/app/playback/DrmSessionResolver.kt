/*
 * Chooses the DRM session manager for the single source named by sourceId. ExoPlayer's get ignores
 * the media item and delegates to resolveDrmSession. That method first may reuse the shared
 * session manager kept in the player store, emitting an info event when it does. Otherwise it asks
 * the DRM manager for a new session manager, or reports that DRM is unsupported.
 */
package app.playback

import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.drm.DrmSessionManager
import androidx.media3.exoplayer.drm.DrmSessionManagerProvider

import player.event.InfoEvent
import app.playback3.DefaultSource
import app.playback3.SourceProvider

import app.player.state3.PlayerStore
import app.subscription2.SourceEventEmitter
import drm.DrmManager

import com.bitmovin.player.api.PlayerConfig

import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.runBlocking

internal class DrmSessionResolver(
    private val sourceId: String,
    private val playerConfig: PlayerConfig,
    private val playbackSessionStore: PlayerStore,
    private val sourceProvider: SourceProvider,
    private val drmSessionManagerProvider: DrmManager,
    private val eventEmitter: SourceEventEmitter
) : DrmSessionManagerProvider {

    override fun get(mediaItem: MediaItem): DrmSessionManager {
        return resolveDrmSession()
    }

    fun resolveDrmSession(): DrmSessionManager {
        val source = sourceProvider.getSourceById(sourceId)
        // A lambda, so the store is read only when reuse is allowed by the condition below.
        val previousSessionProvider = { playbackSessionStore.state.sharedDrmSessionManager }

        // A clear source may reuse the DRM session of the previous source.
        val reusedSession = if (playerConfig.j.f && (source as DefaultSource).config.drmConfig == null) {
            previousSessionProvider.invoke()
        } else {
            null
        }
        // Emits only on actual reuse; a null in the store falls through to the normal path
        // silently.
        if (reusedSession != null) {
            eventEmitter.emit(InfoEvent("Reusing DRM session from previous source for current clear source."))
        }

        // With nothing reused, the e_3 flag on the DRM config picks the path, and a source without
        // DRM config gets DRM_UNSUPPORTED. The source must be a DefaultSource here, or the cast
        // throws.
        return reusedSession ?: with(drmSessionManagerProvider) {
            val drmConfig = (source as DefaultSource).config.drmConfig
            when (drmConfig?.e_3) {
                // runBlocking blocks the calling thread until acquireSession completes.
                true -> runBlocking(EmptyCoroutineContext) { acquireSession(drmConfig, source) }
                false -> createSessionManager(source)
                else -> DrmSessionManager.DRM_UNSUPPORTED
            }
        }
    }
}
