/*
 * Binds one DRM config to one source so that acquire() obtains a cached session manager, building
 * one from that source only when DrmManager has none to reuse.
 */
package drm

import androidx.media3.exoplayer.drm.DrmSessionManager
import app.playback3.PlayerSource
import com.bitmovin.player.api.drm.DrmConfig

internal class DrmSessionAcquisition(
  private val drmManager: DrmManager,
  private val drmConfig: DrmConfig,
  private val exoMediaSource: PlayerSource,
) {
  suspend fun acquire(): DrmSessionManager = drmManager.acquireSession(
    drmConfig,
    {
      drmManager.createSessionManager(
        exoMediaSource,
      )
    },
  )
}
