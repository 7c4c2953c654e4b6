/*
 * Watches one source's state and, on every change, runs a PsshCollector that emits newly seen
 * Widevine PSSH data for that source. The collection lives in a child scope that dispose()
 * cancels.
 */
package drm

import androidx.media3.common.DrmInitData
import app.asset.MappedFlow
import app.concurrent.ScopeProvider
import app.subscription2.SourceEventEmitter
import app.player.exo.ExoPlayer
import app.player.state3.SourceStateStore
import app.scope.createChildScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Collects the PSSH boxes of a single source's manifest and emits them as events.
 */
class DrmSourceController(
  val sourceId: String,
  coroutineScope: ScopeProvider,
  store: SourceStateStore,
  val eventEmitter: SourceEventEmitter,
  val exoPlayer: ExoPlayer,
) : Disposable {

  private val scope = coroutineScope.createChildScope(null)

  /**
   * Holds the scheme data already emitted, so that repeated state emissions do not re-emit the
   * same PSSH box.
   */
  val processedSchemeData = mutableListOf<DrmInitData.SchemeData>()

  init {
    // Every emission of the mapped flow triggers a full manifest scan. Collection continues until
    // the scope is cancelled.
    MappedFlow(store.getState().sourceState.flow, 5)
      .onEach(PsshCollector(this)::collect)
      .launchIn(scope)
  }

  override fun dispose() {
    scope.cancel(null)
  }
}
