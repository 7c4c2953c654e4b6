/*
 * Creates a named coroutine scope from the given prefetch scope and posts a DispatchSupplier built
 * from this instance once, during construction; dispose cancels that scope.
 */
package app.drm2

import lifecycle.Disposable
import utils.MathUtils
import app.player.exo.ExoPlayer
import app.subscription2.EventEmitter
import drm.DrmManager
import tools.Analytics
import metadata.DispatchSupplier
import kotlinx.coroutines.cancel
import scopes.PrefetchScope
import tracking.DependencyCreator

class NagraConnectPrefetcher(
    coroutineScope: PrefetchScope,
    eventEmitter: EventEmitter,
    drmSessionManagerProvider: DrmManager,
    val exoPlayer: ExoPlayer,
    val dependencyCreator: DependencyCreator
) : Disposable {

    val scope = Analytics.createNamedScope(coroutineScope, "NagraConnectPrefetchingService")

    init {
        MathUtils.post(DispatchSupplier(this, 12));
    }

    override fun dispose() {
        // Cancels every coroutine launched in scope, so nothing keeps running after disposal.
        scope.cancel()
    }
}
