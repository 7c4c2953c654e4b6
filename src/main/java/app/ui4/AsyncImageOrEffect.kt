/*
 * Gives one callable two behaviours, chosen by kind. Kind 0 adds a crossfade to a Coil image
 * request builder and returns the builder; any other kind ignores its argument and returns a new
 * DisposableEffectCleanup.
 */
package app.ui4

import app.page.ui.DisposableEffectCleanup
import coil.request.ImageRequest
import coil.transition.CrossfadeTransition

class AsyncImageOrEffect(private val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                // With kind 0, any argument that is not an ImageRequest.Builder throws a
                // ClassCastException here.
                val builder = p1 as ImageRequest.Builder
                builder.transitionFactory(CrossfadeTransition.Factory(100))
                builder
            }
            else -> {
                DisposableEffectCleanup(2)
            }
        }
    }

    companion object {
        /**
         * The two shared instances cover both branches of invoke.
         */
        val asyncImageConfig = AsyncImageOrEffect(0)
        val disposableEffectBlock = AsyncImageOrEffect(1)
    }
}
