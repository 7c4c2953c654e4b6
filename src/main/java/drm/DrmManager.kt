/*
 * Builds DRM session managers for player sources and hands out cached ones through a mutex.
 * createSessionManager chooses a license data-source factory from the source's DRM config type and
 * wraps it in a PlayerDrmSessionManager. acquireSession first looks in the shared cache and calls
 * the supplied factory only on a miss, storing the result for later callers. Each step emits an
 * InfoEvent on the player-level emitter.
 */
package drm

import C2.h_2
import android.content.Context
import androidx.media3.common.util.Util
import androidx.media3.exoplayer.drm.DrmSessionManager
import app.drm.ClearKeyRequest
import app.emitter.PlayerEventEmitter
import app.mediasource.PlayerErrorReporter
import app.event.CallbackAdapter
import app.events.InfoEvent
import app.exceptions.UnsupportedDrmException
import app.playback3.ConfigService
import app.playback3.PlayerSource
import com.bitmovin.player.api.drm.ClearKeyConfig
import com.bitmovin.player.api.drm.DrmConfig
import com.bitmovin.player.api.drm.NagraConnectConfig
import com.bitmovin.player.api.drm.PlayReadyConfig
import com.bitmovin.player.api.drm.WidevineConfig
import com.bitmovin.player.api.offline.OfflineSourceConfig
import drm.callback.createMediaDrmCallback
import drm.media.MediaDrmProvider
import drm.session.FrameworkMediaDrmFactory
import drm.session.PlayerDrmSessionManager
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Creates DRM session managers for sources. The [createSessionManager] method returns
 * a new [PlayerDrmSessionManager] instance for each call.
 * Acquired session managers are cached per DRM configuration and reused.
 */
internal class DrmManager constructor(
  val drmSessionManagerCache: DrmSessionManagerCache,
  private val context: Context,
  private val configService: ConfigService,
  private val eventEmitter: PlayerEventEmitter,
  private val frameworkMediaDrmFactory: FrameworkMediaDrmFactory,
) {
  /**
   * Serialises cache lookup and insertion so that concurrent callers for the same config cannot
   * both miss and each create a manager.
   */
  private val mutex = Mutex()
  /**
   * Creates a new manager on every call and does no caching itself. acquireSession is the path
   * that reuses managers.
   */
  fun createSessionManager(
    mediaSource: PlayerSource,
  ): PlayerDrmSessionManager {
    val sourceConfig = mediaSource.config
    val drmConfig = sourceConfig.i
    // Only offline source configs supply a license key. For other configs the key is null and the
    // manager keeps its default mode.
    val offlineSourceConfig = sourceConfig as? OfflineSourceConfig
    val offlineLicenseKey = offlineSourceConfig?.s
    val eventEmitter = mediaSource.emitter
    val errorController = PlayerErrorReporter(mediaSource)
    val cmdDispatcher = Nc.a_2(mediaSource, 10)
    val source = sourceConfig.q
    // ClearKey gets its own request object. Widevine, NagraConnect and PlayReady share one
    // callback built with the user agent. Any other config type throws UnsupportedDrmException
    // before a manager is built.
    when {
      drmConfig is ClearKeyConfig -> ClearKeyRequest(
        drmConfig,
      )
      drmConfig is WidevineConfig ||
        drmConfig is NagraConnectConfig ||
        drmConfig is PlayReadyConfig -> {
        // The user agent is derived from the application context plus a string resource.
        val userAgent = Util.getUserAgent(
          context,
          context.getString(2131951678),
        )
        createMediaDrmCallback(
          drmConfig,
          userAgent,
          CallbackAdapter(eventEmitter, 13),
          configService.playerConfig,
          errorController,
          source.a,
        )
      }
      else -> throw UnsupportedDrmException(
        null,
        null,
      )
    }.let { drmHttpDataSourceFactory ->
      val optionalKeyRequestParameters = HashMap<String, String>()
      // If either tweak flag is set, video and audio tracks use DRM sessions even when clear.
      // Otherwise the array is empty.
      val tweaksConfig = configService.playerConfig.j
      // Track types 2 (video) and 1 (audio) also use DRM sessions for clear content
      val useDrmSessionsForClearContentTrackTypes =
        if (tweaksConfig.e || tweaksConfig.f) intArrayOf(2, 1) else IntArray(0)

      // The second-to-last argument is 5 * 60_000 ms, which is 300,000 ms or five minutes.
      return PlayerDrmSessionManager(
        drmConfig.b,
        MediaDrmProvider(
          errorController,
          cmdDispatcher,
          drmConfig,
          frameworkMediaDrmFactory,
        ),
        drmHttpDataSourceFactory,
        optionalKeyRequestParameters,
        true,
        useDrmSessionsForClearContentTrackTypes,
        true,
        Id.a_2(),
        5 * 60_000L,
        configService.playerConfig.j.A,
      ).apply {
        // With an offline key, setMode is called with mode 0 and that key before the manager is
        // returned, and an info event reports the offline playback.
        if (offlineLicenseKey != null) {
          setMode(0, offlineLicenseKey)
          val event = InfoEvent("Using offline license key for playback.")
          this@DrmManager.eventEmitter.emit(event)
        }
      }
    }
  }

  /**
   * The cache key is built from three fields of the config, so configs that match on those fields
   * share one manager.
   */
  suspend fun acquireSession(
    drmConfig: DrmConfig,
    cmdDispatcher: () -> Any,
  ): DrmSessionManager {
    val cache = this.drmSessionManagerCache.sessionManagers
    mutex.withLock {
      val existingDrmSession: DrmSessionManager? = cache[
        DrmConfigKey(
          drmConfig.b,
          drmConfig.a,
          drmConfig.e_3,
        ),
      ]
      // Reports whether this call reuses an existing manager or creates a new one.
      eventEmitter.emit(
        InfoEvent(
          if (existingDrmSession != null) {
            "Reusing DRM session."
          } else {
            "No DRM session to reuse, creating new one."
          },
        ),
      )
      // The factory runs while the mutex is held, and its result must be an h_2 for the wrap to
      // succeed. The new wrapper is stored before it is returned.
      return existingDrmSession
        ?: DrmSessionManagerWrapper(cmdDispatcher.invoke() as h_2).also {
          this.drmSessionManagerCache.put(drmConfig, it)
        }
    }
  }
}
