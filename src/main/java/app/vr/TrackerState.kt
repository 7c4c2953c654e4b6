/*
 * Keeps the source config, stereo mode and Tracker registration consistent across playlist
 * transitions and renderer swaps. On construction it gives the orientation controller the source
 * provider, applies the active source's config and stereo flag, and hooks the holder's change
 * callback. It also adds its Tracker to the current renderer. dispose undoes each of these steps.
 */
package app.vr

import app.disposable.Disposable
import app.playback3.DefaultSource
import app.playback3.SourceProvider
import app.subscription2.EventEmitter
import com.bitmovin.player.api.event.PlayerEvent
import vr.render.VrRenderer
import sensor.orientation.VrOrientationController
import vr.render.DefaultVrRenderer
import vrapi.VrApi

/**
 * Keeps the VR renderer and the orientation handling in line with the active source:
 *  - passes the source config to the current renderer and applies its stereo setting
 *    to [vrApi]
 *  - attaches a [Tracker] to the renderer held by [vrRendererHolder] and follows
 *    renderer replacements
 */
internal class TrackerState(
    private val eventEmitter: EventEmitter,
    private val sourceProvider: SourceProvider,
    private val orientationHandler: VrOrientationController,
    private val vrApi: VrApi,
    private val vrRendererHolder: VrRendererHolder
) : Disposable {
    private var disposed = false
    /**
     * A single Tracker instance is added to and removed from renderers, so removal finds the same
     * object that was added.
     */
    private val rendererListener = Tracker(this)

    init {
        orientationHandler.player = sourceProvider

        eventEmitter.addListener(PlayerEvent.PlaylistTransition::class, ::onPlaylistTransition)
        // The cast requires the active source to be a DefaultSource; any other type throws
        // ClassCastException.
        val sourceConfig = (sourceProvider.activeSource as DefaultSource).config
        (vrRendererHolder.renderer as DefaultVrRenderer?)?.sourceConfig = sourceConfig
        vrApi.setStereo(sourceConfig.vrConfig.isStereo)
        // This assignment replaces any earlier callback on the holder, so only one TrackerState
        // follows renderer changes at a time.
        vrRendererHolder.onRendererChanged = ::updateVrRenderer
        (vrRendererHolder.renderer as DefaultVrRenderer?)?.let {
            it.trackers.add(rendererListener)
        }
    }

    private fun onPlaylistTransition(event: PlayerEvent.PlaylistTransition) {
        val sourceConfig = (sourceProvider.activeSource as DefaultSource).config
        (vrRendererHolder.renderer as DefaultVrRenderer?)?.sourceConfig = sourceConfig
        vrApi.setStereo(sourceConfig.vrConfig.isStereo)
    }

    /**
     * The old renderer loses the Tracker and its config before the new one receives them, so at
     * most one renderer holds the Tracker.
     */
    private fun updateVrRenderer(oldRenderer: VrRenderer?, newRenderer: VrRenderer?) {
        (oldRenderer as DefaultVrRenderer?)?.let {
            it.trackers.remove(rendererListener)
            it.sourceConfig = null
        }
        (newRenderer as DefaultVrRenderer?)?.let {
            it.sourceConfig = (sourceProvider.activeSource as DefaultSource).config
            it.trackers.add(rendererListener)
        }
    }

    override fun dispose() {
        // The callback is cleared first, so a renderer change during teardown no longer reaches
        // this object.
        vrRendererHolder.onRendererChanged = null
        (vrRendererHolder.renderer as DefaultVrRenderer?)?.let {
            it.trackers.remove(rendererListener)
        }
        (vrRendererHolder.renderer as DefaultVrRenderer?)?.sourceConfig = null
        eventEmitter.off(::onPlaylistTransition)
        orientationHandler.player = null

        disposed = true
    }
}
